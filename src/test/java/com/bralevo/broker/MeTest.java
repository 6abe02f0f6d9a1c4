package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.activity.AboutActivity;
import com.bralevo.broker.activity.Activity_ShowAdvertis;
import com.bralevo.broker.activity.BigImageShowActivity;
import com.bralevo.broker.activity.ChangePhoneNumberActivity;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.QRCodeForBrokeActivity;
import com.bralevo.broker.activity.SetUpdatePwdActivity;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.server.Store;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MeTest extends BrokerTestCase {

    /** Logs in with the password on the login screen, as a user does, and returns the home screen. */
    private HomeActivity loginAs(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, phone);
        Screens.type(login, R.id.login_edit_pwd, pwd);
        Screens.click(login, R.id.login_linear_tologin);
        return Screens.next(HomeActivity.class);
    }

    private void waitForToast(String text) {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(android.app.Activity activity, int id) {
        return Screens.<TextView>view(activity, id).getText().toString();
    }

    @Test
    public void changingThePasswordChecksTheOldOneFirst() {
        loginAs("13700137003", "abc123");
        SetUpdatePwdActivity screen = Robolectric.buildActivity(SetUpdatePwdActivity.class).setup().get();
        Screens.type(screen, R.id.et_pwd, "abc999");
        Screens.type(screen, R.id.et_newpwd, "xyz789");
        Screens.type(screen, R.id.et_newpwd2, "xyz789");
        Screens.click(screen, R.id.update_pwd_submit);
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());

        Screens.type(screen, R.id.et_pwd, "abc123");
        Screens.click(screen, R.id.update_pwd_submit);
        waitForToast("密码修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("xyz789", server.store().byPhone("13700137003").pwd);
    }

    @Test
    public void passwordChangeRulesAreCheckedBeforeAnyRequest() {
        loginAs("13700137003", "abc123");
        SetUpdatePwdActivity screen = Robolectric.buildActivity(SetUpdatePwdActivity.class).setup().get();
        Screens.click(screen, R.id.update_pwd_submit);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        Screens.type(screen, R.id.et_pwd, "abc123");
        Screens.type(screen, R.id.et_newpwd, "abc");
        Screens.type(screen, R.id.et_newpwd2, "abc");
        Screens.click(screen, R.id.update_pwd_submit);
        assertEquals("请输入6-12位的密码", ShadowToast.getTextOfLatestToast());
        Screens.type(screen, R.id.et_newpwd, "xyz789");
        Screens.type(screen, R.id.et_newpwd2, "xyz788");
        Screens.click(screen, R.id.update_pwd_submit);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        Screens.type(screen, R.id.et_newpwd, "12345678");
        Screens.type(screen, R.id.et_newpwd2, "12345678");
        Screens.click(screen, R.id.update_pwd_submit);
        assertEquals("密码必须是字母+数字组合", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", server.store().byPhone("13700137003").pwd);
    }

    @Test
    public void changingTheBoundPhoneChecksThePasswordAndTheCodeThenAsksToLogInAgain() {
        loginAs("13800138001", "123456");
        ChangePhoneNumberActivity screen = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        Screens.type(screen, R.id.et_pwd, "000000");
        Screens.type(screen, R.id.et_newpwd, "13511112222");
        Screens.click(screen, R.id.register_text_code);
        waitForToast("登录密码错误");
        assertEquals(null, server.store().lastSmsCode("13511112222"));

        Screens.type(screen, R.id.et_pwd, "123456");
        Screens.idle(1000);
        Screens.click(screen, R.id.register_text_code);
        Screens.waitFor(() -> server.store().lastSmsCode("13511112222") != null);
        assertFalse(Screens.view(screen, R.id.register_text_code).isEnabled());
        Screens.type(screen, R.id.et_newpwd2, server.store().lastSmsCode("13511112222"));
        Screens.click(screen, R.id.update_pwd_submit);

        Screens.next(LoginActivity.class);
        Store.Account account = server.store().byUserName("u10001");
        assertEquals("13511112222", account.phone);
        assertEquals("13511112222", account.registerPhone);
    }

    @Test
    public void theNewPhoneMustBeVerifiedFreeAndDifferent() {
        loginAs("13800138001", "123456");
        ChangePhoneNumberActivity screen = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        Screens.type(screen, R.id.et_pwd, "123456");
        Screens.type(screen, R.id.et_newpwd, "13800138001");
        Screens.click(screen, R.id.register_text_code);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        Screens.idle(1000);
        // a number that belongs to another account gets no code
        Screens.type(screen, R.id.et_newpwd, "13900139002");
        Screens.click(screen, R.id.register_text_code);
        waitForToast("该手机号已注册");
        assertEquals(null, server.store().lastSmsCode("13900139002"));
        // a wrong code changes nothing
        Screens.type(screen, R.id.et_newpwd2, "000000");
        Screens.idle(1000);
        Screens.click(screen, R.id.update_pwd_submit);
        waitForToast("验证码错误或已失效");
        assertEquals("13800138001", server.store().byUserName("u10001").phone);
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", text(about, R.id.title_textView));
        assertEquals("版本 1.0", text(about, R.id.about_version));
    }

    @Test
    public void theBigImageShowsTheGivenDrawableAndATapClosesIt() {
        Intent intent = new Intent(Screens.app(), BigImageShowActivity.class).putExtra("imageId", R.drawable.identity1);
        BigImageShowActivity big = Robolectric.buildActivity(BigImageShowActivity.class, intent).setup().get();
        ImageView image = Screens.view(big, R.id.big_image);
        assertEquals(R.drawable.identity1, shadowOf(image.getDrawable()).getCreatedFromResId());
        Screens.click(big, R.id.big_image);
        assertTrue(big.isFinishing());
    }

    @Test
    public void theWebPageLoadsItsUrlUnderItsTitle() {
        Intent intent = new Intent(Screens.app(), Activity_ShowAdvertis.class)
                .putExtra("url", "http://127.0.0.1/ad/1.html").putExtra("title", "暑期课程");
        Activity_ShowAdvertis page = Robolectric.buildActivity(Activity_ShowAdvertis.class, intent).setup().get();
        assertEquals("暑期课程", text(page, R.id.title_textView));
        WebView web = Screens.view(page, R.id.advertis_webview);
        assertEquals("http://127.0.0.1/ad/1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theCourseQrCodeShowsUnderTheCourseName() throws Exception {
        loginAs("13800138001", "123456");
        Intent intent = new Intent(Screens.app(), QRCodeForBrokeActivity.class)
                .putExtra("courseId", "301").putExtra("courseName", "少儿英语启蒙");
        QRCodeForBrokeActivity qr = Robolectric.buildActivity(QRCodeForBrokeActivity.class, intent).setup().get();
        assertEquals("少儿英语启蒙", text(qr, R.id.qrcode_course_name));
        ImageView image = Screens.view(qr, R.id.qrcode_image);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(qr.getResources().getDimensionPixelSize(R.dimen.qrcode_size), bitmap.getWidth());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(HttpUtil.URL + "/course2_1_0/courseMainHTML5?id=301&agentId=2001",
                new QRCodeReader().decode(binary).getText());
    }
}
