/*
 * Runs the search screen, taking city, coordinates, subject list and district list from the
 * launching intent and offering three ways to search: typed text, a tapped hot word, or a tapped
 * history entry. The type field, set from the dropdown popup, decides which hot words are fetched
 * and which of the three result activities opens. History is one comma-joined string in the
 * "search_history" preferences under "history"; Save writes it and getList reads it back into the
 * list. The words list is shared with the grid adapter, so the hot-word callback refills the grid
 * by changing that list in place. initView must run before getList, because getList shows and
 * hides views that initView looks up.
 */
package com.bralevo.broker.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.bean.AreaBean;
import com.bralevo.broker.bean.SearchSubjectBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends UIFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener
{

    private Button search_finish;
    // History
    private ListView listView;
    /**
     * Created anew by each getList call that finds stored history; stays null while the store is
     * empty.
     */
    private MyAdapter historyAdapter;
    /**
     * Rebuilt from scratch by getList on each load, so entries never pile up across reloads.
     */
    private ArrayList<History> historyList = null;
    /**
     * Built once in initPop and reused; each tap on rl_search_what either shows it or dismisses
     * it.
     */
    private PopupWindow popupWindow;
    private ListView poplistView;
    private LinearLayout rl_search_what;// 弹出框的父控件，pop的布局挂在这个控件下方弹出
    private TextView tv_search_what;
    private EditText search_edit;
    private ImageView img_search;
    private LinearLayout linear_clear, search_linear_clear;// linear_clear 是线性布局父控件，当history有数据时显示
    // 热门搜索词
    private GridView mGridView;
    private MyGridViewAdapter mGridViewAdapter;
    /**
     * Copied from the intent extras in initView and sent on unchanged to every result screen; each
     * one stays null when its extra is missing.
     */
    private String city, cityId, longitude, latitude;
    /**
     * The dropdown stores "课程", "教师" or "机构" here; search, onEditorAction and the history click
     * open a screen only when type equals one of those three strings.
     */
    private String type = "课程";
    /**
     * 搜索类型选项
     */
    private static final String[] spinner_text =
    {"课程", "老师", "机构"};
    // 适配器
    private ArrayAdapter<String> adapter;
    private Spinner spinner;
    // 热门搜索词
    private ArrayList<String> words = new ArrayList<String>();
    private ArrayList<String> cityList = new ArrayList<String>();
    // Subjects分类
    private ArrayList<SearchSubjectBean> SubjectBeans = null;
    // 二级地区
    private ArrayList<AreaBean> area_list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_search);
        // Must come before getList, which changes the visibility of views that initView looks up.
        initView();
        getList();
        // Starts on the course list because type defaults to "课程". The history list is loaded
        // here and again from onRestart(), so it is current when the user comes back to this
        // screen.
        getHotSearchWords("course");
    }

    /**
     * The suppression covers the unchecked casts of the Serializable "subjects" and "districts"
     * extras to typed lists.
     */
    @SuppressWarnings("unchecked")
    private void initView()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("latitude"))
            latitude = bundle.getString("latitude");
        if (bundle != null && bundle.containsKey("city"))
        {
            city = bundle.getString("city");
            // "citiID" is read only when the "city" key is present, so an intent with an id but no
            // city leaves cityId null.
            cityId = bundle.getString("citiID");
        }
        if (bundle != null && bundle.containsKey("longitude"))
            longitude = bundle.getString("longitude");

        // Null when the bundle or the extra is missing; later searches forward it as it is, null
        // included.
        SubjectBeans = bundle != null ? (ArrayList<SearchSubjectBean>) bundle.getSerializable("subjects") : null;
        if (SubjectBeans == null)
        {
            Log("----------------SubjectBeans==null----------------------------------");
        }
        else
        {
            Log(SubjectBeans.toString());
        }

        area_list = bundle != null ? (ArrayList<AreaBean>) bundle.getSerializable("districts") : null;

        linear_clear = (LinearLayout) findViewById(R.id.linear_clear);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_search_what = (TextView) findViewById(R.id.tv_search_what);
        img_search.setOnClickListener(this);
        search_edit = (EditText) findViewById(R.id.search_edit);
        rl_search_what = (LinearLayout) findViewById(R.id.rl_search_what);
        search_finish = (Button) findViewById(R.id.search_finish);
        search_finish.setOnClickListener(this);
        rl_search_what.setOnClickListener(this);
        search_edit.setOnEditorActionListener(this);
        search_linear_clear = (LinearLayout) findViewById(R.id.search_linear_clear);
        /**
         * 热门搜索词 用getHotSearchWords动态获取
         */
        mGridView = (GridView) findViewById(R.id.hot_cities);
        // Gets words, which is still empty here, so the grid starts blank until the hot-word
        // response arrives.
        mGridViewAdapter = new MyGridViewAdapter(SearchActivity.this, words);
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A tapped hot word goes straight to search, without the special-character check
                // that typed text must pass.
                search(words.get(position));
            }
        });
        // 搜索历史Listview
        listView = (ListView) findViewById(R.id.search_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Puts the chosen entry into the edit box and reads it back trimmed. Unlike
                // search(), this path does not save history, forward subjects or districts, or
                // finish the screen.
                History discip = (History) parent.getAdapter().getItem(position);
                search_edit.setText(discip.getName());
                String content = search_edit.getText().toString().trim();
                // The three ifs are independent, but type holds one string, so at most one result
                // screen opens.
                if (type.equals("课程"))
                {
                    Intent intent_course = new Intent(SearchActivity.this,
                            ExcelentCourseSearchResultActivity.class);
                    Bundle bundle_course = new Bundle();
                    bundle_course.putString("city", city);
                    bundle_course.putString("citiID", cityId);
                    bundle_course.putString("content", content);
                    bundle_course.putString("latitude", latitude);
                    bundle_course.putString("longitude", longitude);

                    intent_course.putExtras(bundle_course);
                    startActivity(intent_course);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
                if (type.equals("教师"))
                {
                    Intent intent5 = new Intent(SearchActivity.this,
                            TeacherSearchResultActivity.class);
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("city", city);
                    bundle5.putString("citiID", cityId);
                    bundle5.putString("content", content);
                    bundle5.putString("latitude", latitude);
                    bundle5.putString("longitude", longitude);
                    intent5.putExtras(bundle5);
                    startActivity(intent5);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
                if (type.equals("机构"))
                {
                    Intent intent3 = new Intent(SearchActivity.this,
                            OrganizationSearchResultActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("city", city);
                    bundle3.putString("citiID", cityId);
                    bundle3.putString("content", content);
                    bundle3.putString("latitude", latitude);
                    bundle3.putString("longitude", longitude);
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
            }
        });

        // Runs last, after rl_search_what and tv_search_what exist, since the popup's handler
        // writes to them.
        initPop();
    }

    // 初始化popWindow
    private void initPop()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.micro_popview_listview, null);
        SimpleAdapter adapter = new SimpleAdapter(this, getData(), R.layout.micro_popview_item,
                new String[]
                { "text" }, new int[]
                { R.id.poview_text });
        poplistView = (ListView) view.findViewById(R.id.micro_popview_listview);
        poplistView.setAdapter(adapter);
        poplistView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions 0 to 2 follow the row order that getData returns; a row added there
                // needs a matching branch here.
                if (position == 0)
                {
                    tv_search_what.setText("课程");
                    type = "课程";
                    getHotSearchWords("course");
                }
                if (position == 1)
                {
                    tv_search_what.setText("老师");
                    type = "教师";
                    getHotSearchWords("teacher");
                }
                if (position == 2)
                {
                    tv_search_what.setText("机构");
                    type = "机构";
                    getHotSearchWords("org");
                }
                // Every pick, including the one already selected, refetches hot words and then
                // closes the popup.
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popu_bg));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Each map has the single key "text", which the SimpleAdapter in initPop binds to poview_text;
     * list order sets the positions that initPop checks.
     */
    private List<Map<String, String>> getData()
    {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("text", "课程");
        list.add(map);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("text", "老师");
        list.add(map1);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("text", "机构");
        list.add(map2);
        return list;
    }

    /**
     * history
     */
    private void getList()
    {
        // MODE_PRIVATE keeps the file private to this app; Save and the clear button use the same
        // file name and key.
        SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String save_Str = sp.getString("history", "");
        if (!StringUtils.isEmpty(save_Str))
        {
            // Java's split drops trailing empty strings, so the stored "aa,bb," gives ["aa","bb"],
            // and a stored "," gives an empty array, which takes the hide branch below.
            String[] hisArrays = save_Str.split(",");
            if (hisArrays.length > 0 && hisArrays != null)
            {
                historyList = new ArrayList<History>();
                for (int i = 0; i < hisArrays.length; i++)
                {
                    History ht = new History();
                    ht.setName(hisArrays[i]);
                    historyList.add(ht);
                }
                // A new adapter is set on every load, so a reload from onRestart also shows
                // entries saved by searches made elsewhere.
                historyAdapter = new MyAdapter(SearchActivity.this);
                listView.setAdapter(historyAdapter);
                historyAdapter.setList(historyList);
                linear_clear.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                // The clear button gets its listener only once history exists; while the store is
                // empty the button is hidden anyway.
                search_linear_clear.setOnClickListener(this);
            }
            else
            {
                linear_clear.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }
        else
        {
            linear_clear.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_search_what:
                // The same view toggles the dropdown, anchored just below rl_search_what.
                if (popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                }
                else
                {
                    popupWindow.showAsDropDown(rl_search_what);
                }
                break;

            case R.id.img_search:
                String content = search_edit.getText().toString().trim();
                // Allows only ASCII letters, digits, underscore and the CJK ideograph range; the
                // trailing * also lets an empty string match, so "java101" and "" pass while "java
                // 101" fails on the space.
                String str = "[a-zA-Z0-9_\u4e00-\u9fa5]*";
                // Emoji are checked on their own first; when either test fails, only a toast
                // appears and nothing is saved or opened.
                if (StringUtils.containsEmoji(content) || (!content.matches(str)))
                {
                    showToast("请不要输入特殊字符");
                }
                else
                {
                    search(content);
                }
                break;
            case R.id.search_finish:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.search_linear_clear:
                SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Clears every key in the file, not only "history"; getList then finds an empty
                // string and hides the list and the clear row.
                editor.clear();
                editor.commit();
                getList();
                break;
        }
    }

    /**
     * 获得搜索热词
     */
    private void getHotSearchWords(String type)
    {
        RequestParams params = new RequestParams();
        params.put("type", type);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/getSearchWords", params,
                new HttpUtil.HttpCallBack()
                {
                    @Override
                    public void onOk(JSONObject obj)
                    {
                        try
                        {

                            // Cleared before parsing, so a response without "data" leaves the grid
                            // empty rather than showing the previous type's words.
                            words.clear();
                            JSONArray array = obj.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject word = array.getJSONObject(i);
                                // optString yields an empty string when "wordValue" is missing, so
                                // that cell shows blank but still takes its place.
                                words.add(word.optString("wordValue"));
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // One notify after the loop, also for an empty array or a parse error.
                        mGridViewAdapter.setList(words);
                    }

                    @Override
                    public void onFail()
                    {

                    }
                });
    }

    /**
     * 获取分类 搜索范围
     */
    private void getSubjectData()
    {
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(mContext, HttpUtil.URL + "course2_1_0/searchSubject", params,
                new HttpUtil.HttpCallBack()
                {
                    @Override
                    public void onOk(JSONObject obj)
                    {
                        try
                        {
                            Log("" + obj);
                            JSONObject data = obj.getJSONObject("data");
                            JSONArray array = data.getJSONArray("subList");
                            for (int i = 0; i < array.length(); i++)
                            {
                                // Each array element is turned back into a JSON string so Gson can
                                // map it onto SearchSubjectBean.
                                SearchSubjectBean bean = new Gson().fromJson(array.getString(i),
                                        SearchSubjectBean.class);
                                SubjectBeans.add(bean);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail()
                    {

                    }
                });

    }

    /**
     * 获取搜索范围地址
     */
    private void getArea(String city)
    {
        final RequestParams params = new RequestParams();
        if (StringUtils.isEmpty(city))
        {
            params.put("cityID", "77175c70e297441bb3f293eae761b319");
        }
        else
        {
            params.put("cityID", city);
        }
        HttpUtil.startHttpList(mContext, HttpUtil.URL + "public2_1_0/areaList", params,
                new HttpUtil.HttpListCallBack()
                {

                    @Override
                    public void onOk(JSONArray array)
                    {

                        // Index 0 is always the "不限" entry with no id, so server item i ends up at
                        // index i + 1; an empty array leaves just that one entry.
                        area_list = new ArrayList<AreaBean>();
                        AreaBean area = new AreaBean();
                        area.setName("不限");
                        area_list.add(area);
                        for (int i = 0; i < array.length(); i++)
                        {
                            AreaBean area1 = new AreaBean();
                            JSONObject json = array.optJSONObject(i);
                            area1.setName(json.optString("name"));
                            area1.setId(json.optString("id"));
                            area_list.add(area1);
                        }

                    }

                    @Override
                    public void onFail()
                    {

                    }
                });

    }

    /**
     * Spinner 数据
     */
    public void spinnerData()
    {
        // 将可选内容与ArrayAdapter连接起来
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_search_text, spinner_text);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // 添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the item's own text, so the values here come straight from spinner_text.
                type = parent.getItemAtPosition(position).toString();
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    /**
     * Opens the result screen for the current type, then finishes this screen. If type matches no
     * branch, nothing opens, but the screen still closes. The search text is added to history.
     */
    public void search(String content)
    {
        Log("search");
        // Saves before any screen opens, so text that matches no type branch is still recorded.
        Save(content);
        hideSoftInput();
        if (type.equals("课程"))

        {
            Intent intent_course = new Intent(SearchActivity.this,
                    ExcelentCourseSearchResultActivity.class);
            Bundle bundle_course = new Bundle();
            bundle_course.putString("city", city);
            bundle_course.putString("citiID", cityId);
            bundle_course.putString("content", content);
            bundle_course.putString("latitude", latitude);
            bundle_course.putString("longitude", longitude);
            // Unlike the history-click path, these searches also forward the subject and district
            // lists, null or not.
            bundle_course.putSerializable("subjects", SubjectBeans);
            bundle_course.putSerializable("districts", area_list);

            intent_course.putExtras(bundle_course);
            startActivity(intent_course);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
        if (type.equals("教师"))

        {
            Intent intent5 = new Intent(SearchActivity.this, TeacherSearchResultActivity.class);

            Bundle bundle5 = new Bundle();
            bundle5.putString("city", city);
            bundle5.putString("citiID", cityId);
            bundle5.putString("content", content);
            bundle5.putString("latitude", latitude);
            bundle5.putString("longitude", longitude);
            bundle5.putSerializable("subjects", SubjectBeans);
            bundle5.putSerializable("districts", area_list);

            intent5.putExtras(bundle5);
            startActivity(intent5);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }

        if (type.equals("机构"))

        {
            Intent intent3 = new Intent(SearchActivity.this, OrganizationSearchResultActivity.class);
            Bundle bundle3 = new Bundle();
            bundle3.putString("city", city);
            bundle3.putString("citiID", cityId);
            bundle3.putString("content", content);
            bundle3.putString("latitude", latitude);
            bundle3.putString("longitude", longitude);
            bundle3.putSerializable("subjects", SubjectBeans);
            bundle3.putSerializable("districts", area_list);

            intent3.putExtras(bundle3);
            startActivity(intent3);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }

        AppManager.getAppManager().finishActivity();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        Log("onEditorAction    -----actionId== " + actionId + "       -----keyevent== "
                + (event != null ? String.valueOf(event.getAction()) : "null"));
        // IME动作触发时event可能为null
        if ((actionId == 0 || actionId == 3) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
        {
            String content = search_edit.getText().toString().trim();
            String str = "[a-zA-Z0-9_\u4e00-\u9fa5]*";
            if (StringUtils.containsEmoji(content) || (!content.matches(str)))
            {
                showToast("请不要输入特殊字符");
            }
            else
            {
                // Repeats the body of search() inline, so a change to the bundle keys or targets
                // there has to be made here too.
                Save(content);
                hideSoftInput();
                if (type.equals("课程"))

                {
                    Intent intent_course = new Intent(SearchActivity.this,
                            ExcelentCourseSearchResultActivity.class);
                    Bundle bundle_course = new Bundle();
                    bundle_course.putString("city", city);
                    bundle_course.putString("citiID", cityId);
                    bundle_course.putString("content", content);
                    bundle_course.putString("latitude", latitude);
                    bundle_course.putString("longitude", longitude);
                    bundle_course.putSerializable("subjects", SubjectBeans);
                    bundle_course.putSerializable("districts", area_list);

                    intent_course.putExtras(bundle_course);
                    startActivity(intent_course);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
                if (type.equals("教师"))

                {
                    Intent intent5 = new Intent(SearchActivity.this,
                            TeacherSearchResultActivity.class);

                    Bundle bundle5 = new Bundle();
                    bundle5.putString("city", city);
                    bundle5.putString("citiID", cityId);
                    bundle5.putString("content", content);
                    bundle5.putString("latitude", latitude);
                    bundle5.putString("longitude", longitude);
                    bundle5.putSerializable("subjects", SubjectBeans);
                    bundle5.putSerializable("districts", area_list);

                    intent5.putExtras(bundle5);
                    startActivity(intent5);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }

                if (type.equals("机构"))

                {
                    Intent intent3 = new Intent(SearchActivity.this,
                            OrganizationSearchResultActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("city", city);
                    bundle3.putString("citiID", cityId);
                    bundle3.putString("content", content);
                    bundle3.putString("latitude", latitude);
                    bundle3.putString("longitude", longitude);
                    bundle3.putSerializable("subjects", SubjectBeans);
                    bundle3.putSerializable("districts", area_list);

                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                }
                // Runs only when the text passed the check, not when the toast was shown.
                AppManager.getAppManager().finishActivity();
            }
        }
        // Always returns true, so the editor action counts as handled even when it was ignored or
        // rejected.
        return true;
    }

    /**
     * Called by each search. Appends text plus a comma unless an exact match is already stored.
     * Text that contains a comma would later load as several entries. On an empty store, "".split
     * gives one empty element, so an empty text is treated as already present.
     */
    private void Save(String text)
    {
        SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String save_Str = sp.getString("history", "");// 搜索历史假设键盘本次搜索的是123
        // With "aa,bb," stored and text "cc", no element matches, so "aa,bb,cc," is written;
        // searching "bb" again returns early and leaves it unchanged.
        String hisArrays[] = save_Str.split(",");
        for (int i = 0; i < hisArrays.length; i++)
        {
            if (hisArrays[i].equals(text))
                return;// 去除重复
        }
        StringBuilder sb = new StringBuilder(save_Str);
        sb.append(text + ",");
        // commit writes synchronously, so a getList that runs right after sees the new entry.
        sp.edit().putString("history", sb.toString()).commit();// 保存在文档里的搜索历史变成了aa,bb,cc,123
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        getList();
    }

    // 搜索历史条目
    class History
    {
        String name;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }
    }

    /**
     * Uses context and myList from ListItemAdapter; rows are filled from the list given through
     * setList in getList.
     */
    class MyAdapter extends ListItemAdapter<History>
    {
        public MyAdapter(Context context)
        {
            super(context);
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            // Inflates a row only when no recycled view exists; the Holder in the tag spares the
            // findViewById call on reused rows.
            if (convertView == null)
            {
                holder = new Holder();
                convertView = View.inflate(context, R.layout.adapter_search_history, null);
                holder.history_text = (TextView) convertView.findViewById(R.id.history_text);
                convertView.setTag(holder);

            }
            else
            {
                holder = (Holder) convertView.getTag();
            }
            History dis = myList.get(position);
            holder.history_text.setText(dis.getName());
            return convertView;
        }

        class Holder
        {
            TextView history_text;

        }
    }

    /**
     * Shows one hot word per grid cell; getCount calls mList.size(), so the list must never be
     * null.
     */
    class MyGridViewAdapter extends BaseAdapter
    {
        private Context mContext;
        private ArrayList<String> mList;

        /**
         * getHotSearchWords passes the same words instance it already holds, so here only the
         * notify has an effect.
         */
        public void setList(ArrayList<String> list)
        {
            mList = list;
            notifyDataSetChanged();
        }

        MyGridViewAdapter(Context context, ArrayList<String> list)
        {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Uses the position as the id, since the words carry no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            if (convertView == null)
            {
                holder = new Holder();
                convertView = View.inflate(mContext, R.layout.adapter_city_gridview, null);
                holder.cityname = (TextView) convertView.findViewById(R.id.city_name);
                convertView.setTag(holder);
            }
            else
            {
                holder = (Holder) convertView.getTag();
            }
            // The cityname holder field shows the hot word at this position.
            holder.cityname.setText(mList.get(position));
            return convertView;
        }

        class Holder
        {
            TextView cityname;
        }
    }
}
