/*
 * Shows one course, loaded by the id passed in the intent, and lets the user follow it, share it
 * or start distributing it. onCreate binds the views, then initView reads the intent and wires the
 * title-bar buttons, then initData fetches the course detail. When that request returns code 0,
 * its callback stores the parsed CourseBean in mCourseBean and calls setView to fill the page.
 * Share and broke taps set ShareOrBroke and call canBroke. That server check then either shares,
 * opens BrokeActivity, or reports why neither is allowed. isBrokeding is set before each check and
 * cleared in both of its callbacks, so only one check runs at a time. mCourseBean stays null until
 * the detail arrives, and the click handlers test it before reading it.
 */
package com.bralevo.broker.activity.HomePgActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.BrokeActivity;
import com.bralevo.broker.activity.CourseDetailActivity;
import com.bralevo.broker.activity.MoreTeacherActivity;
import com.bralevo.broker.activity.TeachingAddressActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.bean.CourseBean;
import com.bralevo.broker.bean.EventBusBean.NoticeCourseObject;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.ui.XCFlowLayout;
import com.bralevo.broker.ui.dialog.OneButtonDialog;
import com.bralevo.broker.ui.dialog.SimpleDialog;
import com.bralevo.broker.ui.dialog.StandardMutiBtnDialog;
import com.bralevo.broker.ui.dialog.TextShowDialog;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.ImageUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CourseHomeActivity extends UIFragmentActivity {

    /**
     * Course id taken from the intent's "id" extra, or empty if the extra is missing. It is sent
     * as courseId to both server checks, as the content id when following, in the share link, and
     * to MoreTeacherActivity.
     */
    private String id = "";
    /**
     * Title shown while the detail loads. setView replaces it with the course name when that name
     * is non-empty.
     */
    private String name = "";
    private TextView title_text;
    private ImageView share;
    private CommonAdapter<CourseBean.ParentBean> mCommonAdapter;
    /**
     * Labels shown as tags in the flow layout. setView appends to this list and then creates one
     * TextView per entry.
     */
    private List<String> courseDetailList = new ArrayList<>();
    private OneButtonDialog dialog1;
    private OneButtonDialog dialog2;
    private SimpleDialog dialog;
    private SimpleDialog identityDialog;
    private ImageView follow;
    /**
     * "1" means the course is followed. The follow button treats any other value, including null
     * before the detail loads, as not followed, so a tap then sends a follow request.
     */
    private String isAttention;
    /**
     * Null until the detail request succeeds. The share button, onClick and canBroke's success
     * path all read it.
     */
    private CourseBean mCourseBean;
    private boolean canBroke = false;
    private TextShowDialog mTextShowDialog;
    /**
     * 是否正在验证能否分销
     */
    private boolean isBrokeding;
    /**
     * Built on the first code 5 reply from canBroke and reused afterwards, so it keeps the message
     * text from that first reply.
     */
    private StandardMutiBtnDialog mMutiBtnDialog;

    //分享动作为0，分销动作为1
    private int ShareOrBroke = -1;
    /**
     * Views filled in by ButterKnife.bind in onCreate. They are null before that call.
     */
    @BindView(R.id.course_home_bottom_ly)
    LinearLayout mCourseHomeBottomLy;
    @BindView(R.id.course_home_sv)
    ScrollView mCourseHomeSv;
    @BindView(R.id.what_excellent_txt)
    TextView mWhatExcellentTxt;
    @BindView(R.id.excellent_course_ry)
    RelativeLayout mExcellentCourseRy;
    @BindView(R.id.course_home_head_img)
    ImageView mCourseHomeHeadImg;
    @BindView(R.id.course_home_price)
    TextView mCourseHomePrice;
    @BindView(R.id.course_home_name)
    TextView mCourseHomeName;
    @BindView(R.id.course_home_phone_img)
    ImageView mCourseHomePhoneImg;
    @BindView(R.id.course_home_discount_ly)
    LinearLayout mCourseHomeDiscountLy;
    @BindView(R.id.course_home_discount_txt)
    TextView mCourseHomeDiscountTxt;
    @BindView(R.id.course_home_class_name)
    TextView mCourseHomeClassName;
    @BindView(R.id.course_home_comment_num)
    TextView mCourseHomeCommentNum;
    @BindView(R.id.course_home_distance)
    TextView mCourseHomeDistance;
    @BindView(R.id.course_home_address_txt)
    TextView mCourseHomeAddressTxt;
    @BindView(R.id.course_home_flowLayout)
    XCFlowLayout mCourseHomeFlowLayout;
    @BindView(R.id.course_home_teacher_img)
    CircleImageView mCourseHomeTeacherImg;
    @BindView(R.id.course_home_teacher_name)
    TextView mCourseHomeTeacherName;
    @BindView(R.id.course_home_teaching_year)
    TextView mCourseHomeTeachingYear;
    @BindView(R.id.course_home_education)
    TextView mCourseHomeEducation;
    @BindView(R.id.course_home_teaching_characteristic)
    TextView mCourseHomeTeachingCharacteristic;
    @BindView(R.id.course_home_teacher_ry)
    RelativeLayout mCourseHomeTeacherRy;
    @BindView(R.id.course_home_more_teacher_ry)
    LinearLayout mCourseHomeMoreTeacherRy;
    @BindView(R.id.moreTeacher)
    TextView mMoreTeacher;
    @BindView(R.id.course_home_parent_head_rv)
    RecyclerView mCourseHomeParentHeadRv;
    @BindView(R.id.course_home_parent_num)
    TextView mCourseHomeParentNum;
    @BindView(R.id.course_home_more_detail_ry)
    RelativeLayout mCourseHomeMoreDetailRy;
    @BindView(R.id.course_home_ratingBar)
    RatingBar mCourseHomeRatingBar;
    @BindView(R.id.course_home_fail_txt)
    TextView mCourseHomeFailTxt;
    @BindView(R.id.brokeNow)
    TextView mBrokeNow;
    @BindView(R.id.broke_income)
    TextView mBrokeIncome;
    @BindView(R.id.broke_income_percent)
    TextView mBrokeIncomePercent;
    @BindView(R.id.excellent_course_img)
    ImageView mExcellentCourseImg;
    @BindView(R.id.organization)
    RelativeLayout mOrganization;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and initData. initView must also come first, because
        // setView writes to title_text and follow, which initView looks up.
        setTranslucentStatus();
        setContentView(R.layout.activity_course_home);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        // If an extra is missing, its field keeps its empty-string default. A missing id means the
        // detail request is sent with an empty courseId.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
        }
        title_text = (TextView) findViewById(R.id.title_textView);
        title_text.setText(name);
        share = (ImageView) findViewById(R.id.share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the course detail request has returned, or after it failed, does
                // nothing. A shareFlag of 1 blocks sharing with a toast instead of starting the
                // check.
                if (mCourseBean == null) {
                    return;
                }
                if (mCourseBean.getShareFlag() == 1) {
                    showToast("临近结课");
                } else if (!isBrokeding) {
                    isBrokeding = true;
                    ShareOrBroke = 0;
                    canBroke();
                }
            }
        });

        // Follow toggle in the title bar. Its icon is set in setView and again after each
        // successful follow or unfollow request.
        follow = (ImageView) findViewById(R.id.attention);
        follow.setVisibility(View.VISIBLE);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 is passed to both attention requests together with the course id.
                if (!"1".equals(isAttention)) {
                    addAttention(3, id);
                } else {
                    cancelAttention(3, id);
                }
            }
        });
    }


    /**
     * Opens the share sheet with a link to the course's web page. The link carries this course id
     * and the logged-in broker's id as agentId, so the page can be tied to the sharer.
     */
    private void ToShare(String courseName) {
        String url = HttpUtil.URL + "/course2_1_0/courseMainHTML5?id=" + id + "&agentId=" + MyApplication.getInstance().getLoginUser().getBrokerID();
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle("考拉微店");
// titleUrl跳转链接
        oks.setTitleUrl(url);
// text是分享文本
        oks.setText("我发现了一门精品课程—" + courseName + ",快来报名课程吧~");
        // The app icon is written to the external cache once. Later shares find the file and reuse
        // it as the share image.
        File file = new File(MyApplication.getApplicationContext().getExternalCacheDir() + "/kocla_broker.png");
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_broker);
            ImageUtils.saveBitmapToFile(bitmap, MyApplication.getApplicationContext().getExternalCacheDir() + "/kocla_broker.png");
        }
        oks.setImagePath(MyApplication.getApplicationContext().getExternalCacheDir() + "/kocla_broker.png");
        oks.setUrl(url);
        oks.setComment("考拉微店");
        oks.setSite("考拉微店");
        oks.setSiteUrl(url);
// 启动分享GUI
        oks.show(this);
    }


    /**
     * Requests the course detail, with a progress dialog showing until either callback runs. Code
     * 0 parses "data" into mCourseBean and renders it. Any other code shows the server's msg. A
     * failed request only dismisses the dialog, so mCourseBean stays null and the guarded buttons
     * do nothing.
     */
    public void initData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("courseId", id);
        // x carries the longitude and y the latitude stored on MyApplication.
        params.put("x", MyApplication.longitude);
        params.put("y", MyApplication.latitude);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "/agent/getPrimeCourseDetail", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    JSONObject data = obj.optJSONObject("data");
                    mCourseBean = new Gson().fromJson(data.toString(), CourseBean.class);
                    setView();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Asks the server whether this course may be distributed. Code 0 runs the action chosen by
     * ShareOrBroke: 0 shares, 1 opens BrokeActivity. Code 5 shows a two-button dialog with the
     * server's msg. Any other code shows msg as a toast.
     */
    public void canBroke() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("courseId", id);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "agent/isDistributionCourse", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // Cleared on every reply, whatever the code, so the next tap can start a new
                // check.
                isBrokeding = false;
                DialogUtil.dismissDialog();
                int code = obj.optInt("code");
                if (code == 0) {
                    // ShareOrBroke is not reset after use. While it still holds its initial -1, a
                    // code 0 reply does nothing.
                    if (ShareOrBroke == 0) {
                        ToShare(mCourseBean.getMcName());
                    } else if (ShareOrBroke == 1) {
                        Intent intent_broke = new Intent(CourseHomeActivity.this, BrokeActivity.class);
                        // Numeric fields are sent as strings built by concatenating with "". For
                        // example, a score of 4 arrives in BrokeActivity as "4".
                        intent_broke.putExtra("courseId", mCourseBean.getId());
                        intent_broke.putExtra("courseName", mCourseBean.getMcName());
                        intent_broke.putExtra("image", mCourseBean.getImage());
                        intent_broke.putExtra("orgnization", mCourseBean.getOName());
                        intent_broke.putExtra("score", "" + mCourseBean.getScore());
                        intent_broke.putExtra("price", "" + mCourseBean.getPrice());
                        intent_broke.putExtra("district", mCourseBean.getDistrictStr());
                        intent_broke.putExtra("discount", "" + mCourseBean.getDisCount());
                        intent_broke.putExtra("studentNum", "" + mCourseBean.getTotalNum());
                        startActivity(intent_broke);
                    }
                } else if (code == 5) {
                    // The listener dismisses mMutiBtnDialog itself. Because the dialog is built
                    // only once, later code 5 replies just show it again.
                    if (null == mMutiBtnDialog) {
                        mMutiBtnDialog = new StandardMutiBtnDialog(mContext, 1, obj.optString("msg"), "联系客服", "我再想想", new StandardMutiBtnDialog.ClickListener() {
                            @Override
                            public void confirm() {
                                // ACTION_VIEW with a tel: URI opens the dialer with the number
                                // filled in, without placing the call.
                                Uri uri = Uri.parse("tel:" + "400-555-0100");
                                Intent telIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(telIntent);
                                mMutiBtnDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                mMutiBtnDialog.dismiss();
                            }
                        });
                    }
                    mMutiBtnDialog.show();

                } else {
                    showToast(obj.optString("msg"));
                }
            }

            // A network failure shows no message. It only clears the flag, so the user can tap
            // again.
            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                isBrokeding = false;
            }
        });
    }


    /**
     * Closes whichever of these dialogs are open before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        if (dialog1 != null && dialog1.isShowing()) {
            dialog1.dismiss();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (identityDialog != null && identityDialog.isShowing()) {
            identityDialog.dismiss();
        }
        if (mTextShowDialog != null && mTextShowDialog.isShowing()) {
            mTextShowDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Fills every section from mCourseBean. If it is null, the page instead shows the failure text
     * and hides the scroll view and the bottom bar.
     */
    public void setView() {
        if (mCourseBean == null) {
            mCourseHomeFailTxt.setVisibility(View.VISIBLE);
            mCourseHomeBottomLy.setVisibility(View.GONE);
            mCourseHomeSv.setVisibility(View.GONE);
        } else {
            // shareFlag 1 greys out the broke button, relabels it and disables it. 0 gives it the
            // theme colour. Any other value leaves the layout's default look.
            if (mCourseBean.getShareFlag() == 1) {
                mBrokeNow.setBackgroundResource(R.color.textcolor_guide);
                mBrokeNow.setText("临近结课");
                mBrokeNow.setEnabled(false);
            } else if (mCourseBean.getShareFlag() == 0) {
                mBrokeNow.setBackgroundResource(R.color.themecolor_deep);
            }
            mCourseHomeFailTxt.setVisibility(View.GONE);
            mCourseHomeBottomLy.setVisibility(View.VISIBLE);
            mCourseHomeSv.setVisibility(View.VISIBLE);
            // Copies the server's follow state, so later taps on the follow button choose follow
            // or unfollow from it.
            isAttention = mCourseBean.getIsAttention();
            if ("1".equals(isAttention)) {
                follow.setImageResource(R.drawable.icon_follow_reality);
            } else {
                follow.setImageResource(R.drawable.icon_follow_empty);
            }
            String image = mCourseBean.getImage();
            // The image URL first passes through StringUtils.validAvatar. The default picture is
            // shown while loading and if the load fails.
            Picasso.with(this)
                    .load(StringUtils.validAvatar(image))
                    .placeholder(R.drawable.img_pic_default)
                    .error(R.drawable.img_pic_default)
                    .into(mCourseHomeHeadImg);

            if (!StringUtils.isEmpty(mCourseBean.getMcName())) {
                mCourseHomeName.setText(mCourseBean.getMcName());
                title_text.setText(mCourseBean.getMcName());
            }
            // The price gets a yuan sign in front, so a price of 120 shows as ￥120.
            if (!StringUtils.isEmpty(String.valueOf(mCourseBean.getPrice()))) {
                mCourseHomePrice.setText("￥" + mCourseBean.getPrice());
            }
            // primeState 1 shows the featured-course badge and its row. Every other value hides
            // both.
            if (1 == mCourseBean.getPrimeState()) {
                mExcellentCourseImg.setVisibility(View.VISIBLE);
                mExcellentCourseRy.setVisibility(View.VISIBLE);
            } else {
                mExcellentCourseImg.setVisibility(View.GONE);
                mExcellentCourseRy.setVisibility(View.GONE);
            }
            // sale 1 shows the deposit offer. For example, deposit 50 and discount 200 give
            // "50元预报名可抵扣课程200元费用。". The referral-fee line is only set in this branch.
            if (1 == mCourseBean.getSale()) {
                mCourseHomeDiscountLy.setVisibility(View.VISIBLE);
                mCourseHomeDiscountTxt.setText(mCourseBean.getDeposit() + "元预报名可抵扣课程" + mCourseBean.getDisCount() + "元费用。");
                mBrokeIncomePercent.setText("付费后预报名后立返介绍费" + mCourseBean.getPrimeShare() + "元");
            } else {
                mCourseHomeDiscountLy.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mCourseBean.getOName())) {
                mCourseHomeClassName.setText(mCourseBean.getOName());
            }
            if (!StringUtils.isEmpty(String.valueOf(mCourseBean.getScore()))) {
                // The rating bar takes a float, so the score is cast.
                mCourseHomeRatingBar.setRating((float) mCourseBean.getScore());
            }
            mCourseHomeCommentNum.setText(mCourseBean.getTotalNum() + "条点评");
            // The distance is shown with "km" appended. When it is null, the layout text stays.
            if (mCourseBean.getJuLi() != null) {
                mCourseHomeDistance.setText(mCourseBean.getJuLi() + "km");
            }
            // A non-empty address is underlined and made clickable. A tap opens
            // TeachingAddressActivity with the address and its latitude and longitude.
            if (!StringUtils.isEmpty(mCourseBean.getDiZhi())) {
                mCourseHomeAddressTxt.setText(mCourseBean.getDiZhi());
                mCourseHomeAddressTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                mCourseHomeAddressTxt.getPaint().setAntiAlias(true);//抗锯齿
                mCourseHomeAddressTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent addressIntent = new Intent(CourseHomeActivity.this, TeachingAddressActivity.class);
                        addressIntent.putExtra("address", mCourseBean.getDiZhi());
                        addressIntent.putExtra("latitude", mCourseBean.getLatPointer());
                        addressIntent.putExtra("longitude", mCourseBean.getLngPointer());
                        startActivity(addressIntent);
                    }
                });
            }

            // The organization row gets a click handler only when the course has an organization
            // id. Without one, tapping the row does nothing.
            if (!TextUtil.isEmpty(mCourseBean.getoId())) {
                mOrganization.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CourseHomeActivity.this, OrganizationHomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mCourseBean.getoId());
                        bundle.putString("name", mCourseBean.getOName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

            // The tags are built in this order: subtitle, lesson count (12 becomes "共12课次"),
            // section text, then start time followed by " 开课". Empty values are skipped.
            if (!StringUtils.isEmpty(mCourseBean.getSubText())) {
                courseDetailList.add(mCourseBean.getSubText());
            }
            if (!StringUtils.isEmpty(String.valueOf(mCourseBean.getTimes()))) {
                courseDetailList.add("共" + mCourseBean.getTimes() + "课次");
            }
            if (!StringUtils.isEmpty(mCourseBean.getSectionText())) {
                courseDetailList.add(mCourseBean.getSectionText());
            }
            if (!StringUtils.isEmpty(mCourseBean.getStartTime())) {
                courseDetailList.add(mCourseBean.getStartTime() + " 开课");
            }
            // One set of margins is shared by every tag. The values are set straight on the layout
            // params, so they are raw pixels.
            ViewGroup.MarginLayoutParams slp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slp.leftMargin = 10;
            slp.rightMargin = 10;
            slp.topMargin = 10;
            slp.bottomMargin = 10;

            // Existing tags are removed first, so the layout holds exactly one view per entry in
            // courseDetailList.
            mCourseHomeFlowLayout.removeAllViews();
            for (int i = 0; i < courseDetailList.size(); i++) {
                TextView view = new TextView(this);
                // The padding is in pixels and the text size of 15 is in sp. A single line with an
                // end ellipsis keeps long labels to one row.
                view.setPadding(16, 8, 16, 8);
                view.setText(courseDetailList.get(i));
                view.setTextSize(15);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setSingleLine(true);
                view.setTextColor(getResources().getColor(R.color.text_color_3));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_white_stoke_little));
                mCourseHomeFlowLayout.addView(view, slp);
            }

            // The teacher list must be non-null here. Only the first teacher is shown. The
            // more-teacher entry appears only when there are two or more teachers.
            if (!mCourseBean.getTeacher().isEmpty()) {
                mCourseHomeTeacherRy.setVisibility(View.VISIBLE);
                mCourseHomeMoreTeacherRy.setClickable(true);
                //多于一位老师时显示更多老师入口，点击跳转到老师列表页
                if (mCourseBean.getTeacher().size() > 1) {
                    mMoreTeacher.setVisibility(View.VISIBLE);
                }
                final CourseBean.TeacherBean tcEntity = mCourseBean.getTeacher().get(0);
                String tAvatar = tcEntity.getTAvatar();
                Picasso.with(this)
                        .load(StringUtils.validAvatar(tAvatar))
                        .placeholder(R.drawable.img_head_medium)
                        .into(mCourseHomeTeacherImg);
                if (!StringUtils.isEmpty(tcEntity.getTName())) {
                    mCourseHomeTeacherName.setText(tcEntity.getTName());
                }
                // The teaching years are shown as a number followed by "年教龄", so 5 shows as
                // "5年教龄".
                mCourseHomeTeachingYear.setText(tcEntity.getTeachingYear() + "年教龄");
                if (!StringUtils.isEmpty(tcEntity.getEducation())) {
                    mCourseHomeEducation.setText(tcEntity.getEducation() + "学历");
                }
                if (!StringUtils.isEmpty(tcEntity.getTeacherCharacter())) {
                    mCourseHomeTeachingCharacteristic.setText(tcEntity.getTeacherCharacter());
                }
            } else {
                mCourseHomeTeacherRy.setVisibility(View.GONE);
                mCourseHomeMoreTeacherRy.setVisibility(View.GONE);
                mMoreTeacher.setVisibility(View.INVISIBLE);
            }
            // An empty parent list hides the avatar row and shows a no-sign-ups message. Otherwise
            // the message gives the count, e.g. "共有3名家长报名此课程".
            if (mCourseBean.getParent().isEmpty()) {
                mCourseHomeParentHeadRv.setVisibility(View.GONE);
                mCourseHomeParentNum.setText("暂无家长报名此课程");
            } else {
                Log("mCourseBean.getParent()=          " + mCourseBean.getParent());
                mCourseHomeParentHeadRv.setVisibility(View.VISIBLE);
                mCourseHomeParentNum.setText("共有" + mCourseBean.getParent().size() + "名家长报名此课程");
                // Binds each parent's avatar into its item view, using the default person image
                // while it loads.
                mCommonAdapter = new CommonAdapter<CourseBean.ParentBean>(this, R.layout.course_home_parent_img_item, mCourseBean.getParent()) {
                    @Override
                    protected void convert(ViewHolder holder, CourseBean.ParentBean pEntity, int position) {
                        String pAvatar = pEntity.getPAvatar();
                        Picasso.with(CourseHomeActivity.this)
                                .load(StringUtils.validAvatar(pAvatar))
                                .placeholder(R.drawable.man_defult_img)
                                .into((ImageView) holder.getView(R.id.course_home_parent_head_img));
                    }
                };
                // A staggered grid with one span, scrolling horizontally, lays the avatars out as
                // a single row.
                mCourseHomeParentHeadRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                mCourseHomeParentHeadRv.setAdapter(mCommonAdapter);
            }
            // The share money is shown with a yuan sign in the income field.
            mBrokeIncome.setText("￥" + mCourseBean.getShareMoney());
        }

    }

    //字符串按逗号分割成List
    public List<String> spritByComma(String str) {
        // String.split drops trailing empty strings. So "a,b," gives [a, b], while "" gives a
        // one-item list holding "".
        String[] aa = str.split(",");
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < aa.length; i++) {
            strList.add(aa[i]);
        }
        return strList;
    }

    /**
     * 添加关注
     */
    public void addAttention(int type, String contentId) {
        // Sends the follow request with role 2 and the logged-in user's name. On code 0 it marks
        // the course followed, swaps the icon, shows a confirmation dialog and posts
        // NoticeCourseObject on EventBus so subscribers can refresh. Other codes show msg. A
        // network failure is ignored.
        RequestParams params = new RequestParams();
        String ruankoUserName = app.getLoginUser().getRuankoUserName();
        params.put("type", type);
        params.put("contentID", contentId);
        params.put("role", 2);
        params.put("ruankuUserName", ruankoUserName);
        HttpUtil.startHttp(mContext, HttpUtil.URL_ADD_ATTENTION, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    isAttention = "1";
                    follow.setImageResource(R.drawable.icon_follow_reality);
                    // A new dialog is made on each success. Only the newest one is held in
                    // mTextShowDialog for onPause to close.
                    mTextShowDialog = new TextShowDialog(CourseHomeActivity.this, R.style.auth_dialog);
                    mTextShowDialog.show();
                    mTextShowDialog.setTitle("关注成功");
                    mTextShowDialog.setContent("已收藏至分销课程关注列表中");
                    mTextShowDialog.setYes_bind("好的");
                    EventBus.getDefault().post(new NoticeCourseObject());
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 取消关注
     */
    public void cancelAttention(int type, String contentID) {
        // Sends the unfollow request. It uses the same parameters as addAttention, except the id
        // goes under the key "contentIDJSON". On success it marks the course not followed, resets
        // the icon and posts the same EventBus event.
        RequestParams params = new RequestParams();
        String ruankoUserName = app.getLoginUser().getRuankoUserName();
        params.put("type", type);
        params.put("contentIDJSON", contentID);
        params.put("ruankuUserName", ruankoUserName);
        params.put("role", 2);
        HttpUtil.startHttp(mContext, HttpUtil.URL_DELETE_ATTENTION, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {

                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    isAttention = "0";
                    follow.setImageResource(R.drawable.icon_follow_empty);
                    showToast("取消关注成功");
                    EventBus.getDefault().post(new NoticeCourseObject());
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Binds these view ids to onClick.
     */
    @OnClick({R.id.course_home_phone_img, R.id.more_courses_details, R.id.moreTeacher, R.id.brokeNow, 2131689859})
    public void onClick(View view) {
        // Before the course detail has loaded, or after it failed, only the intent's id is known.
        if (mCourseBean == null && view.getId() != R.id.moreTeacher) {
            return;
        }
        switch (view.getId()) {
            case R.id.course_home_phone_img://拨打电话动作
                // ACTION_CALL places the call directly, which Android allows only when the
                // CALL_PHONE permission is granted. An empty number does nothing.
                String number = mCourseBean.getPhone();
                Log("phone is " + number);
                if (!StringUtils.isEmpty(number)) {
                    Intent phone = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
                    startActivity(phone);
                }
                break;
            case R.id.more_courses_details://更多课程详细信息
                Intent intent = new Intent(this, CourseDetailActivity.class);
                intent.putExtra("id", mCourseBean.getId());
                startActivity(intent);
                break;
            // This case needs only the intent's id, which is why the guard above lets it through
            // before the detail has loaded.
            case R.id.moreTeacher:
                Intent intent_moreTeacher = new Intent(this, MoreTeacherActivity.class);
                intent_moreTeacher.putExtra("id", id);
                intent_moreTeacher.putExtra("type", 1);
                startActivity(intent_moreTeacher);
                break;
            case R.id.brokeNow:
                // Uses the same isBrokeding guard as the share button, so a share check and a
                // broke check cannot run at the same time.
                if (!isBrokeding) {
                    isBrokeding = true;
                    ShareOrBroke = 1;
                    canBroke();
                }
                break;
        }
    }

}
