/*
 * Drives the comment screens through Robolectric the way a user would and checks the HomeApi
 * records the test reads directly. The first two tests log in and open an organization's page to
 * write a rated comment, once with photos picked from an album and once with no text. The
 * remaining tests open a comment's detail screen, the broker's own course comment and a photo
 * pager directly by intent. On those screens they praise, reply, view photos and delete. Helpers
 * write small bitmaps into the public DCIM/Camera folder so the album has files to list, gather a
 * window's visible texts, and pass a finished screen's result back to the screen that started it.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bralevo.broker.activity.AlbumActivity;
import com.bralevo.broker.activity.CommentDetailActivity;
import com.bralevo.broker.activity.CommentSuccessActivity;
import com.bralevo.broker.activity.CourseCommentActivity;
import com.bralevo.broker.activity.GalleryActivity;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.HomePgActivity.OrganizationHomeActivity;
import com.bralevo.broker.activity.ImagePagerActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.MyCourseCommentActivity;
import com.bralevo.broker.activity.XiangCeActivity;
import com.bralevo.broker.utils.Bimp;
import com.bralevo.server.HomeApi;
import com.bralevo.shop.mobile.broker.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a parent comment with photos from the organization page; a comment's detail, the
 * broker's own course comment and the photo pager.
 */
public class CommentTest extends BrokerTestCase {

    /**
     * Reaches the write-comment screen by the user's path: password login, then the home page of
     * organization o1, then the comment entry. The test waits for the organization's description
     * text to appear, which shows the page's data has arrived, before it taps that entry.
     */
    private CourseCommentActivity openWriteComment() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, "13800138001");
        Screens.type(login, R.id.login_edit_pwd, "123456");
        Screens.click(login, R.id.login_linear_tologin);
        HomeActivity home = Screens.next(HomeActivity.class);
        // The name extra set here is later expected back unchanged on the success screen's intent.
        Intent intent = new Intent(home, OrganizationHomeActivity.class).putExtra("id", "o1").putExtra("name", "启明教育");
        OrganizationHomeActivity org = Robolectric.buildActivity(OrganizationHomeActivity.class, intent).setup().get();
        Screens.waitFor(() -> texts(org).contains("专注中小学数学与物理辅导。"));
        Screens.click(org, R.id.oz_home_comment_layout);
        return Screens.next(CourseCommentActivity.class);
    }

    /**
     * Puts the texts Screens.visibleTexts finds under the activity's decor view into a fresh list;
     * callers only test membership, so order and repeats do not matter to them.
     */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        Screens.visibleTexts(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Writes an 8 by 8 bitmap under the given name into DCIM/Camera on shared storage, creating
     * the folder if it is absent. A name ending in .png is encoded as PNG and any other name as
     * JPEG at quality 90, so c.jpg becomes a JPEG. A file of the same name is overwritten.
     */
    private static void photo(String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(
                    name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Passes the finished screen's result back to the screen that started it. */
    private static void returnTo(Activity caller, Activity done) {
        // The intent that started done identifies which startActivityForResult call this result
        // answers; idling the main looper afterwards runs any work onActivityResult posted before
        // the caller asserts on it.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Three photos exist before the screen opens. All three are picked in the album and the third
     * is removed again in the gallery, so the stored comment must carry rating 4 and exactly the
     * two remaining image URLs, in pick order.
     */
    @Test
    public void aParentCommentIsWrittenWithPhotos() throws Exception {
        photo("a.png");
        photo("b.png");
        photo("c.jpg");
        CourseCommentActivity write = openWriteComment();
        assertTrue(texts(write).contains("写评论"));

        // The add-photo button opens a chooser dialog, and its album option is tapped through the
        // latest dialog.
        Screens.click(write, R.id.course_comment_add_phone_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_xiangce).performClick();
        AlbumActivity album = Screens.next(AlbumActivity.class);
        GridView photos = Screens.view(album, R.id.album_gv);
        // The album is expected to list exactly the three files written above.
        assertEquals(3, photos.getAdapter().getCount());
        // Each position is passed as its own id; clicking positions 0, 1 and 2 selects every
        // photo.
        for (int i = 0; i < 3; i++) {
            photos.performItemClick(null, i, i);
        }
        Screens.click(album, R.id.title_right_text);
        assertTrue(album.isFinishing());
        // Bimp.tempSelectBitmap is the static list in which the screens share the picked pictures,
        // so its size after the album returns tells how many were taken over.
        returnTo(write, album);
        assertEquals(3, Bimp.tempSelectBitmap.size());
        assertEquals(View.VISIBLE, Screens.<View>view(write, R.id.course_comment_img_gv).getVisibility());

        // the third picture is looked at and dropped again
        GridView chosen = Screens.view(write, R.id.course_comment_img_gv);
        // Position 2 is the third picture, so the gallery's counter reads index over total as 3/3.
        chosen.performItemClick(null, 2, 2);
        GalleryActivity gallery = Screens.next(GalleryActivity.class);
        assertTrue(texts(gallery).contains("3/3"));
        // The gallery's title action removes the picture on show; once its result is back, two
        // pictures remain.
        Screens.click(gallery, R.id.title_right_text);
        returnTo(write, gallery);
        assertEquals(2, Bimp.tempSelectBitmap.size());

        // A rating of 4 is expected to arrive in the stored comment as allscore 4.0.
        Screens.<RatingBar>view(write, R.id.course_comment_zongti_ratingbar).setRating(4);
        Screens.type(write, R.id.course_comment_edt, "环境很好，老师耐心。");
        Screens.click(write, R.id.course_comment_commit_btn);
        CommentSuccessActivity success = Screens.next(CommentSuccessActivity.class);
        assertEquals("启明教育", success.getIntent().getStringExtra("name"));
        assertTrue(texts(success).contains("评论成功"));

        // Scans every stored comment for the typed content; the loop does not stop at a match, so
        // the last matching comment is the one checked.
        JsonObject added = null;
        for (int i = 0; i < HomeApi.home.getAsJsonArray("comments").size(); i++) {
            JsonObject c = HomeApi.home.getAsJsonArray("comments").get(i).getAsJsonObject();
            if (c.get("content").getAsString().equals("环境很好，老师耐心。")) {
                added = c;
            }
        }
        assertEquals("o1", added.get("objectId").getAsString());
        assertEquals(4.0, added.get("allscore").getAsDouble(), 0);
        // The image field holds the uploaded URLs joined by commas. Each uploaded URL starts with
        // the upload path and keeps the picked file's name as its suffix, so the first ends with
        // a.png and the second with b.png.
        String[] images = added.get("image").getAsString().split(",");
        assertEquals(2, images.length);
        assertTrue(images[0], images[0].startsWith("http://images.example/upload/") && images[0].endsWith("a.png"));
        assertTrue(images[1], images[1].endsWith("b.png"));
    }

    /**
     * Committing with empty text must only raise a toast: the count of stored comments stays the
     * same and the started-activity queue stays empty, so no success screen opened.
     */
    @Test
    public void aCommentWithoutTextIsNotSent() {
        CourseCommentActivity write = openWriteComment();
        int before = HomeApi.home.getAsJsonArray("comments").size();
        Screens.click(write, R.id.course_comment_commit_btn);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, HomeApi.home.getAsJsonArray("comments").size());
        assertEquals(null, shadowOf(Screens.app()).getNextStartedActivity());
    }

    /** Sends a reply through the reply dialog. */
    private static void reply(String text) {
        // Relies on the latest dialog being the reply dialog that the caller's tap opened just
        // before, so it has to be called right after that tap.
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_comment)).setText(text);
        input.findViewById(R.id.btn_send).performClick();
    }

    /** Confirms the delete dialog; the screen closes once the server has dropped the comment. */
    private static void deleteConfirmed(Activity screen, int deleteId) {
        // The tap opens a confirm dialog. Waiting for the screen to finish is needed because the
        // finish follows the server's answer, and the toast is checked only after that.
        Screens.click(screen, deleteId);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_linear_sure).performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The screen is opened directly for comment m5 after logging in. Both flags are set, so the
     * commented object's name and the image grid appear.
     */
    @Test
    public void aCommentDetailTakesPraiseAndReplyShowsItsPhotoAndIsDeleted() {
        ListRows.login("13800138001", "123456");
        Intent intent = new Intent(Screens.app(), CommentDetailActivity.class).putExtra("commentId", "m5")
                .putExtra("isCommentObjectName", true).putExtra("isShowImage", true);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        Screens.waitFor(() -> texts(detail).contains("试听课安排得很周到。"));
        assertTrue(texts(detail).containsAll(Arrays.asList("评价详情", "晨光外语", "4.0", "2026-11-28 09:00")));

        // A praise must show the logged-in user's name on the screen and record that user's id as
        // the comment's first praise.
        Screens.click(detail, R.id.comment_parise_ly);
        Screens.waitFor(() -> texts(detail).contains("张明"));
        assertEquals("u100011", HomeApi.comment("m5").getAsJsonArray("praises").get(0).getAsJsonObject().get("user").getAsString());

        Screens.click(detail, R.id.comment_item_reply);
        reply("谢谢老师");
        ListView replies = Screens.view(detail, R.id.comment_reply_list);
        // Replies load in the background. The row's text is the replier's name and the content
        // joined by a full-width colon.
        Screens.waitFor(() -> replies.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("张明：谢谢老师"), ListRows.texts(replies, 0));
        assertEquals("谢谢老师", HomeApi.comment("m5").getAsJsonArray("replies").get(0).getAsJsonObject().get("replyContent").getAsString());

        // Tapping the first image opens the pager with the comment's image URL list as an extra;
        // the pager is closed before the delete.
        Screens.<GridView>view(detail, R.id.comment_detail_image_gv).performItemClick(null, 0, 0);
        ImagePagerActivity pager = Screens.next(ImagePagerActivity.class);
        assertEquals(Arrays.asList("http://images.example/m5a.png"), pager.getIntent().getStringArrayListExtra("image_urls"));
        Screens.click(pager, R.id.left_button);

        deleteConfirmed(detail, R.id.comment_item_delete);
        // HomeApi.comment returns null for an id that has been removed.
        assertEquals(null, HomeApi.comment("m5"));
    }

    /**
     * The broker's own comment on course c1 is opened by intent. The header joins section and
     * grade into one text and joins start and end dates with a connector.
     */
    @Test
    public void myCourseCommentShowsTheCourseAndTakesReplyPraiseAndDelete() {
        ListRows.login("13800138001", "123456");
        Intent intent = new Intent(Screens.app(), MyCourseCommentActivity.class).putExtra("courseId", "c1").putExtra("courseName", "初二数学提高班")
                .putExtra("section", "初中").putExtra("grade", "二年级")
                .putExtra("startTime", "2026-12-01").putExtra("endTime", "2026-12-31");
        MyCourseCommentActivity mine = Robolectric.buildActivity(MyCourseCommentActivity.class, intent).setup().get();
        Screens.waitFor(() -> texts(mine).contains("课程内容扎实，孩子很喜欢。"));
        assertTrue(texts(mine).containsAll(Arrays.asList("我的评价", "初二数学提高班", "初中二年级", "2026-12-01至2026-12-31", "李华")));

        Screens.click(mine, R.id.my_comment_item_reply);
        reply("谢谢点赞");
        ListView replies = Screens.view(mine, R.id.my_comment_reply_list);
        Screens.waitFor(() -> replies.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("张明：谢谢点赞"), ListRows.texts(replies, 0));

        Screens.click(mine, R.id.my_comment_parise_ly);
        // After the praise, the praisers are shown joined by a full-width comma, and the server
        // now counts two praises: the existing one plus the logged-in user's.
        Screens.waitFor(() -> texts(mine).contains("李华，张明"));
        assertEquals(2, HomeApi.comment("m6").getAsJsonArray("praises").size());

        deleteConfirmed(mine, R.id.my_comment_item_delete);
        assertEquals(null, HomeApi.comment("m6"));
    }

    /**
     * photoNum is passed as a string. The value 1 opens the pager on the second of three photos,
     * so it reads 2/3; moving to item 2 gives 3/3.
     */
    @Test
    public void thePhotoPagerBrowsesAndHandsBackThePhotosLeftAfterADelete() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[] {"x.png", "y.png", "z.png"}) {
            photo(name);
            paths.add(new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), name).getPath());
        }
        // Copies the first two paths into a new list, the ones expected to remain once the third
        // photo is deleted.
        List<String> left = new ArrayList<>(paths.subList(0, 2));
        Intent intent = new Intent(Screens.app(), XiangCeActivity.class).putStringArrayListExtra("yueKeTuPianList", paths).putExtra("photoNum", "1");
        XiangCeActivity pager = Robolectric.buildActivity(XiangCeActivity.class, intent).setup().get();
        assertTrue(texts(pager).containsAll(Arrays.asList("2/3", "删除")));
        Screens.<android.support.v4.view.ViewPager>view(pager, R.id.viewPager).setCurrentItem(2);
        assertTrue(texts(pager).contains("3/3"));

        // The title action asks for confirmation; after the positive button and idling, the pager
        // reads 1/2, two photos left.
        Screens.click(pager, R.id.title_add_newfriends);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertTrue(texts(pager).contains("1/2"));
        // Going back finishes with RESULT_OK and the remaining paths in the paths extra, in their
        // original order.
        Screens.click(pager, R.id.left_button);
        assertTrue(pager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertEquals(left, shadowOf(pager).getResultIntent().getStringArrayListExtra("paths"));
    }
}
