package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.activity.BrokeActivity;
import com.bralevo.broker.activity.BrokedFriendsListActivity;
import com.bralevo.broker.activity.ContactListOfParentsForBrokeActivity;
import com.bralevo.broker.activity.DeviceContactListForBrokeActivity;
import com.bralevo.broker.activity.QRCodeForBrokeActivity;
import com.bralevo.server.BrokeApi;
import com.bralevo.shop.mobile.broker.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

public class BrokeTest extends BrokerTestCase {

    @Before
    public void signIn() {
        BrokeScreens.signIn("13800138001", "123456");
    }

    /** CourseHomeActivity's "立即分销" opens this screen with the course's texts once canBroke agrees. */
    private BrokeActivity openBroke(String courseId, String courseName) {
        Intent intent = new Intent();
        for (String key : new String[]{"image", "orgnization", "score", "price", "district", "discount", "studentNum"}) {
            intent.putExtra(key, "");
        }
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        return BrokeScreens.open(BrokeActivity.class, intent);
    }

    /** The progress dialog closes when the reply has come. */
    private static boolean noDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing();
    }

    private static String count(Activity broke) {
        return Screens.<TextView>view(broke, R.id.friends_record_broked_before).getText().toString();
    }

    private static int sharesOf(String agent, String courseId) {
        int n = 0;
        for (BrokeApi.Share sh : BrokeApi.shares) {
            if (sh.agent.equals(agent) && sh.courseId.equals(courseId)) {
                n++;
            }
        }
        return n;
    }

    private void waitForToast(String text) {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDistributeScreenCountsAndListsTheFriendsAlreadyRecommended() {
        BrokeActivity broke = openBroke("c101", "小学奥数思维训练");
        Screens.waitFor(() -> "4人".equals(count(broke)));
        Screens.click(broke, R.id.friends_record_broked_before);
        BrokedFriendsListActivity friends = Screens.next(BrokedFriendsListActivity.class);
        List<List<String>> rows = BrokeScreens.rows(Screens.<ListView>view(friends, R.id.going_on_list));
        assertEquals(4, rows.size());
        assertTrue(rows.toString().contains("刘洋"));
        assertTrue(rows.toString().contains("马兰"));
    }

    @Test
    public void aCourseNotYetDistributedShowsNoOneAndOpensNoList() {
        BrokeActivity broke = openBroke("c104", "高中物理冲刺");
        Screens.waitFor(() -> "2人".equals(count(broke)));
        BrokeActivity none = openBroke("c999", "无此课程");
        Screens.waitFor(BrokeTest::noDialog);
        assertEquals("0人", count(none));
        Screens.click(none, R.id.friends_record_broked_before);
        assertEquals(null, shadowOf(Screens.app()).getNextStartedActivity());
    }

    @Test
    public void inAppDistributionRecommendsThePickedParentsAndTheCountFollows() {
        BrokeActivity broke = openBroke("c101", "小学奥数思维训练");
        Screens.waitFor(() -> "4人".equals(count(broke)));
        Screens.click(broke, R.id.to_broke_inner_WeiDian);
        Intent started = shadowOf(Screens.app()).peekNextStartedActivity();
        ContactListOfParentsForBrokeActivity parents = Screens.next(ContactListOfParentsForBrokeActivity.class);
        ListView list = Screens.view(parents, R.id.listView);
        Screens.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("C", "陈静"), BrokeScreens.rows(list).get(0));
        assertEquals(Arrays.asList("Z", "赵磊"), BrokeScreens.rows(list).get(3));

        Screens.click(parents, R.id.send_content_borke);
        waitForToast("请先选择要分销的家长");

        BrokeScreens.tapRow(list, 2);
        BrokeScreens.tapRow(list, 3);
        Screens.click(parents, R.id.send_content_borke);
        waitForToast("已推荐给2位家长");
        assertTrue(parents.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(parents).getResultCode());
        assertEquals(6, sharesOf("u10001", "c101"));

        shadowOf(broke).receiveResult(started, Activity.RESULT_OK, null);
        Screens.waitFor(() -> "6人".equals(count(broke)));
    }

    @Test
    public void parentsAlreadyBeingRecommendedTheCourseAreRefused() {
        BrokeActivity broke = openBroke("c102", "初中英语口语班");
        Screens.click(broke, R.id.to_broke_inner_WeiDian);
        ContactListOfParentsForBrokeActivity parents = Screens.next(ContactListOfParentsForBrokeActivity.class);
        ListView list = Screens.view(parents, R.id.listView);
        Screens.waitFor(() -> list.getAdapter().getCount() == 4);
        BrokeScreens.tapRow(list, 1);
        assertEquals("孙丽", BrokeScreens.rows(list).get(1).get(1));
        Screens.click(parents, R.id.send_content_borke);
        waitForToast("所选家长已在推荐中");
        assertFalse(parents.isFinishing());
        assertEquals(3, sharesOf("u10001", "c102"));
    }

    @Test
    public void smsDistributionTextsThePickedContactsTheCoursesMessage() {
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER));
        contacts.setResults(new Object[][]{{"周强", "136-0000-0005"}, {"Amy", "13600000021"}, {"8号", "13600000022"}});
        shadowOf(Screens.app().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);

        BrokeActivity broke = openBroke("c103", "少儿美术启蒙");
        Screens.click(broke, R.id.to_broke_throw_address_book);
        DeviceContactListForBrokeActivity device = Screens.next(DeviceContactListForBrokeActivity.class);
        ListView list = Screens.view(device, R.id.listView);
        List<List<String>> rows = BrokeScreens.rows(list);
        assertEquals(Arrays.asList("A", "Amy", "13600000021"), rows.get(0));
        assertEquals(Arrays.asList("Z", "周强", "13600000005"), rows.get(1));
        assertEquals("#", rows.get(2).get(0));

        Screens.click(device, R.id.send_content_borke);
        waitForToast("请先选择要分销的联系人");

        BrokeScreens.tapRow(list, 1);
        assertEquals("✓", BrokeScreens.rows(list).get(1).get(3));
        Screens.click(device, R.id.send_content_borke);
        Intent sms = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13600000005;", sms.getDataString());
        assertEquals("向您推荐课程《少儿美术启蒙》，详情请看 http://course.example/c/c103", sms.getStringExtra("sms_body"));
    }

    @Test
    public void theQrCodeAndTheShareCarryTheCoursePageWithTheBrokersId() {
        BrokeActivity broke = openBroke("c101", "小学奥数思维训练");
        Screens.click(broke, R.id.to_broke_throw_QRcode);
        QRCodeForBrokeActivity qr = Screens.next(QRCodeForBrokeActivity.class);
        assertEquals("小学奥数思维训练", Screens.<TextView>view(qr, R.id.qrcode_course_name).getText().toString());
        assertNotNull(Screens.<android.widget.ImageView>view(qr, R.id.qrcode_image).getDrawable());

        Screens.click(broke, R.id.to_broke_throw_share);
        OnekeyShare share = OnekeyShare.lastShown();
        assertTrue(share.get("url").endsWith("/course2_1_0/courseMainHTML5?id=c101&agentId=2001"));
        assertTrue(new java.io.File(share.get("imagePath")).exists());
    }
}
