/*
 * Checks the voucher screens against the vouchers the server serves from PrefsApi.state: the batch
 * list, the QR pages of unclaimed codes, the claimed-code records, the scanner, paging and
 * failures. Tests poll settled after opening a screen so lists are read only once no dialog is up.
 * List rows are read as the visible texts ListRows.texts gives for each item between the XListView
 * header and footer. Tests that need data log in as 13800138001 first, and PrefsApi.state can be
 * extended before a screen opens.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.activity.voucher.VoucherActivity;
import com.bralevo.broker.activity.voucher.VoucherFetchRecordActivity;
import com.bralevo.broker.activity.voucher.VoucherManagerActivity;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.QRUtils;
import com.bralevo.server.PrefsApi;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.zxing.QrCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VoucherTest extends BrokerTestCase {

    private static boolean settled() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Holds when no dialog has been shown or the latest one is no longer showing.
        return dialog == null || !dialog.isShowing();
    }

    private static String text(Activity screen, int id) {
        return Screens.<TextView>view(screen, id).getText().toString();
    }

    /** The texts of each item row of an XListView (without its header and footer). */
    private static List<List<String>> items(ListView list) {
        List<List<String>> out = new ArrayList<>();
        // Adapter positions run header rows, then item rows, then footer rows; with one header,
        // two items and one footer the count is 4 and the loop reads positions 1 and 2.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(ListRows.texts(list, i));
        }
        return out;
    }

    private static VoucherManagerActivity openVouchers() {
        ListRows.login("13800138001", "123456");
        VoucherManagerActivity screen = Robolectric.buildActivity(VoucherManagerActivity.class,
                new Intent(Screens.app(), VoucherManagerActivity.class)).setup().get();
        Screens.waitFor(VoucherTest::settled);
        return screen;
    }

    private static VoucherActivity openCodes(VoucherManagerActivity manager, String organisation) {
        // Taps the batch row that shows the organisation name; the screen it opens must be a
        // VoucherActivity.
        ListRows.tap(Screens.view(manager, R.id.voucher_lv), organisation);
        VoucherActivity codes = Screens.next(VoucherActivity.class);
        Screens.waitFor(VoucherTest::settled);
        return codes;
    }

    /** The text of a QR code image; it holds the bare code, as generated, with no background around it. */
    private static String decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels go to ZXing as RGB luminance; the PURE_BARCODE hint tells the reader the
        // image holds only the code, so it does not search for it.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void batchesAreListedWithTheirCountsAndValidity() {
        VoucherManagerActivity manager = openVouchers();
        assertEquals("卡券管理", text(manager, R.id.title_textView));
        assertEquals(View.VISIBLE, Screens.view(manager, R.id.img_sys).getVisibility());
        List<List<String>> rows = items(Screens.view(manager, R.id.voucher_lv));
        // Two batches, each row showing its amount, type, organisation, two counts and either a
        // date range or a validity in months.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).containsAll(java.util.Arrays.asList(
                "100", "通用券", "启航教育小寨校区", "4", "2", "2026-07-01 至 2026-12-31")));
        assertTrue(rows.get(1).containsAll(java.util.Arrays.asList("50", "满500减", "雁塔书院", "1", "0", "自家长领取3个月内有效")));
        // Two rows are fewer than a page, so the load-more footer stays hidden.
        assertEquals(View.GONE, Screens.view(manager, R.id.xlistview_footer).getVisibility());
    }

    @Test
    public void unclaimedCodesAreShownAsQrPagesAndSaved() throws Exception {
        VoucherActivity codes = openCodes(openVouchers(), "启航教育小寨校区");
        assertEquals("暑期数学班代金券", text(codes, R.id.title_textView));
        // The counter reads current page over total, counted from one: 1/2 for the first of two
        // unclaimed codes.
        assertEquals("1/2", text(codes, R.id.tv_voucher_count));
        ViewPager pager = Screens.view(codes, R.id.vp_voucher);
        // each page draws its code on its own thread: wait for the first page's, whichever child it is
        View[] drawn = new View[1];
        // drawn is a one-slot array so the lambda can hand the found page out; if several children
        // match, the last one wins.
        Screens.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if ("QH5010001".equals(((TextView) child.findViewById(R.id.voucher_qrcode_code)).getText().toString())) {
                    drawn[0] = child;
                }
            }
            return drawn[0] != null;
        });
        View page = drawn[0];
        assertEquals("2026-07-01 至 2026-12-31", ((TextView) page.findViewById(R.id.voucher_qrcode_valid)).getText().toString());
        // The QR image encodes a scan URL built from BASE_ONE_URL with the company code and the
        // voucher code as parameters.
        assertEquals(HttpUtil.BASE_ONE_URL + "saoYiSao?flag=1&comCode=C81&daiJinQuanMa=QH5010001",
                decode((ImageView) page.findViewById(R.id.iv_voucher_qrcode)));

        pager.setCurrentItem(1);
        Screens.idle(100);
        assertEquals("2/2", text(codes, R.id.tv_voucher_count));
        // The save writes into DCIM, which is created first so the folder exists in the test's
        // storage.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        Screens.click(codes, R.id.ll_save_qrcode);
        assertEquals("保存截图成功", ShadowToast.getTextOfLatestToast());
        // Saving while the second page is current stores that page's code, QH5010002, under
        // Broker, with the MD5 of the code as the file name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Broker/" + MD5Util.MD5Encode("QH5010002", "UTF-8") + ".png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void claimedCodesAreListedByUseWithCallAndCopy() {
        VoucherActivity codes = openCodes(openVouchers(), "启航教育小寨校区");
        Screens.click(codes, R.id.title_right_text);
        VoucherFetchRecordActivity records = Screens.next(VoucherFetchRecordActivity.class);
        assertEquals("已领取记录", text(records, R.id.title_textView));
        ListView unused = Screens.view(records, R.id.voucher_record_lv);
        // The first tab lists claimed codes not yet used; one entry is expected once the request
        // answers.
        Screens.waitFor(() -> items(unused).size() == 1);
        assertTrue(items(unused).get(0).containsAll(java.util.Arrays.asList(
                "13600136001", "(陈晓)", "2026-11-02 09:30", "QH5010003", "未消耗")));

        // Builds a detached row view from the adapter so its copy and call buttons can be clicked
        // directly.
        View row = unused.getAdapter().getView(1, null, unused);
        row.findViewById(R.id.tv_voucher_record_item_copy).performClick();
        assertEquals("已经复制到剪贴板！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) Screens.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QH5010003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.img_voucher_record_item_call).performClick();
        // Calling opens a VIEW intent on the claimant's tel: URI rather than placing the call.
        Intent call = Screens.waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:13600136001", call.getDataString());

        // the second tab lists the used codes with the deal and the commission
        ((ViewGroup) Screens.view(records, R.id.slidingTabLayout)).getChildAt(1).performClick();
        Screens.waitFor(() -> {
            ViewPager pager = Screens.view(records, R.id.voucher_fetch_vp);
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = pager.getChildAt(i).findViewById(R.id.voucher_record_lv);
                if (list != unused && list.getAdapter() != null && items(list).size() == 1) {
                    List<String> used = items(list).get(0);
                    // A used entry shows its own phone and time and lacks the not-used status
                    // text.
                    return used.contains("13600136002") && used.contains("2026-11-20 10:00")
                            && !used.contains("未消耗");
                }
            }
            return false;
        });
    }

    @Test
    public void claimedCodesAreListedAgainAfterTheScreenIsRotated() {
        ListRows.login("13800138001", "123456");
        ActivityController<VoucherFetchRecordActivity> controller = Robolectric.buildActivity(
                VoucherFetchRecordActivity.class,
                new Intent(Screens.app(), VoucherFetchRecordActivity.class).putExtra("daiJinQuanId", "501")).setup();
        // The list fills before rotation; recreate then builds a new activity under the same
        // controller, and controller.get() returns that one, which must load the same entry again.
        Screens.waitFor(() -> items(Screens.view(controller.get(), R.id.voucher_record_lv)).size() == 1);
        controller.recreate();
        Screens.waitFor(() -> items(Screens.view(controller.get(), R.id.voucher_record_lv)).size() == 1);
        assertTrue(items(Screens.view(controller.get(), R.id.voucher_record_lv)).get(0).contains("QH5010003"));
    }

    @Test
    public void aBatchWithEveryCodeClaimedOffersTheScanner() {
        VoucherActivity codes = openCodes(openVouchers(), "雁塔书院");
        // Every code of this batch is claimed, so the screen shows its no-content block with the
        // bind button instead of QR pages.
        assertEquals(View.VISIBLE, Screens.view(codes, R.id.ll_no_content).getVisibility());
        assertEquals(View.GONE, Screens.view(codes, R.id.ll_content).getVisibility());
        Screens.click(codes, R.id.tv_go_bind_voucher);
        // this host has no camera: the scanner says so and gives up
        QrCodeActivity scanner = Screens.next(QrCodeActivity.class);
        assertEquals("无法打开相机，请检查相机权限", ShadowToast.getTextOfLatestToast());
        // The finish carries RESULT_CANCELED, so a caller waiting on a result gets no code.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    public void theScannerReturnsTheCodeItReads() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera so Camera.open succeeds; the finally block clears it so
        // later tests again run with no camera.
        ShadowCamera.addCameraInfo(0, info);
        try {
            Screens.click(openVouchers(), R.id.img_sys);
            QrCodeActivity scanner = Screens.next(QrCodeActivity.class);
            assertEquals("扫一扫", text(scanner, R.id.title_textView));
            Camera camera = Camera.open();
            Camera.Size size = camera.getParameters().getPreviewSize();
            // An NV21 preview frame holds a width × height luminance plane plus half as many
            // chroma bytes, hence width × height × 3 / 2; all 255 is a white frame with no code,
            // so the scanner stays open.
            byte[] blank = new byte[size.width * size.height * 3 / 2];
            java.util.Arrays.fill(blank, (byte) 255);
            scanner.onPreviewFrame(blank, camera);
            assertTrue(!scanner.isFinishing());

            // Only the luminance plane is filled: each bitmap pixel's low byte, its blue channel,
            // which for a black or white pixel equals its grey level; the chroma bytes stay zero.
            Bitmap qr = QRUtils.createQRBitmap("QH5010001", size.width, size.height);
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    frame[y * size.width + x] = (byte) (qr.getPixel(x, y) & 0xff);
                }
            }
            scanner.onPreviewFrame(frame, camera);
            assertTrue(scanner.isFinishing());
            // Reading the code finishes the scanner with RESULT_OK and the text in the result
            // extra.
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            assertEquals("QH5010001", shadowOf(scanner).getResultIntent().getStringExtra("result"));
            camera.release();
        } finally {
            ShadowCamera.clearCameraInfo();
        }
    }

    @Test
    public void batchesArePagedTenAtATime() {
        // The nine extra batches reuse the codes of the second stored batch and belong to u100011,
        // the broker logged in below, so they are listed too.
        PrefsApi.Voucher model = PrefsApi.state.vouchers.get(1);
        for (int i = 0; i < 9; i++) {
            PrefsApi.Voucher v = new PrefsApi.Voucher();
            v.daiJinQuanId = "60" + i;
            v.jingJiRen = "u100011";
            v.keTangMing = "分校" + i;
            v.youXiaoYueShu = "1";
            v.codes = model.codes;
            PrefsApi.state.vouchers.add(v);
        }
        VoucherManagerActivity manager = openVouchers();
        ListView list = Screens.view(manager, R.id.voucher_lv);
        // Two stored batches plus nine make 11; the first page shows 10, the footer tap loads the
        // one left, and that eleventh row is the last one added, 分校8.
        assertEquals(10, items(list).size());
        Screens.click(manager, R.id.xlistview_footer);
        Screens.waitFor(() -> items(list).size() == 11);
        assertTrue(items(list).get(10).contains("分校8"));
        // No batches remain, so the footer hides again.
        assertEquals(View.GONE, Screens.view(manager, R.id.xlistview_footer).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheEmptyPageAndUnknownBatchesAreRefused() {
        ListRows.login("13800138001", "123456");
        // With the server down the list request fails, and the screen swaps its list container for
        // the empty page.
        server.down = true;
        VoucherManagerActivity manager = Robolectric.buildActivity(VoucherManagerActivity.class,
                new Intent(Screens.app(), VoucherManagerActivity.class)).setup().get();
        Screens.waitFor(VoucherTest::settled);
        assertEquals(View.VISIBLE, Screens.view(manager, R.id.voucher_empty).getVisibility());
        assertEquals(View.GONE, Screens.view(manager, R.id.ll_lv).getVisibility());

        // another broker's batch is not served
        server.down = false;
        VoucherActivity codes = Robolectric.buildActivity(VoucherActivity.class,
                new Intent(Screens.app(), VoucherActivity.class).putExtra("title", "英语试听代金券")
                        .putExtra("daiJinQuanId", "503")).setup().get();
        Screens.waitFor(() -> "卡券不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, Screens.view(codes, R.id.ll_no_content).getVisibility());
        // The refused batch shows the no-content block and starts no other screen.
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());
    }
}
