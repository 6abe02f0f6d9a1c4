/*
 * Exercises the home tab and everything reached from it: the course feed and banner, course,
 * teacher and organization pages, parent comments, search with its result screens, sorting and
 * district filters, location changes and the city picker. Each test logs in through the real login
 * screen. LocationClient reports a device position that @Before sets and @After restores. The home
 * field is set by openHome, and the other helpers click on it, so openHome or homeFeed must run
 * first. Rows are bound off-screen through the adapters and their visible texts collected
 * recursively. Private fields such as popups, adapters and district lists are read by reflection
 * to reach views that are not part of the layout.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bralevo.broker.Services.LocationService;
import com.bralevo.broker.activity.Activity_ShowAdvertis;
import com.bralevo.broker.activity.BrokeActivity;
import com.bralevo.broker.activity.CityActivity;
import com.bralevo.broker.activity.CourseDetailActivity;
import com.bralevo.broker.activity.CourseListActivity;
import com.bralevo.broker.activity.ImagePagerActivity;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.activity.HomePgActivity.OrganizationHomeActivity;
import com.bralevo.broker.activity.HomePgActivity.TeacherHomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.MoreTeacherActivity;
import com.bralevo.broker.activity.TeachingPhotoDetailActivity;
import com.bralevo.broker.activity.ParentCommentActivity;
import com.bralevo.broker.activity.search.ExcelentCourseSearchResultActivity;
import com.bralevo.broker.activity.search.OrganizationSearchResultActivity;
import com.bralevo.broker.activity.search.SearchActivity;
import com.bralevo.broker.activity.search.TeacherSearchResultActivity;
import com.bralevo.broker.fragment.mainFragments.HomeFragment;
import com.bralevo.broker.ui.LetterListView;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.zxing.QrCodeActivity;
import com.bralevo.server.HomeApi;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab, search, the result screens, the course/teacher/organization pages and the city
 * picker, reached as the user reaches them.
 */
public class HomeTest extends BrokerTestCase {

    /**
     * Set only by openHome. openSearch and the tests click on it, so it is null until openHome or
     * homeFeed has run.
     */
    private HomeActivity home;

    /** The home tab searches in the located city: the device is where the seed's courses are. */
    @Before
    public void deviceInShenzhen() {
        // The seeded courses lie in this city, so the home tab located here lists them and
        // searches there.
        LocationClient.setDevicePosition("广东省", "深圳市", 22.5285491, 113.946377);
    }

    @After
    public void deviceBackHome() {
        // The device position set by the tests outlives a single test, so it is put back after
        // each one.
        LocationClient.setDevicePosition("北京市", "北京市", 39.915, 116.404);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private HomeActivity openHome() {
        // Logs in through the password form, so HomeActivity is the one the login itself starts,
        // which Screens.next then takes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, "13800138001");
        Screens.type(login, R.id.login_edit_pwd, "123456");
        Screens.click(login, R.id.login_linear_tologin);
        home = Screens.next(HomeActivity.class);
        return home;
    }

    /** The home tab with its course feed loaded. */
    private RecyclerView homeFeed() {
        openHome();
        RecyclerView rv = Screens.view(home, R.id.rv);
        // Waits for at least one course row, so callers can bind rows right away.
        Screens.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** The texts a row shows, as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        // Creates a fresh holder of the row's view type and binds it. This works whether or not
        // the list has laid out children, and clicks on the result reach the listeners the bind
        // set.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view skips its whole subtree, so texts inside GONE or INVISIBLE groups never
        // appear. Empty texts are dropped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in child order, so the list follows the layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> titles(RecyclerView rv, int titleId) {
        List<String> out = new ArrayList<>();
        // Binds every row in turn, so the titles come back in adapter order.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(titleId)).getText().toString());
        }
        return out;
    }

    private static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void waitForText(Activity activity, String text) {
        Screens.waitFor(() -> screen(activity).contains(text));
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** The districts the home tab hands its searches; empty before any has loaded. */
    private static List<String> districts(Object tab) throws Exception {
        List<String> out = new ArrayList<>();
        // area_list is null until the tab's districts have loaded. This yields an empty list then,
        // so waits keep polling instead of failing.
        if (field(tab, "area_list") != null) {
            for (Object area : (List<?>) field(tab, "area_list")) {
                out.add(((com.bralevo.broker.bean.AreaBean) area).getName());
            }
        }
        return out;
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // Builds the item view through the adapter and fires the item click with the position as
        // id, then drains the looper so the click's effects have run.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.idle(0);
    }

    private CourseHomeActivity openCourse(int feedRow) {
        RecyclerView rv = homeFeed();
        row(rv, feedRow).findViewById(R.id.item_excelent_layout).performClick();
        CourseHomeActivity course = Screens.next(CourseHomeActivity.class);
        // The page counts as loaded once its scroll view is visible and the organization's name is
        // on screen.
        Screens.waitFor(() -> Screens.<View>view(course, R.id.course_home_sv).getVisibility() == View.VISIBLE
                && screen(course).contains("启明教育"));
        return course;
    }

    private SearchActivity openSearch() {
        homeFeed();
        // Search is opened from the home title bar once the feed has loaded.
        Screens.click(home, R.id.title_linear_home_search);
        SearchActivity search = Screens.next(SearchActivity.class);
        // hot_cities holds the search screen's hot words. The wait needs at least one word.
        GridView words = Screens.view(search, R.id.hot_cities);
        Screens.waitFor(() -> words.getAdapter().getCount() > 0);
        return search;
    }

    private void chooseCategory(SearchActivity search, int position) throws Exception {
        Screens.click(search, R.id.rl_search_what);
        // The category popup is private, so it is read by reflection. Going by the tests, position
        // 1 picks teachers and position 2 organizations.
        PopupWindow popup = (PopupWindow) field(search, "popupWindow");
        assertTrue(popup.isShowing());
        tapItem((ListView) popup.getContentView().findViewById(R.id.micro_popview_listview), position);
    }

    private void submit(SearchActivity search, String words) {
        Screens.type(search, R.id.search_edit, words);
        // Fires the IME search action, as the keyboard's search key does. A plain click would not
        // submit.
        Screens.<TextView>view(search, R.id.search_edit).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle(0);
    }

    private static RecyclerView results(Activity screen, int count) {
        RecyclerView rv = Screens.view(screen, R.id.discip_rv);
        // Waits for an adapter with exactly count rows, so a result list that is still loading or
        // too long keeps the wait going.
        Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    // ---- jobs ------------------------------------------------------------------------------

    @Test
    public void homeTabShowsTheDistributableCoursesAndTheBanner() {
        RecyclerView rv = homeFeed();
        assertEquals(4, rv.getAdapter().getItemCount());
        // sorted by start; the course that is not open for distribution is left out
        assertEquals(java.util.Arrays.asList("初二数学提高班", "少儿英语口语", "初三物理冲刺", "少儿书法入门"),
                titles(rv, R.id.hotcourse_title));
        // The first row shows the organization, the district and the pre-registration deduction.
        List<String> first = texts(row(rv, 0));
        assertTrue(first.toString(), first.contains("启明教育"));
        assertTrue(first.contains("南山区"));
        assertTrue(first.contains("预报名抵扣课程200.0元"));
        // The city label shows the city located from the @Before position.
        assertEquals("深圳市", Screens.<TextView>view(home, R.id.left_text).getText().toString());

        ViewGroup banner = Screens.view(home, R.id.banner);
        // The banner's first child is its ViewPager. There is one page per seeded banner, two in
        // all.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        Screens.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void aBannerWithALinkOpensTheWebPage() {
        homeFeed();
        ViewPager pager = (ViewPager) ((ViewGroup) Screens.view(home, R.id.banner)).getChildAt(0);
        Screens.waitFor(() -> pager.getAdapter() != null);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        Intent web = Screens.waitForStartedActivity();
        assertEquals(Activity_ShowAdvertis.class.getName(), web.getComponent().getClassName());
        assertEquals("http://pages.example/winter", web.getStringExtra("url"));
        assertEquals("寒假课程推荐", web.getStringExtra("title"));
    }

    @Test
    public void aCourseRowOpensTheCoursePage() {
        CourseHomeActivity course = openCourse(0);
        List<String> shown = screen(course);
        assertTrue(shown.toString(), shown.contains("初二数学提高班"));
        assertTrue(shown.contains("￥1800.0"));
        assertTrue(shown.contains("周明远"));
        // The pre-registration text shows the deposit and the amount it deducts from the course
        // fee.
        assertTrue(shown.contains("200.0元预报名可抵扣课程200.0元费用。"));
    }

    @Test
    public void followingACourseIsStoredAndCanBeUndone() {
        CourseHomeActivity course = openCourse(0);
        Screens.click(course, R.id.attention);
        // The first tap follows: a dialog confirms it, and course c1 lands in user u100011's
        // follow set.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("关注成功"));
        assertTrue(HomeApi.follows.get("u100011").contains("c1"));
        ShadowDialog.getLatestDialog().dismiss();

        // the page now says followed, so the next tap unfollows
        Screens.click(course, R.id.attention);
        Screens.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(HomeApi.follows.get("u100011").contains("c1"));
    }

    @Test
    public void sharingACourseCarriesTheBrokersLinkUnlessTheCourseIsClosing() {
        CourseHomeActivity course = openCourse(0);
        OnekeyShare before = OnekeyShare.lastShown();
        Screens.click(course, R.id.share);
        // Waits for lastShown to become a new instance, which happens only once the share sheet
        // has been built.
        Screens.waitFor(() -> OnekeyShare.lastShown() != before);
        String agent = MyApplication.getInstance().getLoginUser().getBrokerID();
        // The shared link ends with the course id and the logged-in broker's agentId, so sign-ups
        // are traced to this broker.
        assertTrue(OnekeyShare.lastShown().get("url").endsWith("course2_1_0/courseMainHTML5?id=c1&agentId=" + agent));
        assertEquals("我发现了一门精品课程—初二数学提高班,快来报名课程吧~", OnekeyShare.lastShown().get("text"));

        // Course c3 is opened directly. The wait for its price means it has loaded.
        Intent intent = new Intent(course, CourseHomeActivity.class).putExtra("id", "c3").putExtra("name", "少儿英语口语");
        CourseHomeActivity closing = Robolectric.buildActivity(CourseHomeActivity.class, intent).setup().get();
        Screens.waitFor(() -> screen(closing).contains("￥1500.0"));
        OnekeyShare shown = OnekeyShare.lastShown();
        Screens.click(closing, R.id.share);
        assertEquals("临近结课", ShadowToast.getTextOfLatestToast());
        // Same instance as before: for a closing course only the toast appears and no share sheet
        // is built.
        assertTrue(OnekeyShare.lastShown() == shown);
    }

    @Test
    public void theShareAndDetailsTapsOfACourseThatFailedToLoadOpenNothing() {
        openHome();
        Intent intent = new Intent(home, CourseHomeActivity.class).putExtra("id", "missing").putExtra("name", "无");
        // An id with no course makes loading fail with a toast.
        CourseHomeActivity course = Robolectric.buildActivity(CourseHomeActivity.class, intent).setup().get();
        Screens.waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        OnekeyShare shown = OnekeyShare.lastShown();
        Screens.click(course, R.id.more_courses_details);
        Screens.click(course, R.id.share);
        settle();
        // Neither the details tap nor the share tap starts an activity or builds a share sheet
        // while no course is loaded.
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());
        assertTrue(OnekeyShare.lastShown() == shown);
    }

    @Test
    public void distributingAnOpenCourseOpensTheDistributionScreen() {
        CourseHomeActivity course = openCourse(0);
        Screens.click(course, R.id.brokeNow);
        Intent broke = Screens.waitForStartedActivity();
        assertEquals(BrokeActivity.class.getName(), broke.getComponent().getClassName());
        // The price is passed as a string, in the form "1800.0".
        assertEquals("c1", broke.getStringExtra("courseId"));
        assertEquals("初二数学提高班", broke.getStringExtra("courseName"));
        assertEquals("1800.0", broke.getStringExtra("price"));
    }

    @Test
    public void aCourseClosedForDistributionOffersCustomerService() {
        openHome();
        Intent intent = new Intent(home, CourseHomeActivity.class).putExtra("id", "c5").putExtra("name", "小学奥数启蒙");
        // Course c5 is not open for distribution, so tapping distribute shows a dialog pointing to
        // customer service instead of starting BrokeActivity.
        CourseHomeActivity course = Robolectric.buildActivity(CourseHomeActivity.class, intent).setup().get();
        Screens.waitFor(() -> screen(course).contains("小学奥数启蒙") && screen(course).contains("￥1200.0"));
        Screens.click(course, R.id.brokeNow);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("联系客服"));
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains("该课程暂未开通分销，如需分销请联系客服"));
    }

    @Test
    public void moreTeachersAndDetailsOfACourse() {
        CourseHomeActivity course = openCourse(0);
        Screens.click(course, R.id.moreTeacher);
        MoreTeacherActivity teachers = Screens.next(MoreTeacherActivity.class);
        ListView list = Screens.view(teachers, R.id.more_teacher_lv);
        // The course has one teacher, so the list has exactly one row.
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("周明远"));

        // course is still alive behind the teacher list, so its details button can be clicked
        // directly.
        Screens.click(course, R.id.more_courses_details);
        CourseDetailActivity detail = Screens.next(CourseDetailActivity.class);
        waitForText(detail, "机构：启明教育");
        assertTrue(screen(detail).contains("老师：周明远"));
    }

    @Test
    public void parentCommentsOfAnOrganizationFilterByTagAndTakePraisesAndReplies() throws Exception {
        CourseHomeActivity course = openCourse(0);
        Screens.click(course, R.id.organization);
        OrganizationHomeActivity org = Screens.next(OrganizationHomeActivity.class);
        // The organization page shows a parent comment and the comment count "(3)".
        waitForText(org, "老师讲得很清楚，孩子成绩提高了。");
        assertTrue(screen(org).contains("(3)"));

        Screens.click(org, R.id.or_home_more);
        ParentCommentActivity comments = Screens.next(ParentCommentActivity.class);
        ViewGroup tags = Screens.view(comments, R.id.parent_comment_type_xly);
        // Tags and comments load separately, so the wait needs both the tag views and the three
        // comments.
        Screens.waitFor(() -> tags.getChildCount() > 0 && adapterCount(comments) == 3);
        // Each tag shows its count. "全部" covers all three comments and the good/bad split is 2 +
        // 1.
        assertEquals(java.util.Arrays.asList("全部（3）", "好评（2）", "差评（1）", "最新评价（1）", "老师负责（1）", "效果好（1）", "环境好（1）"),
                texts(tags));

        // Tag index 2 is the bad-review filter, which leaves one comment.
        tags.getChildAt(2).performClick();
        Screens.waitFor(() -> adapterCount(comments) == 1);
        ListView list = Screens.view(comments, R.id.parent_comment_xlt);
        View row = commentRow(comments, list);
        assertTrue(texts(row).contains("上课时间经常调整，不太方便。"));

        // Praising adds the signed-in broker's name to the row's praise line.
        row.findViewById(R.id.my_comment_parise_ly).performClick();
        Screens.waitFor(() -> texts(commentRow(comments, list)).contains("张明"));

        commentRow(comments, list).findViewById(R.id.my_comment_comment_txt).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_comment)).setText("感谢反馈，我们会改进");
        input.findViewById(R.id.btn_send).performClick();
        // A reply shows up in the row as the broker's name, a full-width colon, then the text.
        Screens.waitFor(() -> texts(commentRow(comments, list)).contains("张明：感谢反馈，我们会改进"));
    }

    private static int adapterCount(ParentCommentActivity screen) throws Exception {
        android.widget.Adapter adapter = (android.widget.Adapter) field(screen, "adapter");
        // Returns −1 while the adapter field is unset, so a screen that has not loaded differs
        // from one with no comments.
        return adapter == null ? -1 : adapter.getCount();
    }

    /** The first comment row, laid out so that its reply list has rows. */
    private static View commentRow(ParentCommentActivity screen, ListView list) throws Exception {
        // Rebuilt from the adapter on every call, so it reflects the comments after a praise or
        // reply. A width of 480 with unspecified height lets the reply list size itself to all its
        // rows.
        View row = ((android.widget.Adapter) field(screen, "adapter")).getView(0, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        return row;
    }

    @Test
    public void aSubjectTileSearchesCoursesOfThatSubjectInTheCity() {
        homeFeed();
        // The maths tile searches courses of that subject in the current city. Only c1 matches.
        Screens.click(home, R.id.home_image_shuxue);
        ExcelentCourseSearchResultActivity result = Screens.next(ExcelentCourseSearchResultActivity.class);
        RecyclerView rv = results(result, 1);
        assertEquals(Collections.singletonList("初二数学提高班"), titles(rv, R.id.hotcourse_title));

        row(rv, 0).findViewById(R.id.item_excelent_layout).performClick();
        assertEquals("c1", Screens.next(CourseHomeActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void courseResultsSortByIncomeAndFilterByDistrict() throws Exception {
        SearchActivity search = openSearch();
        // The search icon with no words searches all courses of the city.
        Screens.click(search, R.id.img_search);
        ExcelentCourseSearchResultActivity result = Screens.next(ExcelentCourseSearchResultActivity.class);
        RecyclerView rv = results(result, 3);
        // nearest first; the Guangzhou course is outside the city
        assertEquals(java.util.Arrays.asList("初二数学提高班", "初三物理冲刺", "少儿英语口语"), titles(rv, R.id.hotcourse_title));

        Screens.click(result, R.id.discip_linear_sequence);
        PopupWindow sort = (PopupWindow) field(result, "mSubjectSortPopwindow");
        // Sorting by income, high to low, puts the physics course first.
        sort.getContentView().findViewById(R.id.income_bestTobad).performClick();
        Screens.waitFor(() -> titles(rv, R.id.hotcourse_title).equals(
                java.util.Arrays.asList("初三物理冲刺", "初二数学提高班", "少儿英语口语")));

        // The filter grid is built from districtNames, which loads asynchronously, so the test
        // waits for the district before opening the filter.
        Screens.waitFor(() -> ((List<?>) field(result, "districtNames")).contains("福田区"));
        Screens.click(result, R.id.discip_linear_filter);
        PopupWindow filter = (PopupWindow) field(result, "mOtherFilterPopwindow");
        GridView districts = filter.getContentView().findViewById(R.id.hot_cities);
        // The district is tapped by its index in districtNames, so the test does not depend on the
        // grid's order.
        tapItem(districts, ((List<?>) field(result, "districtNames")).indexOf("福田区"));
        filter.getContentView().findViewById(R.id.submit).performClick();
        Screens.waitFor(() -> titles(rv, R.id.hotcourse_title).equals(Collections.singletonList("少儿英语口语")));
    }

    @Test
    public void searchingOrganizationsShowsCardsWithTheirCoursesAndOpensTheOrganizationPage() throws Exception {
        SearchActivity search = openSearch();
        chooseCategory(search, 2);
        GridView words = Screens.view(search, R.id.hot_cities);
        // After switching to organizations, the hot words are organization names.
        Screens.waitFor(() -> "启明教育".equals(words.getAdapter().getItem(0)));
        submit(search, "启明");
        OrganizationSearchResultActivity result = Screens.next(OrganizationSearchResultActivity.class);
        RecyclerView rv = results(result, 1);
        List<String> card = texts(row(rv, 0));
        assertTrue(card.toString(), card.contains("启明教育"));
        assertTrue(card.contains("初二数学提高班"));
        assertTrue(card.contains("初三物理冲刺"));
        // The card lists the organization's courses except c5, which is closed for distribution.
        // The organization page below still counts three courses.
        assertFalse(card.contains("小学奥数启蒙"));
        // the search went into the history
        assertEquals("启明,", search.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", ""));

        row(rv, 0).findViewById(R.id.cardview).performClick();
        OrganizationHomeActivity org = Screens.next(OrganizationHomeActivity.class);
        waitForText(org, "专注中小学数学与物理辅导。");
        assertTrue(screen(org).contains("开设3门课程"));

        Screens.click(org, R.id.or_home_course);
        CourseListActivity courses = Screens.next(CourseListActivity.class);
        RecyclerView list = Screens.view(courses, R.id.course_list_rv);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anUnknownOrganizationShowsTheFailureNotice() {
        openHome();
        Intent intent = new Intent(home, OrganizationHomeActivity.class).putExtra("id", "o9").putExtra("name", "无");
        // An organization id with no record shows a toast and the error text, and hides the page's
        // scroll view.
        OrganizationHomeActivity org = Robolectric.buildActivity(OrganizationHomeActivity.class, intent).setup().get();
        Screens.waitFor(() -> "机构不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, Screens.<View>view(org, R.id.or_home_error_txt).getVisibility());
        assertEquals(View.GONE, Screens.<View>view(org, R.id.or_home_sv).getVisibility());
    }

    @Test
    public void searchingTeachersOpensTheTeacherPage() throws Exception {
        SearchActivity search = openSearch();
        chooseCategory(search, 1);
        // Searching teachers for a single character matches one teacher.
        submit(search, "周");
        TeacherSearchResultActivity result = Screens.next(TeacherSearchResultActivity.class);
        RecyclerView rv = results(result, 1);
        assertTrue(texts(row(rv, 0)).contains("周明远"));

        row(rv, 0).findViewById(R.id.item_teacher_layout).performClick();
        TeacherHomeActivity teacher = Screens.next(TeacherHomeActivity.class);
        waitForText(teacher, "启明教育数学主讲");
        List<String> shown = screen(teacher);
        assertTrue(shown.toString(), shown.contains("硕士学历"));
        assertTrue(shown.contains("启明教育"));
        assertTrue(shown.contains("启发式教学"));

        // a photo of the strip opens the pager at that photo
        View decor = teacher.getWindow().getDecorView();
        // The decor is measured and laid out at 480×800 so the photo strip creates its view
        // holders. Without layout, findViewHolderForAdapterPosition returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        RecyclerView photos = Screens.view(teacher, R.id.teacher_home_rv);
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.teaching_img_head).performClick();
        ImagePagerActivity pager = Screens.next(ImagePagerActivity.class);
        // Photo index 1 opens the pager titled with a 1-based position out of 3.
        assertEquals("相册 2/3", Screens.<TextView>view(pager, R.id.title_textView).getText().toString());

        // the last of three or more is the "more" tile: the grid of all photos
        photos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.teaching_img_head).performClick();
        TeachingPhotoDetailActivity all = Screens.next(TeachingPhotoDetailActivity.class);
        GridView grid = Screens.view(all, R.id.TeachingImage_gridView);
        assertEquals(3, grid.getAdapter().getCount());
        // The grid passes the tapped position as a zero-based image_index: item 2 gives 2.
        tapItem(grid, 2);
        assertEquals(2, Screens.next(ImagePagerActivity.class).getIntent().getIntExtra("image_index", -1));
    }

    @Test
    public void filteringTeachersOfACityWithoutDistrictsKeepsTheResults() throws Exception {
        openHome();
        // citiID names no city, so loading the districts fails while the teacher search still
        // returns one row.
        Intent intent = new Intent(home, TeacherSearchResultActivity.class)
                .putExtra("citiID", "no-such-city").putExtra("city", "深圳").putExtra("content", "周");
        TeacherSearchResultActivity result = Robolectric.buildActivity(TeacherSearchResultActivity.class, intent).setup().get();
        results(result, 1);
        settle(); // the city's districts fail to load
        Screens.click(result, R.id.discip_linear_filter);
        PopupWindow filter = (PopupWindow) field(result, "mOtherFilterPopwindow");
        // Submitting the filter with no districts loaded leaves the existing result in place.
        filter.getContentView().findViewById(R.id.submit).performClick();
        settle();
        assertTrue(texts(row(results(result, 1), 0)).contains("周明远"));
    }

    @Test
    public void aHotWordSearchesCourses() {
        SearchActivity search = openSearch();
        // Hot word 0 runs a course search, which matches one course.
        tapItem((GridView) Screens.view(search, R.id.hot_cities), 0);
        ExcelentCourseSearchResultActivity result = Screens.next(ExcelentCourseSearchResultActivity.class);
        assertEquals(Collections.singletonList("初二数学提高班"), titles(results(result, 1), R.id.hotcourse_title));
    }

    @Test
    public void aLocationFixMovesTheHomeCityAndItsSearches() {
        homeFeed();
        // The new position is set before the service runs, and it is restored in finally even if
        // the wait fails.
        LocationClient.setDevicePosition("广东省", "广州市", 23.13, 113.32);
        try {
            Screens.app().startService(new Intent(Screens.app(), LocationService.class));
            // Runs the started LocationService so that its fix moves the home label and
            // MyApplication.cityId to the new city.
            Screens.runStartedServices();
            TextView city = Screens.view(home, R.id.left_text);
            Screens.waitFor(() -> "广州市".equals(city.getText().toString()) && "c-gz".equals(MyApplication.cityId));
        } finally {
            LocationClient.setDevicePosition("北京市", "北京市", 39.915, 116.404);
        }
        HomeFragment tab = null;
        // Keeps the last HomeFragment found among the fragments. It stays null if there is none.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            tab = f instanceof HomeFragment ? (HomeFragment) f : tab;
        }
        HomeFragment fragment = tab;
        // The subjects load after the city change. Seven entries means they are in, so the tile's
        // intent carries them.
        Screens.waitFor(() -> field(fragment, "SubjectBeans") != null && ((List<?>) field(fragment, "SubjectBeans")).size() == 7);
        Screens.click(home, R.id.home_image_shuxue);
        Intent search = Screens.waitForStartedActivity();
        assertEquals("广州市", search.getStringExtra("city"));
        // the subjects were loaded for the search screens: "all subjects" first, then the server's
        List<?> subjects = (List<?>) search.getSerializableExtra("subjects");
        assertEquals(7, subjects.size());
        // The result screen is built from the tile's own intent, so it searches the new city and
        // shows the failure layout when nothing matches.
        ExcelentCourseSearchResultActivity result = Robolectric.buildActivity(ExcelentCourseSearchResultActivity.class, search).setup().get();
        // no maths course in Guangzhou
        Screens.waitFor(() -> Screens.<View>view(result, R.id.discip_linear_fail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLocatedLoginShowsTheCityOnTheHomeTabAndInThePicker() {
        // Set before login, so the first fix places the user in this city rather than the @Before
        // one.
        LocationClient.setDevicePosition("广东省", "广州市", 23.13, 113.32);
        homeFeed();
        assertEquals("广州市", Screens.<TextView>view(home, R.id.left_text).getText().toString());
        Object tab = home.getSupportFragmentManager().getFragments().get(0);
        // The district list always starts with "不限", the no-restriction entry, followed by the
        // city's districts.
        Screens.waitFor(() -> districts(tab).equals(java.util.Arrays.asList("不限", "天河区", "越秀区"))
                && ((List<?>) field(tab, "SubjectBeans")).size() == 7);
        Screens.click(home, R.id.left_text);
        // The picker gets the intent the city label started. Its current-city view shows the
        // located city.
        CityActivity picker = Robolectric.buildActivity(CityActivity.class, Screens.waitForStartedActivity()).setup().get();
        assertEquals("广州市", Screens.<TextView>view(picker, R.id.text_city).getText().toString());
    }

    @Test
    public void pickingACityChangesTheHomeCityAndItsDistricts() throws Exception {
        homeFeed();
        Object tab = home.getSupportFragmentManager().getFragments().get(0);
        // Waits for the located city's districts, so the later change can be told apart from the
        // first load.
        Screens.waitFor(() -> districts(tab).contains("南山区"));
        Screens.click(home, R.id.left_text);
        Intent pick = Screens.waitForStartedActivity();
        assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
        CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
        LetterListView letters = Screens.view(city, R.id.letterListView);
        ListView list = letters.getListView();
        int beijing = -1;
        // Scans the list for a TestData item with that name. Other rows, such as headers, are not
        // TestData and are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.bralevo.broker.bean.TestData
                    && "北京市".equals(((com.bralevo.broker.bean.TestData) item).getName())) {
                beijing = i;
            }
        }
        // Checks that a row was found at a position above 0.
        assertTrue(beijing > 0);
        tapItem(list, beijing);
        // Picking a city finishes the picker at once. Home updates only when the result is handed
        // back to it.
        assertTrue(city.isFinishing());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        Screens.idle(0);
        assertEquals("北京市", Screens.<TextView>view(home, R.id.left_text).getText().toString());
        List<String> beijingDistricts = java.util.Arrays.asList("不限", "东城区", "西城区", "朝阳区", "海淀区");
        // The district list is reloaded for the picked city.
        Screens.waitFor(() -> districts(tab).equals(beijingDistricts));
        // the picker caches the pick as its nearby city; a tap on that row hands it back
        settle();
        Screens.click(home, R.id.left_text);
        Intent again = Screens.waitForStartedActivity();
        CityActivity nearby = Robolectric.buildActivity(CityActivity.class, again).setup().get();
        TextView near = Screens.view(nearby, R.id.letter_near_city);
        assertEquals("北京市", near.getText().toString());
        // Tapping the cached nearby city returns it as the result. Handing it back leaves the
        // districts as they were.
        near.performClick();
        shadowOf(home).receiveResult(again, Activity.RESULT_OK, shadowOf(nearby).getResultIntent());
        settle();
        assertEquals(beijingDistricts, districts(tab));
    }

    @Test
    public void theScanIconOpensTheScanner() {
        homeFeed();
        // The scan icon starts the QR code scanner.
        Screens.click(home, R.id.iv_sys);
        assertEquals(QrCodeActivity.class.getName(), Screens.waitForStartedActivity().getComponent().getClassName());
    }
}
