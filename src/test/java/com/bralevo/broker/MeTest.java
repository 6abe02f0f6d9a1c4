/*
 * Holds the shared login and view helpers that MeTabTest also uses, plus tests for the Me pages:
 * about, the web page, the course QR code, feedback and help problems, and the identity check.
 * Tests drive real activities under Robolectric and verify what reached the fake server through
 * MeApi's recorded lists and the server's user store. Activities that an app only starts for a
 * result, such as the album and the crop, are answered by hand through ShadowActivity. loginAs
 * drains the started-activity queue, so later waits see only what a test itself triggers.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.activity.AboutActivity;
import com.bralevo.broker.activity.Activity_ShowAdvertis;
import com.bralevo.broker.activity.BigImageShowActivity;
import com.bralevo.broker.activity.CertificationIdCardActivity;
import com.bralevo.broker.activity.HelpOfFeedbackActivity;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.ProblemListOfFeedBackActivity;
import com.bralevo.broker.activity.QRCodeForBrokeActivity;
import com.bralevo.broker.activity.UserInfoChangeActivity;
import com.bralevo.broker.activity.YiJianActivity;
import com.bralevo.broker.ui.dialog.OneButtonDialog;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.server.MeApi;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeTest extends BrokerTestCase {

    /** Logs in with the password on the login screen, as a user does, and returns the home screen. */
    static HomeActivity loginAs(String phone, String pwd) {
        // Each call builds a fresh login screen, so several logins in one test do not share a
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, phone);
        Screens.type(login, R.id.login_edit_pwd, pwd);
        Screens.click(login, R.id.login_linear_tologin);
        HomeActivity home = Screens.next(HomeActivity.class);
        // what the home screen opens by itself (e.g. the preference setup) is not these tests' concern
        Screens.idle(100);
        // Drains every activity started so far. Otherwise a later getNextStartedActivity or
        // waitForStartedActivity would return one of these instead of the one the test triggered.
        while (shadowOf(Screens.app()).getNextStartedActivity() != null) {
            Screens.idle(100);
        }
        return home;
    }

    /**
     * Polls because the toast often follows an asynchronous server reply. It matches only the
     * latest toast, not any earlier one.
     */
    static void waitForToast(String text) {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Assumes the view with this id is a TextView; any other view type fails the cast.
     */
    static String text(android.app.Activity activity, int id) {
        return Screens.<TextView>view(activity, id).getText().toString();
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", text(about, R.id.title_textView));
        assertEquals("版本 1.0", text(about, R.id.about_version));
    }

    @Test
    public void theWebPageLoadsItsUrlUnderItsTitle() {
        Intent intent = new Intent(Screens.app(), Activity_ShowAdvertis.class)
                .putExtra("url", "http://127.0.0.1/ad/1.html").putExtra("title", "暑期课程");
        Activity_ShowAdvertis page = Robolectric.buildActivity(Activity_ShowAdvertis.class, intent).setup().get();
        assertEquals("暑期课程", text(page, R.id.title_textView));
        WebView web = Screens.view(page, R.id.advertis_webview);
        // The shadow records the URL handed to the WebView without fetching it, so the check needs
        // no network.
        assertEquals("http://127.0.0.1/ad/1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theCourseQrCodeShowsUnderTheCourseName() throws Exception {
        // The login supplies the agentId (2001 for this broker) that ends up inside the encoded
        // URL.
        loginAs("13800138001", "123456");
        Intent intent = new Intent(Screens.app(), QRCodeForBrokeActivity.class)
                .putExtra("courseId", "301").putExtra("courseName", "少儿英语启蒙");
        QRCodeForBrokeActivity qr = Robolectric.buildActivity(QRCodeForBrokeActivity.class, intent).setup().get();
        assertEquals("少儿英语启蒙", text(qr, R.id.qrcode_course_name));
        ImageView image = Screens.view(qr, R.id.qrcode_image);
        // Fails with a ClassCastException if the image holds anything but a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(qr.getResources().getDimensionPixelSize(R.dimen.qrcode_size), bitmap.getWidth());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Copies the ARGB pixels into ZXing. The PURE_BARCODE hint tells the reader the bitmap
        // holds only the code with no margin content, which a generated image satisfies.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The expected text joins HttpUtil.URL, the courseId 301 from the intent and the logged-in
        // broker's agentId.
        assertEquals(HttpUtil.URL + "/course2_1_0/courseMainHTML5?id=301&agentId=2001",
                new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @Test
    public void feedbackIsSentWithItsTypeAndContact() {
        loginAs("13800138001", "123456");
        YiJianActivity yijian = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        // The text box stays disabled until a feedback type is chosen.
        assertFalse(Screens.view(yijian, R.id.yijian_edit).isEnabled());
        Screens.click(yijian, R.id.radioButton2);
        assertTrue(Screens.view(yijian, R.id.yijian_edit).isEnabled());
        Screens.type(yijian, R.id.yijian_edit, "希望增加课程筛选");
        Screens.type(yijian, R.id.phone_or_email, "13800138001");
        Screens.click(yijian, R.id.submit_feedback);
        waitForToast("感谢您的反馈");
        assertTrue(yijian.isFinishing());
        Map<String, String> sent = MeApi.feedbacks.get(0);
        // radioButton2 is sent as type "2".
        assertEquals("2", sent.get("type"));
        assertEquals("希望增加课程筛选", sent.get("content"));
        assertEquals("13800138001", sent.get("contact"));
        assertEquals("u100011", sent.get("userName"));
        // The device info is Build.MODEL as Robolectric reports it.
        assertEquals(Build.MODEL, sent.get("facilityInfo"));
    }

    @Test
    public void feedbackNeedsATypeTextAndContactBeforeItIsSent() {
        loginAs("13800138001", "123456");
        YiJianActivity yijian = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        Screens.click(yijian, R.id.submit_feedback);
        // Checked at once, with no wait, because validation fails before any request is made. The
        // checks run in order: type, then content, then contact.
        assertEquals("请先选择反馈类型", ShadowToast.getTextOfLatestToast());
        Screens.click(yijian, R.id.radioButton1);
        // Pauses between submits so each click is handled on its own.
        Screens.idle(1000);
        Screens.click(yijian, R.id.submit_feedback);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        Screens.type(yijian, R.id.yijian_edit, "页面加载慢");
        Screens.idle(1000);
        Screens.click(yijian, R.id.submit_feedback);
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        // None of the three rejected submits reached the server.
        assertTrue(MeApi.feedbacks.isEmpty());
    }

    @Test
    public void helpProblemsOpenOneByOneOrAsAList() {
        // No login here; the help problems load without one.
        YiJianActivity yijian = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        // The more link shows only after the problem list has loaded.
        Screens.waitFor(() -> Screens.view(yijian, R.id.more).isShown());
        // Labels carry a zero-based index prefix.
        assertEquals("0、如何推荐课程给家长？", text(yijian, R.id.problem1));
        assertEquals("1、返佣什么时候到账？", text(yijian, R.id.problem2));

        Screens.click(yijian, R.id.problem2);
        HelpOfFeedbackActivity help = Screens.next(HelpOfFeedbackActivity.class);
        // The detail page shows the problem without its index prefix.
        assertEquals("返佣什么时候到账？", text(help, R.id.problem));
        assertEquals("家长完成报名并上课后，返佣会在7个工作日内进入钱包。", text(help, R.id.answer));

        Screens.idle(1000);
        Screens.click(yijian, R.id.more);
        ProblemListOfFeedBackActivity list = Screens.next(ProblemListOfFeedBackActivity.class);
        ListView rows = Screens.view(list, R.id.question_list);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("2、如何修改绑定手机号？", rows.getAdapter().getItem(2));
        // Clicking row 2 opens the third problem's detail, matching the list's zero-based prefix.
        shadowOf(rows).performItemClick(2);
        HelpOfFeedbackActivity third = Screens.next(HelpOfFeedbackActivity.class);
        assertEquals("如何修改绑定手机号？", text(third, R.id.problem));
    }

    @Test
    public void withoutHelpProblemsTheProblemLabelsOpenNothing() {
        // Empties the fake server's help list before the screen loads it.
        MeApi.helpList.clear();
        YiJianActivity yijian = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        settle();
        Screens.click(yijian, R.id.problem1);
        Screens.click(yijian, R.id.problem2);
        // With no login, nothing else has been started, so an empty queue shows that neither label
        // click launched a page.
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());
    }

    /** A small image file, as the album or the crop would leave it. */
    private static File photo(File file) throws IOException {
        // The crop output path may point into a directory that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 80x50 PNG so that a real decodable image sits at the path.
            Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int imageResource(CertificationIdCardActivity check) {
        // Gives the drawable resource the image was inflated from. It no longer matches the
        // placeholder once a bitmap from a file is shown.
        return shadowOf(Screens.<ImageView>view(check, R.id.idcard_image).getDrawable()).getCreatedFromResId();
    }

    /** The album, then the crop, as the user picks and frames the photo. */
    private static void pickAlbumPhoto(CertificationIdCardActivity check) throws IOException {
        Screens.click(check, R.id.idcard_image);
        // Chooses the album entry in the photo-source dialog. The idle lets the pick intent be
        // started.
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_xiangce).performClick();
        Screens.idle(100);
        ShadowActivity device = shadowOf(check);
        Intent album = device.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picked = photo(new File(check.getCacheDir(), "album.png"));
        // Answers the album pick with a file URI, because the picking app never runs.
        device.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = device.getNextStartedActivityForResult().intent;
        // The app chains a crop of the picked file straight after the album result.
        assertEquals(Uri.fromFile(picked), crop.getData());
        // Writes the image where the crop was told to save, since no crop activity runs to produce
        // it.
        photo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        device.receiveResult(crop, Activity.RESULT_OK, new Intent());
        Screens.idle(100);
        // The placeholder must be replaced, proving the cropped file was loaded.
        assertFalse(R.drawable.me_add_picture == imageResource(check));
    }

    @Test
    public void theIdentityCheckSendsNameNumberAndACroppedAlbumPhotoForReview() throws Exception {
        loginAs("13900139002", "654321");
        ActivityController<UserInfoChangeActivity> infoScreen = Robolectric.buildActivity(UserInfoChangeActivity.class).setup();
        UserInfoChangeActivity info = infoScreen.get();
        assertEquals("李华", text(info, R.id.userinfo_name));
        assertEquals("13900139002", text(info, R.id.userinfo_phone));
        assertEquals("未认证", text(info, R.id.userinfo_identity_state));
        Screens.click(info, R.id.userinfo_identity);
        CertificationIdCardActivity check = Screens.next(CertificationIdCardActivity.class);
        Screens.type(check, R.id.idCard_edit_name, "李华");
        Screens.type(check, R.id.idCard_edit_number, "61010319900101123X");

        pickAlbumPhoto(check);

        Screens.click(check, R.id.idCard_linear_submit);
        Screens.waitFor(() -> !MeApi.identifies.isEmpty());
        Map<String, String> sent = MeApi.identifies.get(0);
        assertEquals("李华", sent.get("name"));
        assertEquals("61010319900101123X", sent.get("no"));
        // The uploaded image name comes from a compressed copy of the cropped file.
        assertTrue(sent.get("image").startsWith("compress_crop_"));
        // State 2 on the server follows a successful submit; the next test shows the unsent state
        // is 0.
        assertEquals(2, server.store().byPhone("13900139002").idcardstate);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OneButtonDialog);
        // Confirming the dialog closes the check page.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_bind).performClick();
        assertTrue(check.isFinishing());

        // Pausing and resuming makes the info screen read the state again, which shows the new
        // review state.
        infoScreen.pause().resume();
        assertEquals("审核中", text(info, R.id.userinfo_identity_state));
    }

    @Test
    public void theIdentityCheckWantsAValidNumberAndAPhotoBeforeSending() {
        loginAs("13900139002", "654321");
        CertificationIdCardActivity check = Robolectric.buildActivity(CertificationIdCardActivity.class).setup().get();
        Screens.type(check, R.id.idCard_edit_name, "李华");
        // Ten digits must be rejected, while the 18-digit numbers used elsewhere pass the format
        // check.
        Screens.type(check, R.id.idCard_edit_number, "6101031990");
        Screens.click(check, R.id.idCard_linear_submit);
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801", ShadowToast.getTextOfLatestToast());
        Screens.type(check, R.id.idCard_edit_number, "610103199001011234");
        Screens.idle(1000);
        Screens.click(check, R.id.idCard_linear_submit);
        // With a valid number, the missing photo is what stops the submit.
        assertEquals("\u8bf7\u4e0a\u4f20\u7167\u7247", ShadowToast.getTextOfLatestToast());
        Screens.idle(1000);
        assertTrue(MeApi.identifies.isEmpty());
        // Both rejected submits left the server untouched.
        assertEquals(0, server.store().byPhone("13900139002").idcardstate);

        // The sample link opens a full-size example image from the identity1 drawable.
        Screens.click(check, R.id.idcard_Myimage);
        BigImageShowActivity sample = Screens.next(BigImageShowActivity.class);
        assertEquals(R.drawable.identity1, shadowOf(Screens.<ImageView>view(sample, R.id.big_image).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCancelledPickKeepsThePlaceholderAndAnEndedSessionLeadsToLogin() throws Exception {
        loginAs("13900139002", "654321");
        CertificationIdCardActivity check = Robolectric.buildActivity(CertificationIdCardActivity.class).setup().get();
        Screens.click(check, R.id.idcard_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_xiangce).performClick();
        Screens.idle(100);
        Intent album = shadowOf(check).getNextStartedActivityForResult().intent;
        // A cancelled pick with no data must leave the placeholder in place and start no crop.
        shadowOf(check).receiveResult(album, Activity.RESULT_CANCELED, null);
        Screens.idle(100);
        assertEquals(R.drawable.me_add_picture, imageResource(check));

        pickAlbumPhoto(check);
        Screens.type(check, R.id.idCard_edit_name, "李华");
        Screens.type(check, R.id.idCard_edit_number, "61010319900101123X");
        // Clearing the server's sessions makes the submit fail as signed out.
        server.store().sessions.clear();
        Screens.click(check, R.id.idCard_linear_submit);
        Intent next;
        // Skips intents that have no component until the first explicit one, which must be the
        // login screen.
        do {
            next = Screens.waitForStartedActivity();
        } while (next.getComponent() == null); // the album and the crop
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The failed submit recorded nothing and left the identity state at 0.
        assertTrue(MeApi.identifies.isEmpty());
        assertEquals(0, server.store().byPhone("13900139002").idcardstate);
    }
}
