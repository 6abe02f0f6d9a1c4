/*
 * Exercises the signed-in broker's customer screens in Robolectric: the list, a customer's detail,
 * its settings, the remark, impression and follow-up record editors, deletion, and a pushed lead.
 * Helpers reach each screen by the taps a user makes, chaining openList, openDetail, openSetting
 * and openRecord, and each hands its screen to the next. Assertions check both the views and the
 * in-memory BrokeApi store, which customer() reads back by id. A child screen's result is handed
 * to its caller by hand with receiveResult. For that, the start intent must be peeked before
 * Screens.next takes the child.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.activity.BaiduMapSelectActivity;
import com.bralevo.broker.activity.BaiduMapShowActivity;
import com.bralevo.broker.activity.MyCustomer.CustomerDetailActivity;
import com.bralevo.broker.activity.MyCustomer.CustomerDetailSettingActivity;
import com.bralevo.broker.activity.MyCustomer.CustomerImpressActivity;
import com.bralevo.broker.activity.MyCustomer.CustomerRecordActivity;
import com.bralevo.broker.activity.MyCustomer.CustomerRemarkActivity;
import com.bralevo.broker.activity.MyCustomer.GetCustomerFromMessageActivity;
import com.bralevo.broker.activity.MyCustomer.MyCustomerActivity;
import com.bralevo.broker.ui.TagLayout;
import com.bralevo.server.BrokeApi;
import com.bralevo.shop.mobile.broker.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomerTest extends BrokerTestCase {

    /**
     * Every test runs as the same broker account, so the four seeded customers and their ids k1,
     * k2 and so on are the same in every test.
     */
    @Before
    public void signIn() {
        BrokeScreens.signIn("13800138001", "123456");
    }

    /**
     * Screens.view is generic, so an id that names a view other than a TextView fails here with a
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return Screens.<TextView>view(a, id).getText().toString();
    }

    /**
     * Linear scan of BrokeApi.customers by id. It returns null when no customer has that id, which
     * the deletion test relies on through assertNull.
     */
    private static BrokeApi.Customer customer(String id) {
        for (BrokeApi.Customer c : BrokeApi.customers) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The Me tab's "我的客户" entry opens the list with no extras. */
    private MyCustomerActivity openList() {
        // The empty Intent matches the launch from the Me tab. The wait requires an adapter with
        // at least one row, so row assertions never see a list that is still loading.
        MyCustomerActivity list = BrokeScreens.open(MyCustomerActivity.class, new Intent());
        Screens.waitFor(() -> list(list).getAdapter() != null && list(list).getAdapter().getCount() > 0);
        return list;
    }

    private static ListView list(MyCustomerActivity a) {
        return Screens.view(a, R.id.listView);
    }

    /** Opens the detail of the row as the user taps it. */
    private CustomerDetailActivity openDetail(int row) {
        MyCustomerActivity list = openList();
        // Screens.next takes the activity that the row tap started, so it must follow the tap with
        // no other start in between.
        BrokeScreens.tapRow(list(list), row);
        CustomerDetailActivity detail = Screens.next(CustomerDetailActivity.class);
        // The right title button becomes enabled only once the detail has loaded, so callers may
        // read the detail's fields and open its settings right away.
        Screens.waitFor(() -> Screens.view(detail, R.id.title_right_text).isEnabled());
        return detail;
    }

    private CustomerDetailSettingActivity openSetting(CustomerDetailActivity detail) {
        // The detail's right title button is the way into the settings screen. openDetail has
        // already waited for it to be enabled.
        Screens.click(detail, R.id.title_right_text);
        return Screens.next(CustomerDetailSettingActivity.class);
    }

    /** The first customer's follow-up record screen, opened from its settings. */
    private CustomerRecordActivity openRecord() {
        // Always customer row 0, so the record assertions read customer k1.
        CustomerDetailSettingActivity setting = openSetting(openDetail(0));
        Screens.click(setting, R.id.customer_detail_setting_record);
        return Screens.next(CustomerRecordActivity.class);
    }

    private static void confirmDialog() {
        // Precondition: a dialog has been shown, otherwise getLatestDialog yields null and the
        // click throws. Screens.idle(0) then drains the looper, so the confirm handler has run
        // before the caller asserts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
        Screens.idle(0);
    }

    private void waitForToast(String text) {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theListIsSortedByPinyinShowsRemarksAndFindsByPinyin() {
        MyCustomerActivity list = openList();
        // Each row is [section letter, shown name, optional badge]. The Z row shows the customer's
        // remark in place of the name, yet it is sorted under Z, so sorting and pinyin search use
        // the name rather than the remark.
        List<List<String>> rows = BrokeScreens.rows(list(list));
        assertEquals(Arrays.asList(Arrays.asList("C", "陈静", "新客户"), Arrays.asList("S", "孙丽"),
                Arrays.asList("W", "王雪"), Arrays.asList("Z", "老赵")), rows);

        // Typing a pinyin syllable narrows the list to the one matching customer and shows the
        // clear button, rl_delete_phone.
        Screens.type(list, R.id.et_search_content, "zhao");
        assertEquals(Arrays.asList(Arrays.asList("Z", "老赵")), BrokeScreens.rows(list(list)));
        assertEquals(View.VISIBLE, Screens.view(list, R.id.rl_delete_phone).getVisibility());

        // Row 0 of the filtered list maps to the filtered item, so the opened detail gets k2/p2
        // and its remark, not the ids of the unfiltered first row.
        BrokeScreens.tapRow(list(list), 0);
        Intent opened = Screens.waitForStartedActivity();
        assertEquals("k2", opened.getStringExtra("customerId"));
        assertEquals("p2", opened.getStringExtra("parentId"));
        assertEquals("老赵", opened.getStringExtra("remark"));

        // Clearing the search restores all four rows.
        Screens.click(list, R.id.rl_delete_phone);
        assertEquals(4, list(list).getAdapter().getCount());
    }

    @Test
    public void theDetailShowsTheCustomerAndOpensTheAddressOnTheMap() {
        CustomerDetailActivity detail = openDetail(0);
        assertEquals("陈静", text(detail, R.id.tv_customer_detail_name));
        assertEquals("13600000002", text(detail, R.id.tv_customer_detail_phone));
        assertEquals("小学三年级", text(detail, R.id.tv_customer_detail_child_xueduan));
        assertEquals("数学", text(detail, R.id.tv_customer_detail_broke));
        // The remark field shows this placeholder when the customer has no remark.
        assertEquals("暂无备注", text(detail, R.id.tv_customer_detail_remark));
        assertEquals("科技路10号", text(detail, R.id.tv_customer_detail_address));
        // Customer k1's impression holds two tags, so the tag layout builds two children.
        assertEquals(2, Screens.<TagLayout>view(detail, R.id.customer_detail_impress_tag_layout).getChildCount());
        assertTrue(BrokeScreens.texts(detail).contains("电话沟通，家长想了解试听"));

        // Tapping the address row starts the map viewer with the stored coordinates. The 1e-9
        // delta only absorbs double rounding.
        Screens.click(detail, R.id.ll_customer_detail_address);
        Intent map = Screens.waitForStartedActivity();
        assertEquals(BaiduMapShowActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(34.23, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(108.89, map.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void aCustomerWithoutAddressImpressionOrRecordsHidesThoseSections() {
        // Row 1 has no address, impression or records, so all three sections are GONE rather than
        // left empty.
        CustomerDetailActivity detail = openDetail(1);
        assertEquals("孙丽", text(detail, R.id.tv_customer_detail_name));
        assertEquals(View.GONE, Screens.view(detail, R.id.layout_customer_address).getVisibility());
        assertEquals(View.GONE, Screens.view(detail, R.id.layout_customer_impress).getVisibility());
        assertEquals(View.GONE, Screens.view(detail, R.id.layout_customer_record).getVisibility());
    }

    @Test
    public void aRemarkSavedInTheSettingsShowsThereAndInTheList() {
        CustomerDetailActivity detail = openDetail(0);
        CustomerDetailSettingActivity setting = openSetting(detail);
        assertEquals("暂无备注", text(setting, R.id.tv_customer_detail_setting_remark));
        Screens.click(setting, R.id.customer_detail_setting_remark);
        // Peeked, not taken, before Screens.next consumes it. It is the request intent that
        // receiveResult needs at the end.
        Intent toRemark = shadowOf(Screens.app()).peekNextStartedActivity();
        CustomerRemarkActivity remark = Screens.next(CustomerRemarkActivity.class);
        // Nine characters go in, only the first eight stay, and a toast names the 8-character
        // limit.
        Screens.type(remark, R.id.edit_remark, "一二三四五六七八九");
        assertEquals("最多输入8个字符", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八", text(remark, R.id.edit_remark));
        Screens.type(remark, R.id.edit_remark, "小陈妈妈");
        // Saving writes the remark straight to the store, so customer("k1") sees it before any
        // result reaches the settings screen.
        Screens.click(remark, R.id.title_right_text);
        Screens.waitFor(remark::isFinishing);
        assertEquals("小陈妈妈", customer("k1").remarkName);

        // The settings row updates only when the remark screen's result intent is handed back to
        // it.
        shadowOf(setting).receiveResult(toRemark, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("小陈妈妈", text(setting, R.id.tv_customer_detail_setting_remark));

        // A freshly opened list shows the new remark in place of the name, still in section C.
        MyCustomerActivity list = openList();
        assertEquals(Arrays.asList("C", "小陈妈妈", "新客户"), BrokeScreens.rows(list(list)).get(0));
    }

    @Test
    public void impressionTagsPickedAndAddedAreSavedCommaJoined() {
        CustomerDetailActivity detail = openDetail(0);
        CustomerDetailSettingActivity setting = openSetting(detail);
        Screens.click(setting, R.id.customer_detail_setting_impress);
        CustomerImpressActivity impress = Screens.next(CustomerImpressActivity.class);
        TagLayout demo = Screens.view(impress, R.id.customer_impress_demo_tagLayout);
        TagLayout selected = Screens.view(impress, R.id.customer_impress_select_tagLayout);
        // The suggestion pool loads asynchronously, so the test waits for its four tags. The
        // selected layout starts with k1's two stored tags, hence "2/20".
        Screens.waitFor(() -> demo.getChildCount() == 4);
        assertEquals(2, selected.getChildCount());
        assertEquals("2/20", text(impress, R.id.customer_impress_select_tagNum));

        // Tapping a suggestion adds it to the selection: 2 + 1 = "3/20".
        demo.getChildAt(0).performClick();
        assertEquals("3/20", text(impress, R.id.customer_impress_select_tagNum));
        // The change button loads another batch of suggestions, so position 0 now shows a
        // different tag.
        Screens.click(impress, R.id.customer_impress_demo_tag_change);
        assertEquals("价格敏感", ((TextView) demo.getChildAt(0)).getText().toString());

        Screens.type(impress, R.id.customer_impress_et_content, "爱问问题");
        // A typed tag is added too: 3 + 1 = "4/20".
        Screens.click(impress, R.id.customer_impress_add);
        assertEquals("4/20", text(impress, R.id.customer_impress_select_tagNum));

        Screens.click(impress, R.id.title_right_text);
        Screens.waitFor(impress::isFinishing);
        // The tags are stored in selection order, joined by commas with no spaces: the two stored
        // ones, then the picked one, then the typed one.
        assertEquals("重视教育,周末有空,认真负责,爱问问题", customer("k1").impression);
    }

    @Test
    public void aFollowUpRecordIsSavedAndAnEmptyOneIsRefused() {
        CustomerRecordActivity record = openRecord();
        Screens.type(record, R.id.et_customer_record_content, "约好周六试听");
        // The counter shows the typed length out of 100: six characters give "6/100".
        assertEquals("6/100", text(record, R.id.tv_customer_record_content_count));
        Screens.click(record, R.id.title_right_text);
        Screens.waitFor(record::isFinishing);
        // The new record is inserted at index 0. A size of 2 means k1 had one record before.
        assertEquals("约好周六试听", customer("k1").records.get(0).get("content"));
        assertEquals(2, customer("k1").records.size());
    }

    @Test
    public void leavingARecordSavesTheTextEditedAfterTheSaveQuestionWasDismissed() {
        CustomerRecordActivity record = openRecord();
        Screens.type(record, R.id.et_customer_record_content, "约好");
        // Leaving with unsaved text asks whether to save. cancel() dismisses that question without
        // choosing either answer.
        Screens.click(record, R.id.left_button);
        ShadowDialog.getLatestDialog().cancel();
        Screens.type(record, R.id.et_customer_record_content, "约好周六试听");
        Screens.click(record, R.id.left_button);
        // The second question is confirmed. The stored content is the text at that moment, not the
        // text from when the first question was shown.
        confirmDialog();
        Screens.waitFor(record::isFinishing);
        assertEquals("约好周六试听", customer("k1").records.get(0).get("content"));
    }

    @Test
    public void deletingACustomerClosesTheDetailAndDropsItFromTheList() {
        // Row 3 of the sorted list is customer k2, which the detail shows under its own name
        // rather than its remark.
        CustomerDetailActivity detail = openDetail(3);
        assertEquals("赵磊", text(detail, R.id.tv_customer_detail_name));
        Screens.click(detail, R.id.title_right_text);
        Intent toSetting = shadowOf(Screens.app()).peekNextStartedActivity();
        CustomerDetailSettingActivity setting = Screens.next(CustomerDetailSettingActivity.class);
        // In settings the right title button deletes the customer, after the confirmation dialog
        // that confirmDialog accepts.
        Screens.click(setting, R.id.title_right_text);
        confirmDialog();
        // Settings sets RESULT_CODE_DELETE once the deletion is done, and by then k2 has left the
        // store.
        Screens.waitFor(() -> shadowOf(setting).getResultCode() == CustomerDetailSettingActivity.RESULT_CODE_DELETE);
        assertNull(customer("k2"));
        Dialog done = ShadowDialog.getLatestDialog();
        // The second dialog reports success. Its yes_bind button finishes the settings screen.
        done.findViewById(R.id.yes_bind).performClick();
        assertTrue(setting.isFinishing());
        // Handing the delete code back to the detail makes it finish as well, so the user lands on
        // the list again.
        shadowOf(detail).receiveResult(toSetting, CustomerDetailSettingActivity.RESULT_CODE_DELETE, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theSettingsPassTheStoredAddressToTheMapPicker() {
        CustomerDetailActivity detail = openDetail(0);
        CustomerDetailSettingActivity setting = openSetting(detail);
        Screens.click(setting, R.id.customer_detail_setting_address);
        Intent map = Screens.waitForStartedActivity();
        assertEquals(BaiduMapSelectActivity.class.getName(), map.getComponent().getClassName());
        // The map picker receives the customer's parentId and stored address so that it can start
        // from the current place.
        assertEquals("p1", map.getStringExtra("parentId"));
        assertEquals("科技路10号", map.getStringExtra("address"));
        assertEquals(34.23, map.getDoubleExtra("latitude", 0), 1e-9);
    }

    /** The chat row of a pushed lead opens the screen with title, msg and id (see ChatTest). */
    @Test
    public void aPushedLeadIsOpenedOnceAndBecomesACustomer() {
        // The extras are the ones a chat row sets for a pushed lead.
        GetCustomerFromMessageActivity lead = BrokeScreens.open(GetCustomerFromMessageActivity.class,
                new Intent().putExtra("title", "启明教育").putExtra("msg", "想给孩子报数学").putExtra("id", "S1"));
        // Before the lead is opened, only before_access is visible, and it shows 2 opens left.
        Screens.waitFor(() -> Screens.view(lead, R.id.before_access).getVisibility() == View.VISIBLE);
        assertEquals("来自启明教育的推送", text(lead, R.id.title_textView));
        assertEquals("2", text(lead, R.id.leftOpenTimes));
        assertEquals(View.GONE, Screens.view(lead, R.id.after_access).getVisibility());

        // Opening the lead reveals the parent's contact and student details and uses one of the
        // opens: 2 − 1 = "1".
        Screens.click(lead, R.id.access);
        Screens.waitFor(() -> Screens.view(lead, R.id.after_access).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, Screens.view(lead, R.id.before_access).getVisibility());
        assertEquals(Arrays.asList("启明教育", "黄丽", "13700000041", "黄小明 小学四年级", "数学"),
                Arrays.asList(text(lead, R.id.orgName), text(lead, R.id.nick_name), text(lead, R.id.parent_contact_info),
                        text(lead, R.id.student_info), text(lead, R.id.prefer_subject)));
        assertEquals("1", text(lead, R.id.leftOpenTimes2));

        // The store records which broker opened the lead. It also creates a customer flagged new
        // (isNew 1) with the lead's name, phone and subject.
        assertEquals("u100011", BrokeApi.lead("S1").openedBy);
        BrokeApi.Customer taken = BrokeApi.customerOf("2001", "p41");
        assertEquals(Arrays.asList("黄丽", "13700000041", "数学", 1),
                Arrays.asList(taken.name, taken.phone, taken.subject, taken.isNew));
    }
}
