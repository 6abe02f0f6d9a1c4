/*
 * Loads one organization's main page from the server and renders it. onCreate reads the id and
 * name extras and calls initData, which posts the id with the app's stored longitude and latitude.
 * A reply with code 0 and a data object is kept in org and drawn by setView; any other reply, and
 * a network failure, shows the error text through showError. setView fills the header, the two tag
 * flows via drawTags, a horizontal photo strip and the comment preview. org stays null until a
 * successful reply, so the click handlers do nothing before then; confirming the consult dialog
 * leads to the no-argument onClick, which dials the organization's phone.
 */
package com.bralevo.broker.activity.HomePgActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.CourseListActivity;
import com.bralevo.broker.activity.ImagePagerActivity;
import com.bralevo.broker.activity.MoreTeacherActivity;
import com.bralevo.broker.activity.CourseCommentActivity;
import com.bralevo.broker.activity.ParentCommentActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.ClassHomeCommentAdapter;
import com.bralevo.broker.bean.ClassCommentBean;
import com.bralevo.broker.ui.ListViewForScrollView;
import com.bralevo.broker.ui.XCFlowLayout;
import com.bralevo.broker.ui.dialog.ZiXunDialog;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.widget.ICallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构主页: details, photos, tags, introduction, counts and the parent comment preview of one
 * organization (extras id and name).
 */
public class OrganizationHomeActivity extends UIFragmentActivity implements ICallBack {

    RecyclerView mOrganizationHomeRv;
    LinearLayout mOzHomeBottomLy;
    LinearLayout mParentCommentLayout;
    LinearLayout mOrHomeAddressLy;
    ScrollView mOrHomeSv;
    TextView mOrHomeErrorTxt;
    TextView mOrganizationHomeAddress;
    TextView mOrganizationHomeDistance;
    TextView mOrHomeIntroduction;
    TextView mOrHomeCourse;
    TextView mOrHomeCommentNum;
    TextView mOrHomeAttentionNum;
    TextView mOrHomePredictionNum;
    TextView mOrHomeParentCommentNum;
    TextView mOrHomeMore;
    TextView mOrgName;
    XCFlowLayout mOrganizationHomeSectionFlowLayout;
    XCFlowLayout mOrganizationHomeCharacteristicFlowLayout;
    RatingBar mOrganizationHomeRatingBar;
    ListViewForScrollView mOrHomeCommentList;
    ImageView mOrganizationHomePhoneImg;
    ImageView mMoreCoursesArrow;

    /**
     * Stays "" when the intent has no "id" extra; it is sent as the request id and passed on as
     * id, oid or objectId by the click handlers.
     */
    private String id = "";
    /**
     * Shown as the title and handed to the comment writer; "" when the extra is absent.
     */
    private String name = "";
    /**
     * The data object of the last successful reply; null until then, which is what onClick(View)
     * checks before starting any screen.
     */
    private JSONObject org;
    /**
     * Created anew on each consult click; confirm and cancel dismiss the latest instance.
     */
    private ZiXunDialog ziXunDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_home);
        // Must follow setContentView, since the binding looks views up in the inflated layout.
        ButterKnife.bind(this);
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
        }
        ((TextView) findViewById(R.id.title_textView)).setText(name);
        // Photos scroll sideways in a single row.
        mOrganizationHomeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        initData();
    }

    public void initData() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // x is the longitude and y the latitude, both read from MyApplication at request time.
        params.put("x", MyApplication.longitude);
        params.put("y", MyApplication.latitude);
        // Both callbacks dismiss this dialog, so it closes on success, on a server error and on a
        // network failure alike.
        DialogUtil.showProgressDialog(this);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "organization2_1_0/organizationMain", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // A missing code counts as -1, so a reply without one is treated as an error, just
                // like a non-zero code or an absent data object.
                if (obj.optInt("code", -1) == 0 && obj.optJSONObject("data") != null) {
                    org = obj.optJSONObject("data");
                    setView();
                } else {
                    showToast(obj.optString("msg"));
                    showError();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                showError();
            }
        });
    }

    /**
     * Used for both a rejected reply and a network failure; setView sets the same three
     * visibilities the other way, so a later successful load brings the page back.
     */
    private void showError() {
        mOrHomeErrorTxt.setVisibility(View.VISIBLE);
        mOrHomeSv.setVisibility(View.GONE);
        mOzHomeBottomLy.setVisibility(View.GONE);
    }

    private void setView() {
        mOrHomeErrorTxt.setVisibility(View.GONE);
        mOrHomeSv.setVisibility(View.VISIBLE);
        mOzHomeBottomLy.setVisibility(View.VISIBLE);
        mOrgName.setText(org.optString("name"));
        // optDouble yields 0 when score is missing, so the bar is empty and the text below reads
        // "0.0分"; a score of 4 reads "4.0分" because the double itself is concatenated.
        mOrganizationHomeRatingBar.setRating((float) org.optDouble("score", 0));
        mOrHomeCommentNum.setText(org.optDouble("score", 0) + "分");
        mOrHomeAttentionNum.setText(org.optInt("attentionNum") + "人");
        mOrHomePredictionNum.setText(org.optInt("predictionNum") + "人");
        // The parts are joined without separators; a missing part adds "" rather than "null"
        // because optString defaults to the empty string.
        mOrganizationHomeAddress.setText(org.optString("provinceStr") + org.optString("cityStr")
                + org.optString("districtStr") + org.optString("address"));
        // Without a juLi value the distance view keeps its layout text; with "2.5" it shows
        // "2.5km".
        if (!StringUtils.isEmpty(org.optString("juLi"))) {
            mOrganizationHomeDistance.setText(org.optString("juLi") + "km");
        }
        mOrHomeIntroduction.setText(org.optString("introduction"));
        int courseCount = org.optInt("courseCount");
        mOrHomeCourse.setText(String.format(getResources().getString(R.string.or_home_course_num), courseCount));
        // INVISIBLE keeps the arrow's space so the row does not shift; with courseCount 0 a click
        // on the course row is also ignored in onClick.
        mMoreCoursesArrow.setVisibility(courseCount > 0 ? View.VISIBLE : View.INVISIBLE);
        // sections and features arrive as strings and are turned into tag lists by
        // CommonUtils.getStringList; an empty one leaves its flow layout empty.
        drawTags(mOrganizationHomeSectionFlowLayout, org.optString("sections"));
        drawTags(mOrganizationHomeCharacteristicFlowLayout, org.optString("features"));

        final ArrayList<String> photos = new ArrayList<>();
        // The photos array is fetched again on each test; a missing array ends the loop at once
        // and leaves the list empty.
        for (int i = 0; org.optJSONArray("photos") != null && i < org.optJSONArray("photos").length(); i++) {
            photos.add(org.optJSONArray("photos").optString(i));
        }
        // With no photos the strip is removed from the layout entirely, not just hidden.
        mOrganizationHomeRv.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
        mOrganizationHomeRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Each cell is a fixed 200 by 200 pixel square with 4 pixels of padding.
                image.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
                image.setPadding(4, 4, 4, 4);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // The default picture shows while loading and stays in place if the load fails.
                Picasso.with(mContext).load(photos.get(position)).placeholder(R.drawable.img_pic_default)
                        .error(R.drawable.img_pic_default).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("image_urls", photos);
                        // getAdapterPosition is read at click time, so the viewer opens at the
                        // tapped photo; the whole list goes along so the viewer can page through
                        // all of them.
                        intent.putExtra("image_index", holder.getAdapterPosition());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });

        // Gson maps the comments array into beans through the TypeToken, which keeps the List
        // element type; a missing array yields an empty list.
        List<ClassCommentBean> comments = org.optJSONArray("comments") == null ? new ArrayList<ClassCommentBean>()
                : new Gson().<List<ClassCommentBean>>fromJson(org.optJSONArray("comments").toString(),
                new TypeToken<List<ClassCommentBean>>() {
                }.getType());
        // commentNum is the server's total, e.g. 12 shows "(12)", while the list below holds only
        // the comments included in this reply.
        mOrHomeParentCommentNum.setText("(" + org.optInt("commentNum") + ")");
        ClassHomeCommentAdapter commentAdapter = new ClassHomeCommentAdapter(this);
        commentAdapter.setList(comments);
        mOrHomeCommentList.setAdapter(commentAdapter);
    }

    private void drawTags(XCFlowLayout layout, String tags) {
        // Clearing first keeps a second setView from doubling the tags.
        layout.removeAllViews();
        if (StringUtils.isEmpty(tags)) {
            return;
        }
        // One params object is shared by every tag, giving each a 10 pixel margin on all four
        // sides.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 10;
        lp.bottomMargin = 10;
        for (String tag : CommonUtils.getStringList(tags)) {
            TextView view = new TextView(this);
            view.setPadding(16, 8, 16, 8);
            view.setText(tag);
            // Long tags stay on one line and end in an ellipsis.
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextColor(getResources().getColor(R.color.text_color_3));
            view.setBackgroundResource(R.drawable.linear_white_stoke_little);
            layout.addView(view, lp);
        }
    }

    public void onClick(View v) {
        // Before a successful load there is no data to pass on, so every click is ignored.
        if (org == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.or_home_course:
                // Opens the course list only when the organization has courses; both id and oid
                // carry the organization id, with type 2.
                if (org.optInt("courseCount") > 0) {
                    Intent courses = new Intent(this, CourseListActivity.class);
                    courses.putExtra("id", id);
                    courses.putExtra("oid", id);
                    courses.putExtra("type", 2);
                    startActivity(courses);
                }
                break;
            case R.id.or_home_teacher:
                Intent teachers = new Intent(this, MoreTeacherActivity.class);
                teachers.putExtra("id", id);
                // Type 2 is passed here as for the course list, with the organization id.
                teachers.putExtra("type", 2);
                startActivity(teachers);
                break;
            case R.id.or_home_more:
                Intent comments = new Intent(this, ParentCommentActivity.class);
                // The full comment list receives the organization id under objectId.
                comments.putExtra("objectId", id);
                startActivity(comments);
                break;
            case R.id.oz_home_comment_layout:
                Intent write = new Intent(this, CourseCommentActivity.class);
                write.putExtra("objectId", id);
                write.putExtra("name", name);
                // doType "add" with the organization id and name opens the writer for a new
                // comment.
                write.putExtra("doType", "add");
                startActivity(write);
                break;
            case R.id.oz_home_zixun_layout:
                // The dialog gets this activity as its ICallBack, so its outcome reaches confirm
                // or cancel below; if the phone is empty, confirming dials nothing.
                ziXunDialog = new ZiXunDialog(this, R.style.auth_dialog, this, org.optString("phone"));
                ziXunDialog.show();
                break;
            default:
                break;
        }
    }

    /** 电话 */
    public void onClick() {
        // Skipped when there is no data or no phone. ACTION_CALL places the call directly rather
        // than opening the dialer, which on Android needs the CALL_PHONE permission.
        if (org != null && !StringUtils.isEmpty(org.optString("phone"))) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + org.optString("phone"))));
        }
    }

    @Override
    public void confirm() {
        // The dialog is closed before calling, so it is not left over the screen when the call
        // starts.
        ziXunDialog.dismiss();
        onClick();
    }

    @Override
    public void cancel() {
        ziXunDialog.dismiss();
    }
}
