/*
 * Shows one teacher's profile page from a single network load. It reads the teacher id,
 * organization id (oId) and display name from the launching intent. It posts the ids to the
 * teacherCommonMain endpoint, parses the returned data object with Gson into a TeacherBean and
 * hands it to setView, which fills the header, photo strip, organization row, tag flow layouts,
 * experience list and course count. mTeacherBean is shared state that is set only in the success
 * callback, and every click handler reads it later. Taps lead to the photo, image pager,
 * organization, map address and course list screens, plus a direct phone call and a share sheet.
 */
package com.bralevo.broker.activity.HomePgActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.bralevo.broker.activity.CourseListActivity;
import com.bralevo.broker.activity.ImagePagerActivity;
import com.bralevo.broker.activity.TeachingAddressActivity;
import com.bralevo.broker.activity.TeachingPhotoDetailActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.CommonAdapter;
import com.bralevo.broker.adapter.CommonViewHolder;
import com.bralevo.broker.bean.TeacherBean;
import com.bralevo.broker.ui.ListViewForScrollView;
import com.bralevo.broker.ui.XCFlowLayout;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.ImageUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.widget.ICallBack;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人教师主页
 */
public class TeacherHomeActivity extends UIFragmentActivity implements View.OnClickListener,ICallBack {

    /**
     * Title bar text view, looked up by id rather than bound with ButterKnife and filled with the
     * name extra in initView.
     */
    private TextView title_text;
    /**
     * 点击分享按钮
     */
    public ImageButton title_right_share_image;
    /**
     * Adapter for the horizontal photo strip; setView creates a new one on each successful load.
     */
    private com.zhy.adapter.recyclerview.CommonAdapter<String> mCommonAdapter;
    /**
     * Adapter for the teaching-experience list, created only when the bean has at least one
     * experience entry.
     */
    private CommonAdapter<TeacherBean.ExperienceEntity> experienceAdapter;

    /**
     * id, oId and name start as empty strings and keep that value when the intent lacks the extra,
     * so initData and the title still receive a string.
     */
    private String id = "";
    private String oId = "";
    private String name = "";
    /**
     * Null until a response with code 0 is parsed; the phone click handler checks for null because
     * it can fire before the load finishes.
     */
    private TeacherBean mTeacherBean;
    @BindView(R.id.organization_home_concept_flowLayout)
    XCFlowLayout mOrganizationHomeConceptFlowLayout;
    @BindView(R.id.teacher_home_fail_txt)
    TextView mTeacherHomeFailTxt;
    @BindView(R.id.teacher_home_sv)
    ScrollView mTeacherHomeSv;
    @BindView(R.id.teacher_home_rv)
    RecyclerView mTeacherHomeRv;
    @BindView(R.id.teacher_home_name)
    TextView mTeacherHomeName;
    @BindView(R.id.teacher_home_attention)
    TextView mTeacherHomeAttention;
    @BindView(R.id.teacher_home_class_name)
    TextView mTeacherHomeClassName;
    @BindView(R.id.teacher_home_ratingBar)
    RatingBar mTeacherHomeRatingBar;
    @BindView(R.id.teacher_home_comment_num)
    TextView mTeacherHomeCommentNum;
    @BindView(R.id.teacher_home_distance)
    TextView mTeacherHomeDistance;
    @BindView(R.id.teacher_home_address)
    TextView mTeacherHomeAddress;
    @BindView(R.id.teacher_home_section_flowLayout)
    XCFlowLayout mTeacherHomeSectionFlowLayout;
    @BindView(R.id.teacher_home_characteristic_flowLayout)
    XCFlowLayout mTeacherHomeCharacteristicFlowLayout;
    @BindView(R.id.teacher_home_teachingYear)
    TextView mTeacherHomeTeachingYear;
    @BindView(R.id.teacher_home_class_arrowright)
    ImageView mTeacherHomeClassArrowright;
    @BindView(R.id.teacher_home_course_num)
    TextView mTeacherHomeCourseNum;
    @BindView(R.id.teacher_home_teach_experience)
    ListViewForScrollView mTeacherHomeTeachExperience;
    @BindView(R.id.teacher_home_education)
    TextView mTeacherHomeEducation;
    @BindView(R.id.teacher_home_phone_img)
    ImageView mTeacherHomePhoneImg;
    @BindView(R.id.organization)
    RelativeLayout mOrganization;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: bind must run before initView and initData because setView writes to the
        // bound views, and initView must run before initData because the request sends the id and
        // oId it reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {


        // Each extra is read only if the key is present; otherwise the empty default stays.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("oId")) {
            oId = getIntent().getStringExtra("oId");
        }
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
        }
        title_text = (TextView) findViewById(R.id.title_textView);
        title_text.setText(name);
    }

    public void initData() {

        // Request body: teacher id, organization id and primeState fixed at 1.
        RequestParams params = new RequestParams();
        params.add("id", id);
        params.add("oId", oId);
        params.put("primeState", 1);
        // The progress dialog opened here is dismissed in both onOk and onFail, so no path leaves
        // it on screen.
        DialogUtil.showProgressDialog(this);
        HttpUtil.startHttp(TeacherHomeActivity.this, HttpUtil.URL + "/teacher2_1_0/teacherCommonMain", params,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        DialogUtil.dismissDialog();
                        int code = obj.optInt("code");
                        String msg = obj.optString("msg");
                        // code 0 is success; any other code only shows msg as a toast and leaves
                        // the page untouched, without showing the fail text.
                        if (code == 0) {
                            DialogUtil.dismissDialog();
                            JSONObject data = obj.optJSONObject("data");
                            // Gson maps the data object onto TeacherBean; setView then reads
                            // teacher, organization, photo, experience and count sections from it.
                            mTeacherBean = new Gson().fromJson(data.toString(), TeacherBean.class);
                            setView();
                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onFail() {
                        // A transport failure only closes the dialog; no message or fail view is
                        // shown.
                        DialogUtil.dismissDialog();

                    }
                });
    }

    public void setView() {
        // A null bean shows the failure text and hides the scroll view; otherwise the scroll view
        // is shown and every section below is filled.
        if (mTeacherBean == null) {
            mTeacherHomeFailTxt.setVisibility(View.VISIBLE);
            mTeacherHomeSv.setVisibility(View.GONE);
        } else {
            mTeacherHomeFailTxt.setVisibility(View.GONE);
            mTeacherHomeSv.setVisibility(View.VISIBLE);
            // Name and education are written only when non-empty, so the layout's default text
            // remains otherwise; teaching years and follower count below are always written with
            // their suffixes.
            if (!StringUtils.isEmpty(mTeacherBean.getTeacher().getName())) {
                mTeacherHomeName.setText(mTeacherBean.getTeacher().getName());
            }
            if (!StringUtils.isEmpty(mTeacherBean.getTeacher().getEducation())) {
                mTeacherHomeEducation.setText(mTeacherBean.getTeacher().getEducation() + "学历");
            }

            mTeacherHomeTeachingYear.setText(mTeacherBean.getTeacher().getTeachingYear() + "年教龄");
            mTeacherHomeAttention.setText(mTeacherBean.getCount().getCount() + "人关注");
            // photoList feeds the strip; imageForBigShow holds the same entries in the same order
            // after validAvatar, so an adapter position is also a valid pager index.
            ArrayList<String> photoList = new ArrayList<>();
            final ArrayList<String> imageForBigShow = new ArrayList<>();

            // The avatar, when present, becomes the first photo in the strip.
            if (!StringUtils.isEmpty(mTeacherBean.getTeacher().getAvatar())) {
                photoList.add(0, mTeacherBean.getTeacher().getAvatar());
            }

            mTeacherHomeRv.setVisibility(View.VISIBLE);
            // At most four teacher photos are added. Example: avatar plus 7 photos gives 5 entries
            // (avatar and photos 0 to 3); no avatar and 3 photos gives 3 entries.
            if (mTeacherBean.getTeacherPhoto().size() > 4) {
                for (int j = 0; j < 4; j++) {
                    photoList.add(mTeacherBean.getTeacherPhoto().get(j).getPhotoUrl());
                }
            } else {
                for (int i = 0; i < mTeacherBean.getTeacherPhoto().size(); i++) {
                    photoList.add(mTeacherBean.getTeacherPhoto().get(i).getPhotoUrl());
                }
            }

            for (int i = 0; i < photoList.size(); i++) {
                imageForBigShow.add(StringUtils.validAvatar(photoList.get(i)));
            }

            mCommonAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<String>(this, R.layout.item_teaching_img, photoList) {


                @Override
                protected void convert(ViewHolder holder, String string, int position) {
                    // Every cell loads its URL through validAvatar with Picasso, the same
                    // conversion used for the pager list.
                    Picasso.with(TeacherHomeActivity.this).load(StringUtils.validAvatar(string)).into((ImageView) holder.getView(R.id.teaching_img));
                    // With 3 or more entries, the last cell shows the "more" overlay and opens the
                    // photo detail screen with the full, untruncated teacher photo list. Example:
                    // 5 entries means position 4 is the "more" cell; with 2 entries both cells
                    // open the pager.
                    if (mDatas.size() >= 3 && holder.getAdapterPosition() == mDatas.size() - 1) {
                        holder.setVisible(R.id.more_img_ly, true);
                        holder.setOnClickListener(R.id.teaching_img_head, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //多个
                                Intent imageIntent = new Intent(TeacherHomeActivity.this, TeachingPhotoDetailActivity.class);
                                imageIntent.putExtra("photolist", mTeacherBean.getTeacherPhoto());
                                startActivity(imageIntent);
                            }
                        });
                    } else {
                        holder.setVisible(R.id.more_img_ly, false);
                        holder.setOnClickListener(R.id.teaching_img_head, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read at click time with getAdapterPosition, not
                                // captured when binding, so it matches the cell's current slot.
                                imageBrower(holder.getAdapterPosition(), imageForBigShow, TeacherHomeActivity.this);
                            }
                        });
                    }

                }
            };

            // A single-row horizontal staggered grid makes the photos scroll sideways in one line.
            mTeacherHomeRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            mTeacherHomeRv.setAdapter(mCommonAdapter);

            if (!StringUtils.isEmpty(mTeacherBean.getOrganization().getName())) {
                mTeacherHomeClassName.setText(mTeacherBean.getOrganization().getName());
            }
            // The rating bar and comment count come from the organization's score and totalNum,
            // not from the teacher.
            if (!StringUtils.isEmpty(String.valueOf(mTeacherBean.getOrganization().getScore()))) {
                mTeacherHomeRatingBar.setRating(mTeacherBean.getOrganization().getScore());
            }
            if (!StringUtils.isEmpty(String.valueOf(mTeacherBean.getOrganization().getTotalNum()))) {
                mTeacherHomeCommentNum.setText(mTeacherBean.getOrganization().getTotalNum() + "人评论");
            }

            // The organization row gets a click listener only when the organization id is
            // non-empty; it opens the organization home page with that id and name.
            if (!TextUtil.isEmpty(mTeacherBean.getOrganization().getId()))
                mOrganization.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TeacherHomeActivity.this, OrganizationHomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mTeacherBean.getOrganization().getId());
                        bundle.putString("name", mTeacherBean.getOrganization().getName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            // The distance is shown with a km suffix only when the server supplied one.
            if (!StringUtils.isEmpty(mTeacherBean.getJuLi())) {
                mTeacherHomeDistance.setText(mTeacherBean.getJuLi() + "km");
            }

            // The address is province, city, district and street joined with no separators; the
            // same string and the organization's coordinates are sent to the address screen on
            // tap.
            mTeacherHomeAddress.setText(mTeacherBean.getOrganization().getProvinceStr() +
                    mTeacherBean.getOrganization().getCityStr() +
                    mTeacherBean.getOrganization().getDistrictStr() +
                    mTeacherBean.getOrganization().getAddress());
            mTeacherHomeAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent addressIntent = new Intent(TeacherHomeActivity.this, TeachingAddressActivity.class);
                    addressIntent.putExtra("address", mTeacherBean.getOrganization().getProvinceStr() +
                            mTeacherBean.getOrganization().getCityStr() +
                            mTeacherBean.getOrganization().getDistrictStr() +
                            mTeacherBean.getOrganization().getAddress());
                    addressIntent.putExtra("latitude", mTeacherBean.getOrganization().getLatPointer());
                    addressIntent.putExtra("longitude", mTeacherBean.getOrganization().getLngPointer());
                    startActivity(addressIntent);
                }
            });

            // The subject string is split by CommonUtils.getStringList into one chip per entry.
            // The old chips are removed first so a reload does not duplicate them. Margins and
            // padding are raw pixels, and setTextSize(15) is in sp.
            if (!StringUtils.isEmpty(mTeacherBean.getTeacher().getSubject())) {
                mTeacherHomeSectionFlowLayout.removeAllViews();
                List<String> subject = CommonUtils
                        .getStringList(mTeacherBean.getTeacher().getSubject());
                ViewGroup.MarginLayoutParams slp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                slp.leftMargin = 10;
                slp.rightMargin = 10;
                slp.topMargin = 10;
                slp.bottomMargin = 10;
                for (int i = 0; i < subject.size(); i++) {
                    TextView view = new TextView(TeacherHomeActivity.this);
                    view.setPadding(16, 8, 16, 8);
                    view.setText(subject.get(i));
                    view.setSingleLine(true);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setTextSize(15);
                    view.setTextColor(getResources().getColor(R.color.text_color_3));
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_white_stoke_little));
                    mTeacherHomeSectionFlowLayout.addView(view, slp);
                }
            }

            // Teaching characteristics are built into chips the same way as subjects, in their own
            // flow layout.
            if (!StringUtils.isEmpty(mTeacherBean.getTeacher().getTeachingCharacter())) {
                mTeacherHomeCharacteristicFlowLayout.removeAllViews();
                List<String> teachingCharacter = CommonUtils
                        .getStringList(mTeacherBean.getTeacher().getTeachingCharacter());
                ViewGroup.MarginLayoutParams tlp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                tlp.leftMargin = 10;
                tlp.rightMargin = 10;
                tlp.topMargin = 10;
                tlp.bottomMargin = 10;
                for (int i = 0; i < teachingCharacter.size(); i++) {
                    TextView view = new TextView(TeacherHomeActivity.this);
                    view.setPadding(16, 8, 16, 8);
                    view.setText(teachingCharacter.get(i));
                    view.setTextSize(15);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setSingleLine(true);
                    view.setTextColor(getResources().getColor(R.color.text_color_3));
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_white_stoke_little));
                    mTeacherHomeCharacteristicFlowLayout.addView(view, tlp);
                }
            }

            // Teaching concepts use the same chip pattern, except that the right padding is 24
            // instead of 16.
            if (!StringUtils.isEmpty(mTeacherBean.getTeacher().getTeachingConcept())) {
                mOrganizationHomeConceptFlowLayout.removeAllViews();
                List<String> teachingConcept = CommonUtils
                        .getStringList(mTeacherBean.getTeacher().getTeachingConcept());
                ViewGroup.MarginLayoutParams tlp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                tlp.leftMargin = 10;
                tlp.rightMargin = 10;
                tlp.topMargin = 10;
                tlp.bottomMargin = 10;
                for (int i = 0; i < teachingConcept.size(); i++) {
                    TextView view = new TextView(TeacherHomeActivity.this);
                    view.setPadding(16, 8, 24, 8);
                    view.setText(teachingConcept.get(i));
                    view.setTextSize(15);
                    view.setSingleLine(true);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setTextColor(getResources().getColor(R.color.text_color_3));
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_white_stoke_little));
                    mOrganizationHomeConceptFlowLayout.addView(view, tlp);
                }
            }

            // The experience list appears only for a non-empty list; each row shows createTime as
            // the start, updateTime as the end and the experience text.
            if (!mTeacherBean.getExperience().isEmpty()) {
                mTeacherHomeTeachExperience.setVisibility(View.VISIBLE);
                experienceAdapter = new CommonAdapter<TeacherBean.ExperienceEntity>(TeacherHomeActivity.this,
                        R.layout.teacher_experience_item, mTeacherBean.getExperience()) {

                    @Override
                    public void convert(CommonViewHolder holder, TeacherBean.ExperienceEntity experienceEntity) {
                        holder.setText(R.id.experience_startTime, experienceEntity.getCreateTime());
                        holder.setText(R.id.experience_endTime, experienceEntity.getUpdateTime());
                        holder.setText(R.id.experience_content, experienceEntity.getExperience());
                    }
                };
                mTeacherHomeTeachExperience.setAdapter(experienceAdapter);
            } else {
                mTeacherHomeTeachExperience.setVisibility(View.GONE);
            }

            //是否显示开设课程
            if (mTeacherBean.getCourseCount() > 0) {
                mTeacherHomeClassArrowright.setVisibility(View.VISIBLE);
                int courseNum = mTeacherBean.getCourseCount();
                String courseNums = getResources().getString(R.string.or_home_course_num);
                mTeacherHomeCourseNum.setText(String.format(courseNums, courseNum));
                mTeacherHomeCourseNum.setClickable(true);
                mTeacherHomeCourseNum.setOnClickListener(this);
            } else {
                mTeacherHomeClassArrowright.setVisibility(View.INVISIBLE);
                mTeacherHomeCourseNum.setText("该教师暂无正在开设的课程");
                mTeacherHomeCourseNum.setClickable(false);
            }
        }
    }

    /**
     * Opens ImagePagerActivity with the full URL list and the index to start on; urls must be
     * aligned with the strip positions.
     */
    protected void imageBrower(int position, ArrayList<String> urls, Context context) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
    /**
     * 一键分享
     */
    public void showShare(Context c) {
        // The SDK is initialized before the OnekeyShare sheet is built and shown with fixed title,
        // text, link and site fields.
        ShareSDK.initSDK(c);
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("示例微店");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://share.example/download.html");
        // text是分享文本
        oks.setText("示例微店，用心呵护孩子安全点击下载链接http://share.example/download.html");
        // imagePath是图片的本地路径，不存在时先写入应用图标
        File file = new File(Environment.getExternalStorageDirectory() + "/share_icon.png");
        // The share image is written to the external storage root from the app icon only when the
        // file does not exist yet; later calls reuse the same file.
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory
                    .decodeResource(getResources(), R.mipmap.icon_broker);
            ImageUtils.saveBitmapToFile(bitmap, Environment.getExternalStorageDirectory() + "/share_icon.png");
        }
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/share_icon.png");
        // url
        oks.setUrl("http://share.example/download.html");
        // comment是对这条分享的评论
        oks.setComment("示例微店");
        // site是分享此内容的网站名称
        oks.setSite("示例微店");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://share.example/download.html");

// 启动分享GUI
        oks.show(c);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Butter Knife binds this to the view with id organization_home_phone_img. It does nothing
     * before data has loaded or when the organization phone number is empty; ACTION_CALL dials
     * directly and needs the CALL_PHONE permission.
     */
    @OnClick(R.id.organization_home_phone_img)
    public void onClick() {//电话号码
        if (mTeacherBean == null) {
            return;
        }
        String number = mTeacherBean.getOrganization().getPhone();
        if (!StringUtils.isEmpty(number)) {
            // 用intent启动拨打电话
            Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + number));
            startActivity(phone);
        }
    }

    @Override
    public void confirm() {//此处为拨打电话
        CommonUtils.takePhoneCall(this,"tb.getPhone()");
        CommonUtils.dismissZiXunDialog();//电话dialog要手动关闭
    }

    @Override
    public void cancel() {//此处为聊天
        CommonUtils.toChat(this,"tb.getRuankuID()","tb.getName()","tb.getAvatar()");
        CommonUtils.dismissZiXunDialog();//电话dialog要手动关闭
    }


    @Override
    public void onClick(View v) {
        // Only the course count view is registered with this listener, and only in setView's
        // non-null branch, so mTeacherBean is set when this runs.
        switch (v.getId()) {
            case R.id.teacher_home_course_num://要开课程的数量，直接显示课程列表

                // The course list receives the teacher id from the intent, the organization id
                // from the loaded bean and type 1, which the inline comment marks as teacher
                // courses.
                Intent intent_courseList = new Intent(TeacherHomeActivity.this, CourseListActivity.class);
                intent_courseList.putExtra("id", id);
                intent_courseList.putExtra("oid", mTeacherBean.getOrganization().getId());
                intent_courseList.putExtra("type", 1);//1:教师课程
                startActivity(intent_courseList);
                break;
            default:


                break;
        }
    }
}
