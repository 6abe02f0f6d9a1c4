/*
 * Shows one contact's profile, starting from the chat id and tag list passed in the intent, with
 * the id shown as the name. It then asks the server for the nickname and avatar and puts them in
 * place when the reply arrives. The edit-tags button opens the tag page with the current tags
 * under REQUEST_TAGS. A list that comes back replaces tags, redraws the tag row and sets
 * tagsChanged. Leaving returns RESULT_OK only when tags changed. The send-message button opens the
 * chat with the id, plus whichever of name and avatar have loaded.
 */
package com.bralevo.broker.communication_module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A friend's page from the contact book: name, avatar and the broker's tags for the friend. The
 * tags are edited on the tag page; a change makes the contact book reload.
 */
public class FriendSimpleDataActivity extends UIFragmentActivity implements View.OnClickListener {

    /** The tag page of the distribution area; it returns the edited "taglist". */
    private static final String TAG_PAGE = "com.bralevo.broker.activity.BrokeTagActivity";
    /**
     * Request code used in onActivityResult to match the result that comes back from the tag page.
     */
    private static final int REQUEST_TAGS = 1;

    @BindView(R.id.tag1)
    TextView mTag1;
    @BindView(R.id.tag2)
    TextView mTag2;
    @BindView(R.id.tag3)
    TextView mTag3;
    @BindView(R.id.tag4)
    TextView mTag4;
    @BindView(R.id.tag5)
    TextView mTag5;
    @BindView(R.id.tags)
    LinearLayout mTags;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;

    private String yongHuId;
    private ArrayList<SortContactsBean.Tagbean> tags;
    /**
     * Set once an edited tag list arrives; onBackPressed reads it to decide whether to return
     * RESULT_OK.
     */
    private boolean tagsChanged;
    private TextView tv_name;
    private ImageView cir_touxiang;
    private String friendName;
    private String friendAvatar;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_friend_simple_data);
        // Binding must follow setContentView so the @BindView fields find their views;
        // mTitleRightText and the tag views are used right after.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.title_textView)).setText("详细资料");
        findViewById(R.id.left_button).setOnClickListener(this);
        yongHuId = getIntent().getStringExtra("yongHuId");
        tags = (ArrayList<SortContactsBean.Tagbean>) getIntent().getSerializableExtra("taglist");
        // A missing extra becomes an empty list, so showTags and the tag page never receive null.
        if (tags == null) {
            tags = new ArrayList<SortContactsBean.Tagbean>();
        }
        tv_name = (TextView) findViewById(R.id.tv_name);
        cir_touxiang = (ImageView) findViewById(R.id.cir_touxiang);
        // The chat id stands in as the name until getDataForNet replaces it with the nickname.
        tv_name.setText(yongHuId);
        mTitleRightText.setText("编辑标签");
        // The edit-tags button is visible only when the extra haoYouBiaoZhi is exactly the string
        // "1"; any other value, or no extra, hides it.
        mTitleRightText.setVisibility("1".equals(getIntent().getStringExtra("haoYouBiaoZhi")) ? View.VISIBLE : View.GONE);
        mTitleRightText.setOnClickListener(this);
        findViewById(R.id.btn_send_message).setOnClickListener(this);
        showTags();
        getDataForNet();
    }

    /** Name and avatar of the friend, by chat id. */
    private void getDataForNet() {
        RequestParams params = new RequestParams();
        params.put("ruankoIDJSON", yongHuId);
        HttpUtil.startHttp(this, HttpUtil.URL + "public2_1_0/getMessageNickName", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                JSONObject data = obj.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("data");
                // Any reply other than code "0" with a non-empty data.data array is ignored, which
                // leaves the id and the layout's image on screen; onFail does nothing either.
                if (!"0".equals(obj.optString("code")) || list == null || list.length() == 0) {
                    return;
                }
                // Only the first entry of the array is used.
                JSONObject user = list.optJSONObject(0);
                friendName = user.optString("name");
                friendAvatar = user.optString("avatar");
                // An empty name keeps the id on screen; the stored empty value is later skipped
                // when the chat intent is built.
                if (!StringUtils.isEmpty(friendName)) {
                    tv_name.setText(friendName);
                }
                // When validAvatar returns null, Picasso is not called and the image view keeps
                // its current picture.
                String avatar = StringUtils.validAvatar(friendAvatar);
                if (avatar != null) {
                    Picasso.with(FriendSimpleDataActivity.this).load(avatar).placeholder(R.drawable.man_defult_img).into(cir_touxiang);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Fills the five fixed slots from the first five tags in order. With 3 tags, slots 1 to 3 show
     * text and slots 4 and 5 are GONE. Tags past the fifth are not shown, and the whole row hides
     * when the list is empty.
     */
    private void showTags() {
        TextView[] views = {mTag1, mTag2, mTag3, mTag4, mTag5};
        mTags.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < views.length; i++) {
            if (i < tags.size()) {
                views[i].setText(tags.get(i).getText());
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, another request code or a null intent leaves tags untouched.
        if (requestCode == REQUEST_TAGS && resultCode == RESULT_OK && data != null) {
            ArrayList<SortContactsBean.Tagbean> edited = (ArrayList<SortContactsBean.Tagbean>) data.getSerializableExtra("taglist");
            if (edited != null) {
                tags = edited;
                tagsChanged = true;
                showTags();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                // The page is started by class name string, so that class must exist in the
                // installed app; it gets the chat id as userID and the current tags.
                startActivityForResult(new Intent().setClassName(this, TAG_PAGE)
                        .putExtra("userID", yongHuId)
                        .putExtra("taglist", tags), REQUEST_TAGS);
                break;
            case R.id.btn_send_message:
                Intent chat = new Intent(this, ChatActivity.class);
                chat.putExtra("userId", yongHuId);
                // Name and avatar are added only after getDataForNet has succeeded; before that,
                // the chat gets just the id.
                if (!StringUtils.isEmpty(friendName)) {
                    chat.putExtra("userName", friendName);
                }
                if (!StringUtils.isEmpty(friendAvatar)) {
                    chat.putExtra("avatar", friendAvatar);
                }
                startActivity(chat);
                break;
            // Goes through onBackPressed so the result is set the same way as with the system back
            // key.
            case R.id.left_button:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no change, no result is set, so the caller receives Android's default
        // RESULT_CANCELED.
        if (tagsChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
