/*
 * Signs in before each test and drives whole flows through the real screens. These cover
 * distributing a course in the app, by SMS, by QR code and by share, and the records list with its
 * sort, filter, delete and detail. They also cover the broker tab's followed and distributed
 * courses, keywords on a friend, and income by month. Checks read screen texts through
 * BrokeScreens and the state kept by BrokeApi, HomeApi and ChatApi, so each effect is seen both on
 * screen and behind the requests. Screens.waitFor polls until the asynchronous replies have
 * changed what is checked.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.bralevo.broker.activity.BrokeDetailActivity;
import com.bralevo.broker.activity.BrokeTagActivity;
import com.bralevo.broker.communication_module.activity.FriendSimpleDataActivity;
import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.activity.BrokeRecordManagementActivity;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.IncomeActivity;
import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.utils.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.robolectric.shadows.ShadowDialog;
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
import com.bralevo.server.HomeApi;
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
        // Runs before each test, so every test starts from a signed-in session.
        BrokeScreens.signIn("13800138001", "123456");
    }

    /** CourseHomeActivity's "立即分销" opens this screen with the course's texts once canBroke agrees. */
    private BrokeActivity openBroke(String courseId, String courseName) {
        // The seven course extras are paired by index, so orgnization gets the second value and so
        // on. The chat card check reads these values back.
        Intent intent = new Intent();
        String[] keys = {"image", "orgnization", "score", "price", "district", "discount", "studentNum"};
        String[] values = {"", "启明教育", "4.8", "1200.0", "雁塔区", "9.0", "15"};
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        return BrokeScreens.open(BrokeActivity.class, intent);
    }

    /** The progress dialog closes when the reply has come. */
    private static boolean noDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // True before any dialog exists and after the latest one has closed.
        return d == null || !d.isShowing();
    }

    private static String count(Activity broke) {
        // The text of the count button, such as 4人.
        return Screens.<TextView>view(broke, R.id.friends_record_broked_before).getText().toString();
    }

    private static int sharesOf(String agent, String courseId) {
        // Counts the shares BrokeApi holds for one broker and course, so tests see what the
        // requests stored, not only what the screens show.
        int n = 0;
        for (BrokeApi.Share sh : BrokeApi.shares) {
            if (sh.agent.equals(agent) && sh.courseId.equals(courseId)) {
                n++;
            }
        }
        return n;
    }

    private void waitForToast(String text) {
        // Waits until the latest toast has exactly this text.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDistributeScreenCountsAndListsTheFriendsAlreadyRecommended() {
        BrokeActivity broke = openBroke("c3", "少儿英语口语");
        // Waiting for the count also waits for its reply, so the friend list has data when it is
        // opened.
        Screens.waitFor(() -> "4人".equals(count(broke)));
        Screens.click(broke, R.id.friends_record_broked_before);
        BrokedFriendsListActivity friends = Screens.next(BrokedFriendsListActivity.class);
        // Four rows, matching the count on the distribute screen.
        List<List<String>> rows = BrokeScreens.rows(Screens.<ListView>view(friends, R.id.going_on_list));
        assertEquals(4, rows.size());
        assertTrue(rows.toString().contains("刘洋"));
        assertTrue(rows.toString().contains("马兰"));
    }

    @Test
    public void aCourseNotYetDistributedShowsNoOneAndOpensNoList() {
        BrokeActivity broke = openBroke("c2", "初三物理冲刺");
        // A known course shows its count first, so the unknown id c999 that follows must come out
        // as 0人.
        Screens.waitFor(() -> "2人".equals(count(broke)));
        BrokeActivity none = openBroke("c999", "无此课程");
        // No count text changes here, so the closed progress dialog marks the reply.
        Screens.waitFor(BrokeTest::noDialog);
        assertEquals("0人", count(none));
        Screens.click(none, R.id.friends_record_broked_before);
        // With nobody recommended, tapping the count opens no screen.
        assertEquals(null, shadowOf(Screens.app()).getNextStartedActivity());
    }

    @Test
    public void inAppDistributionRecommendsThePickedParentsAndTheCountFollows() {
        BrokeActivity broke = openBroke("c3", "少儿英语口语");
        Screens.waitFor(() -> "4人".equals(count(broke)));
        Screens.click(broke, R.id.to_broke_inner_WeiDian);
        // Peeked rather than taken, so Screens.next can still take it and receiveResult below can
        // answer it.
        Intent started = shadowOf(Screens.app()).peekNextStartedActivity();
        ContactListOfParentsForBrokeActivity parents = Screens.next(ContactListOfParentsForBrokeActivity.class);
        ListView list = Screens.view(parents, R.id.listView);
        Screens.waitFor(() -> list.getAdapter().getCount() == 4);
        // Each row begins with its index letter and then the name, so parents are listed in letter
        // order.
        assertEquals(Arrays.asList("C", "陈静"), BrokeScreens.rows(list).get(0));
        assertEquals(Arrays.asList("Z", "赵磊"), BrokeScreens.rows(list).get(3));

        // Sending with nothing picked is refused with a toast and sends nothing.
        Screens.click(parents, R.id.send_content_borke);
        waitForToast("请先选择要分销的家长");

        // Picks the third and fourth parents. This list has no header, so positions are data
        // indexes.
        BrokeScreens.tapRow(list, 2);
        BrokeScreens.tapRow(list, 3);
        Screens.click(parents, R.id.send_content_borke);
        waitForToast("已推荐给2位家长");
        assertTrue(parents.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(parents).getResultCode());
        // Four shares before plus two new ones gives 6.
        assertEquals(6, sharesOf("u100011", "c3"));

        // The count follows once the distribute screen gets RESULT_OK for the parents screen's
        // intent: 4人 becomes 6人.
        shadowOf(broke).receiveResult(started, Activity.RESULT_OK, null);
        Screens.waitFor(() -> "6人".equals(count(broke)));

        // Logged in to chat as p2, the chat with the broker must end with a course card built from
        // openBroke's extras. Among them, score 4.8 shows as （4.8分）, 15 students as 15人 and
        // discount 9.0 in the last line.
        com.hyphenate.chat.EMClient.getInstance().login("p2", "", ChatSteps.QUIET);
        ListView chat = BrokeScreens.open(com.hyphenate.chatuidemo.ui.ChatActivity.class,
                new Intent().putExtra("userId", "u100011")).findViewById(android.R.id.list);
        List<List<String>> cards = BrokeScreens.rows(chat);
        assertEquals(Arrays.asList("少儿英语口语", "雁塔区", "启明教育", "（4.8分）", "￥", "1200.0", "15人", "预报名享课程原价9.0折"),
                cards.get(cards.size() - 1));
    }

    @Test
    public void parentsAlreadyBeingRecommendedTheCourseAreRefused() {
        // This broker already holds 3 shares of course c1.
        BrokeActivity broke = openBroke("c1", "初二数学提高班");
        Screens.click(broke, R.id.to_broke_inner_WeiDian);
        ContactListOfParentsForBrokeActivity parents = Screens.next(ContactListOfParentsForBrokeActivity.class);
        ListView list = Screens.view(parents, R.id.listView);
        Screens.waitFor(() -> list.getAdapter().getCount() == 4);
        // Row 1 is the second parent; its name is text 1, after the letter.
        BrokeScreens.tapRow(list, 1);
        assertEquals("孙丽", BrokeScreens.rows(list).get(1).get(1));
        Screens.click(parents, R.id.send_content_borke);
        // One picked parent already being recommended refuses the whole send. The screen stays
        // open and c1 keeps its 3 shares.
        waitForToast("所选家长已在推荐中");
        assertFalse(parents.isFinishing());
        assertEquals(3, sharesOf("u100011", "c1"));
    }

    @Test
    public void smsDistributionTextsThePickedContactsTheCoursesMessage() {
        // Device contacts come from this cursor: one number has dashes, and one name starts with a
        // digit.
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER));
        contacts.setResults(new Object[][]{{"周强", "136-0000-0005"}, {"Amy", "13600000021"}, {"8号", "13600000022"}});
        shadowOf(Screens.app().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);

        BrokeActivity broke = openBroke("c4", "少儿书法入门");
        Screens.click(broke, R.id.to_broke_throw_address_book);
        DeviceContactListForBrokeActivity device = Screens.next(DeviceContactListForBrokeActivity.class);
        // Waits for the SMS text reply before the rows are read.
        settle(); // the SMS text arrives from the server
        ListView list = Screens.view(device, R.id.listView);
        List<List<String>> rows = BrokeScreens.rows(list);
        // Contacts sort by letter: the Latin name under A, the Chinese one under Z and the digit
        // name under #. Numbers lose their dashes, so 136-0000-0005 becomes 13600000005.
        assertEquals(Arrays.asList("A", "Amy", "13600000021"), rows.get(0));
        assertEquals(Arrays.asList("Z", "周强", "13600000005"), rows.get(1));
        assertEquals("#", rows.get(2).get(0));

        Screens.click(device, R.id.send_content_borke);
        waitForToast("请先选择要分销的联系人");

        BrokeScreens.tapRow(list, 1);
        // A picked row shows ✓ as its fourth text.
        assertEquals("✓", BrokeScreens.rows(list).get(1).get(3));
        Screens.click(device, R.id.send_content_borke);
        Intent sms = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // In the smsto URI every picked number is followed by a semicolon, even when there is only
        // one.
        assertEquals("smsto:13600000005;", sms.getDataString());
        // The body names the course inside 《》 and links to its page.
        assertEquals("向您推荐课程《少儿书法入门》，详情请看 http://course.example/c/c4", sms.getStringExtra("sms_body"));
    }

    @Test
    public void smsDistributionTextsEveryPickedNumberOfAContactWithTwoNumbers() {
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER));
        // One name with two numbers gives two rows, and each can be picked.
        contacts.setResults(new Object[][]{{"周强", "13600000005"}, {"周强", "13600000006"}});
        shadowOf(Screens.app().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);

        BrokeActivity broke = openBroke("c4", "少儿书法入门");
        Screens.click(broke, R.id.to_broke_throw_address_book);
        DeviceContactListForBrokeActivity device = Screens.next(DeviceContactListForBrokeActivity.class);
        ListView list = Screens.view(device, R.id.listView);
        BrokeScreens.tapRow(list, 0);
        BrokeScreens.tapRow(list, 1);
        Screens.click(device, R.id.send_content_borke);
        Intent sms = shadowOf(Screens.app()).getNextStartedActivity();
        // Both numbers appear in tap order, each ended by a semicolon.
        assertEquals("smsto:13600000005;13600000006;", sms.getDataString());
    }

    @Test
    public void theQrCodeAndTheShareCarryTheCoursePageWithTheBrokersId() {
        BrokeActivity broke = openBroke("c3", "少儿英语口语");
        Screens.click(broke, R.id.to_broke_throw_QRcode);
        QRCodeForBrokeActivity qr = Screens.next(QRCodeForBrokeActivity.class);
        assertEquals("少儿英语口语", Screens.<TextView>view(qr, R.id.qrcode_course_name).getText().toString());
        // The QR image has been drawn.
        assertNotNull(Screens.<android.widget.ImageView>view(qr, R.id.qrcode_image).getDrawable());

        Screens.click(broke, R.id.to_broke_throw_share);
        OnekeyShare share = OnekeyShare.lastShown();
        // The shared link is the course's mobile page carrying course id c3 and agentId 2001.
        assertTrue(share.get("url").endsWith("/course2_1_0/courseMainHTML5?id=c3&agentId=2001"));
        // The share image is a file written to disk before sharing.
        assertTrue(new java.io.File(share.get("imagePath")).exists());
    }

    // ---- distribution records (J3, J4) -------------------------------------------------

    /** The Me tab's record entries open the list with extra "state" (-1 all, 0, 1, 2). */
    private BrokeRecordManagementActivity openRecords(int state) {
        // state -1 lists every record, while 0, 1 and 2 list one state each. The method waits for
        // the first page.
        BrokeRecordManagementActivity records = BrokeScreens.open(BrokeRecordManagementActivity.class,
                new Intent().putExtra("state", state));
        Screens.waitFor(() -> inner(records).getCount() > 0);
        return records;
    }

    private static ListAdapter inner(BrokeRecordManagementActivity records) {
        ListAdapter a = Screens.<ListView>view(records, R.id.course_regmanage_listView).getAdapter();
        // The XListView wraps the records adapter with its header and footer. Unwrapping drops
        // those rows, so index 0 is the first day header.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Each row's texts; a day header is one date. */
    private static List<List<String>> recordRows(BrokeRecordManagementActivity records) {
        return BrokeScreens.rows(inner(records), Screens.view(records, R.id.course_regmanage_listView));
    }

    private static View recordRow(BrokeRecordManagementActivity records, int position) {
        return inner(records).getView(position, null, Screens.view(records, R.id.course_regmanage_listView));
    }

    private static String day(int ago) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -ago);
        // A day header's text: day(0) is today and day(1) is yesterday.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static void choose(int id) {
        // Sort, filter and title menus open as popups; the latest popup is used.
        PopupWindow popup = shadowOf(Screens.app()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        Screens.idle(0);
    }

    private int recordCount(BrokeRecordManagementActivity records) {
        int n = 0;
        for (List<String> row : recordRows(records)) {
            // Day headers have one text and records have more, so only records are counted.
            n += row.size() > 1 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theRecordListGroupsByDayNewestFirstAndLoadsMoreOnDemand() {
        BrokeRecordManagementActivity records = openRecords(-1);
        assertEquals("分销记录", Screens.<TextView>view(records, R.id.title_textView).getText().toString());
        List<List<String>> rows = recordRows(records);
        // Newest first: today's header, one of today's records, then yesterday's header.
        assertEquals(Arrays.asList(day(0)), rows.get(0));
        assertTrue(rows.get(1).containsAll(Arrays.asList("少儿英语口语", "进行中", "刘洋", "13600000001", "￥1200.0")));
        assertEquals(Arrays.asList(day(1)), rows.get(2));
        assertEquals(10, recordCount(records));
        // 10 records and 9 day headers make 19 rows.
        assertEquals(19, rows.size());

        // The footer tap loads the next page: two more records, the oldest 15 days back. Since
        // nothing more remains, the footer is hidden.
        Screens.click(records, R.id.xlistview_footer);
        Screens.waitFor(() -> recordCount(records) == 12);
        rows = recordRows(records);
        assertEquals(Arrays.asList(day(15)), rows.get(rows.size() - 2));
        assertEquals(View.GONE, Screens.view(records, R.id.xlistview_footer).getVisibility());
    }

    @Test
    public void sortingByIncomePutsTheBestPaidRecordFirst() {
        BrokeRecordManagementActivity records = openRecords(-1);
        Screens.click(records, R.id.sort);
        assertTrue(Screens.view(records, R.id.sort_icon).isSelected());
        // Income from high to low: the 2400.0 record comes first, under its own day header five
        // days back.
        choose(R.id.income_bestTobad);
        Screens.waitFor(() -> recordRows(records).get(1).contains("初三物理冲刺"));
        assertTrue(recordRows(records).get(1).contains("￥2400.0"));
        assertEquals(Arrays.asList(day(5)), recordRows(records).get(0));
    }

    @Test
    public void theTitleSwitchesToOneStateOfRecords() {
        // The title reads 进行中, with six records.
        BrokeRecordManagementActivity records = openRecords(0);
        assertEquals("进行中", Screens.<TextView>view(records, R.id.title_textView).getText().toString());
        assertEquals(6, recordCount(records));
        Screens.click(records, R.id.down_arrow_against_title);
        // In the title popup, the entry with id income_bestTobad switches to the 推荐关闭 state. That
        // gives three records, and every row is either a header or shows 推荐关闭.
        choose(R.id.income_bestTobad);
        Screens.waitFor(() -> recordCount(records) == 3);
        assertEquals("推荐关闭", Screens.<TextView>view(records, R.id.title_textView).getText().toString());
        for (List<String> row : recordRows(records)) {
            assertTrue(row.size() == 1 || row.contains("推荐关闭"));
        }
    }

    @Test
    public void theTimeFilterKeepsYesterdayOrTheLastWeek() {
        BrokeRecordManagementActivity records = openRecords(-1);
        Screens.click(records, R.id.filter);
        // Yesterday keeps 2 records, all under yesterday's header; the week filter keeps 8.
        choose(R.id.yestoday);
        Screens.waitFor(() -> recordCount(records) == 2);
        assertEquals(Arrays.asList(day(1)), recordRows(records).get(0));

        Screens.click(records, R.id.filter);
        choose(R.id.the_week);
        Screens.waitFor(() -> recordCount(records) == 8);

        Screens.click(records, R.id.filter);
        // A custom range with no start time is refused with a toast.
        choose(R.id.submit);
        assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedRecordIsDeletedAfterConfirmingAndOnlyClosedOnesCanBe() {
        BrokeRecordManagementActivity records = openRecords(2);
        assertEquals(3, recordCount(records));
        // Row 0 is a day header, so row 1 is the first closed record, and its delete button shows.
        View row = recordRow(records, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_order).getVisibility());
        row.findViewById(R.id.delete_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(BrokeScreens.texts(dialog.getWindow().getDecorView()).contains("确定要删除该订单吗？"));
        // The no_bind button of the dialog leads to the deletion, which the toast and the counts
        // below confirm.
        dialog.findViewById(R.id.no_bind).performClick();
        waitForToast("删除成功");
        assertEquals(2, recordCount(records));
        // Three closed shares before and two after, both on screen and in BrokeApi.
        assertEquals(2, closedShares());

        BrokeRecordManagementActivity going = openRecords(0);
        // An ongoing record hides its delete button but keeps its space (INVISIBLE).
        assertEquals(View.INVISIBLE, recordRow(going, 1).findViewById(R.id.delete_order).getVisibility());
        // One-element array because the anonymous callback can only write through a final
        // variable.
        final org.json.JSONObject[] reply = new org.json.JSONObject[1];
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("id", "s201");
        // Sending the delete request directly for an ongoing record shows the refusal comes from
        // the request too, not only from the hidden button.
        HttpUtil.startHttp(going, HttpUtil.URL + "agent/deleteShareCoures", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(org.json.JSONObject obj) {
                reply[0] = obj;
            }

            @Override
            public void onFail() {
            }
        });
        Screens.waitFor(() -> reply[0] != null);
        assertEquals("只能删除已关闭的分销记录", reply[0].optString("msg"));
    }

    private static int closedShares() {
        int n = 0;
        for (BrokeApi.Share sh : BrokeApi.shares) {
            // Counts this broker's shares in state 2, the state of the list the deletion ran on.
            n += sh.agent.equals("u100011") && sh.state == 2 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aRecordsDetailShowsItsSaleHistoryNewestFirstAndOpensTheCourse() {
        BrokeRecordManagementActivity records = openRecords(1);
        // Row 1 is the first record of state 1; its course block opens the detail.
        recordRow(records, 1).findViewById(R.id.course_ditail_framelayout).performClick();
        BrokeDetailActivity detail = Screens.next(BrokeDetailActivity.class);
        Screens.waitFor(() -> Screens.<TextView>view(detail, R.id.course_title).getText().length() > 0);
        assertEquals("少儿英语口语", Screens.<TextView>view(detail, R.id.course_title).getText().toString());
        assertEquals("推荐成功", Screens.<TextView>view(detail, R.id.broke_state).getText().toString());
        assertEquals("陈静", Screens.<TextView>view(detail, R.id.student_name).getText().toString());
        List<List<String>> sales = BrokeScreens.rows(Screens.<ListView>view(detail, R.id.listView));
        assertEquals(3, sales.size());
        // Sale history is newest first: the payment is on top and the first recommendation at the
        // bottom.
        assertEquals("家长已缴费，分销成功", sales.get(0).get(0));
        assertEquals("已向家长推荐课程", sales.get(2).get(0));

        Screens.click(detail, R.id.course_ditail_framelayout);
        // Tapping the course in the detail opens its course page with the id and name.
        Intent course = Screens.waitForStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c3", course.getStringExtra("id"));
        assertEquals("少儿英语口语", course.getStringExtra("name"));
    }

    // ---- the broker tab (J1) -----------------------------------------------------------

    /** The visible course list of the tab (followed or distributed). */
    private static ListView shownList(HomeActivity home) {
        // Followed and distributed courses use two lists with the same id, so all of them are
        // collected and the one shown is returned. The result is null before either is shown.
        List<View> found = new java.util.ArrayList<>();
        collect(home.getWindow().getDecorView(), found);
        for (View v : found) {
            if (v.isShown()) {
                return (ListView) v;
            }
        }
        return null;
    }

    private static void collect(View v, List<View> out) {
        if (v.getId() == R.id.excellentCourse_broked_listView) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> titles(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        // Drops the XListView's header and footer rows; each course's first text is its title.
        ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (List<String> row : BrokeScreens.rows(a, list)) {
            out.add(row.get(0));
        }
        return out;
    }

    @Test
    public void theBrokerTabListsFollowedCoursesThenTheDistributedOnes() {
        HomeActivity home = BrokeScreens.signIn("13800138001", "123456");
        Screens.click(home, R.id.tab_broker);
        Screens.waitFor(() -> shownList(home) != null && titles(shownList(home)).size() == 2);
        assertTrue(BrokeScreens.texts(home).contains("课程分销"));
        assertEquals(Arrays.asList("少儿英语口语", "少儿书法入门"), titles(shownList(home)));
        // The followed list is the tab's default.
        assertTrue(Screens.view(home, R.id.broke_class_notice).isSelected());

        Screens.click(home, R.id.broked_class);
        Screens.waitFor(() -> titles(shownList(home)).size() == 4);
        assertEquals(Arrays.asList("少儿英语口语", "初二数学提高班", "少儿书法入门", "初三物理冲刺"), titles(shownList(home)));
        assertTrue(Screens.view(home, R.id.broked_class).isSelected());

        // Position 4 counts the header row, so it taps the fourth course, c2.
        BrokeScreens.tapRow(shownList(home), 4);
        Intent course = Screens.waitForStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c2", course.getStringExtra("id"));
        assertEquals("初三物理冲刺", course.getStringExtra("name"));
    }

    @Test
    public void aCourseFollowedOnItsPageShowsInTheBrokerTabsFollowedList() {
        HomeActivity home = BrokeScreens.signIn("13800138001", "123456");
        Screens.click(home, R.id.tab_broker);
        Screens.click(home, R.id.broked_class);
        Screens.waitFor(() -> shownList(home) != null && titles(shownList(home)).size() == 4);
        // Position 2 is the second distributed course.
        BrokeScreens.tapRow(shownList(home), 2);
        CourseHomeActivity page = Screens.next(CourseHomeActivity.class);
        Screens.waitFor(() -> BrokeScreens.texts(page).contains("启明教育"));
        Screens.click(page, R.id.attention);
        // The follow is stored in HomeApi before the followed list is checked.
        Screens.waitFor(() -> HomeApi.follows.get("u100011").contains("c1"));
        Screens.click(home, R.id.broke_class_notice);
        // The new follow is added at the end of the followed list.
        Screens.waitFor(() -> titles(shownList(home)).equals(Arrays.asList("少儿英语口语", "少儿书法入门", "初二数学提高班")));
    }

    @Test
    public void aBrokerTabCourseOpensItsFullPageAndIsDistributedFromIt() {
        HomeActivity home = BrokeScreens.signIn("13800138001", "123456");
        Screens.click(home, R.id.tab_broker);
        Screens.waitFor(() -> shownList(home) != null && titles(shownList(home)).size() == 2);
        // Position 2 is the second followed course, c4.
        BrokeScreens.tapRow(shownList(home), 2);
        CourseHomeActivity page = Screens.next(CourseHomeActivity.class);
        Screens.waitFor(() -> BrokeScreens.texts(page).containsAll(Arrays.asList("少儿书法入门", "墨香书画院", "￥900.0")));
        Screens.click(page, R.id.share);
        Screens.waitFor(() -> OnekeyShare.lastShown() != null && OnekeyShare.lastShown().get("url").contains("id=c4&"));
        Screens.click(page, R.id.brokeNow);
        BrokeActivity broke = Screens.next(BrokeActivity.class);
        Screens.click(broke, R.id.to_broke_inner_WeiDian);
        ContactListOfParentsForBrokeActivity parents = Screens.next(ContactListOfParentsForBrokeActivity.class);
        ListView list = Screens.view(parents, R.id.listView);
        Screens.waitFor(() -> list.getAdapter().getCount() == 4);
        BrokeScreens.tapRow(list, 0);
        Screens.click(parents, R.id.send_content_borke);
        waitForToast("已推荐给1位家长");
        // One share is added for c4, bringing it to 4.
        assertEquals(4, sharesOf("u100011", "c4"));
    }

    // ---- keywords on a friend (J19) -----------------------------------------------------

    private static List<String> labelsOf(String owner, String friend) {
        List<String> out = new java.util.ArrayList<>();
        // The label texts ChatApi holds for the owner's friend, in stored order.
        for (com.bralevo.server.ChatApi.Label l : com.bralevo.server.ChatApi.friends.get(owner).get(friend)) {
            out.add(l.text);
        }
        return out;
    }

    /** The contact list opens the friend's page with its tags; "编辑标签" opens the keywords. */
    private BrokeTagActivity openTags(Activity[] friendOut) {
        // The friend page gets the same labels ChatApi holds, so the page and the store start
        // alike.
        java.util.ArrayList<SortContactsBean.Tagbean> tags = new java.util.ArrayList<>();
        for (com.bralevo.server.ChatApi.Label l : com.bralevo.server.ChatApi.friends.get("u100011").get("u100031")) {
            SortContactsBean.Tagbean t = new SortContactsBean.Tagbean();
            t.setId(l.id);
            t.setText(l.text);
            tags.add(t);
        }
        FriendSimpleDataActivity friend = BrokeScreens.open(FriendSimpleDataActivity.class, new Intent()
                .putExtra("yongHuId", "u100031").putExtra("haoYouBiaoZhi", "1").putExtra("taglist", tags));
        // Handed back through the array because the method already returns the keyword page.
        friendOut[0] = friend;
        Screens.click(friend, R.id.title_right_text);
        return Screens.next(BrokeTagActivity.class);
    }

    private static List<List<String>> tagRows(BrokeTagActivity page) {
        return BrokeScreens.rows(Screens.<android.widget.GridView>view(page, R.id.tags));
    }

    @Test
    public void keywordsAddedAndDeletedOnAFriendGoBackToTheFriendsPage() {
        Activity[] friend = new Activity[1];
        BrokeTagActivity page = openTags(friend);
        // Two starting keywords, one per grid cell, and a count of 2.
        assertEquals(Arrays.asList(Arrays.asList("家长"), Arrays.asList("数学")), tagRows(page));
        assertEquals("2", Screens.<TextView>view(page, R.id.tag_nums).getText().toString());

        Screens.type(page, R.id.edit_tag, "周末");
        Screens.click(page, R.id.add);
        Screens.waitFor(() -> tagRows(page).size() == 3);
        // The added keyword goes to the end, in ChatApi as well.
        assertEquals(Arrays.asList("家长", "数学", "周末"), labelsOf("u100011", "u100031"));

        android.widget.GridView grid = Screens.view(page, R.id.tags);
        // Cell 0's delete button removes the first keyword.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.delet_tag_exist_1).performClick();
        Screens.waitFor(() -> tagRows(page).size() == 2);
        assertEquals(Arrays.asList("数学", "周末"), labelsOf("u100011", "u100031"));

        Screens.click(page, R.id.left_button);
        // Going back returns RESULT_OK to the friend page, with the two remaining keywords in
        // taglist.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(2, ((List<?>) shadowOf(page).getResultIntent().getSerializableExtra("taglist")).size());
    }

    @Test
    public void anEmptyKeywordOrASixthOneIsRefused() {
        BrokeTagActivity page = openTags(new Activity[1]);
        // Adding with an empty field is refused with a toast.
        Screens.click(page, R.id.add);
        waitForToast("标签内容不能为空");
        for (String t : new String[]{"周末", "试听", "英语"}) {
            Screens.type(page, R.id.edit_tag, t);
            // The add button is enabled by hand before each tap, so every tap reaches the page.
            Screens.view(page, R.id.add).setEnabled(true);
            Screens.click(page, R.id.add);
            Screens.waitFor(() -> labelsOf("u100011", "u100031").contains(t));
        }
        // Two starting keywords plus three added make five.
        Screens.waitFor(() -> tagRows(page).size() == 5);
        Screens.type(page, R.id.edit_tag, "多余");
        Screens.view(page, R.id.add).setEnabled(true);
        Screens.click(page, R.id.add);
        // A sixth keyword is refused, and the store keeps five.
        waitForToast("最多支持5个标签");
        assertEquals(5, labelsOf("u100011", "u100031").size());
    }

    // ---- income (J6) ------------------------------------------------------------------

    @Test
    public void incomeListsSuccessfulDistributionsByMonthAndOpensTheirRecords() {
        IncomeActivity income = BrokeScreens.open(IncomeActivity.class, new Intent());
        ListView list = Screens.view(income, R.id.listView);
        Screens.waitFor(() -> list.getAdapter().getCount() > 0);
        List<List<String>> rows = BrokeScreens.rows(list);
        List<String> months = new java.util.ArrayList<>();
        // Records fall 1, 5 and 12 days back, and each distinct month among them adds a header
        // row. Example: on the 3rd, 1 day back is this month while 5 and 12 days back are last
        // month, giving 2 headers and 5 rows.
        for (int ago : new int[]{1, 5, 12}) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -ago);
            String m = new SimpleDateFormat("yyyy年MM月").format(c.getTime());
            if (!months.contains(m)) {
                months.add(m);
            }
        }
        assertEquals(3 + months.size(), rows.size());
        assertEquals(Arrays.asList(months.get(0)), rows.get(0));
        // Newest month first; its first record shows +60.00 with the organization and course
        // title.
        assertTrue(rows.get(1).containsAll(Arrays.asList("+60.00", "晨光外语少儿英语口语")));
        assertTrue(rows.toString().contains("+120.00"));

        // Row 1's base layout opens the record detail, passing the share id and the course id.
        list.getAdapter().getView(1, null, list).findViewById(R.id.base_layout).performClick();
        Intent detail = Screens.waitForStartedActivity();
        assertEquals(BrokeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s202", detail.getStringExtra("id"));
        assertEquals("c3", detail.getStringExtra("courseID"));
    }
}
