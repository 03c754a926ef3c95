/*
 * Drives the app's browsing screens under Robolectric as a user who is not logged in, checking
 * which rows each list shows and which screen a tap starts. Each test builds MainActivity, or
 * opens a profile directly, then waits through AppHost.waitUntil for lists filled from the back
 * end that the @Before step sets up. The private helpers at the end do the view work: list finds
 * the RecyclerView, rowAt scrolls and lays out so a row exists, names and row read row texts, and
 * has, started and refreshed build the Callable conditions that are waited on. Banner slides and
 * the web page's script bridge are reached by reflection. Location fixes and failures are chosen
 * through system properties keyed by LocationSetting constants, which are cleared in finally
 * blocks so later tests start without them.
 */
package com.dornero.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.baidu.location.LocationSetting;
import com.dornero.AppHost;
import com.dornero.R;
import com.dornero.activity.WantBorrowingInfoActivity;
import com.dornero.beans.WareBean;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.function.category.view.ClassificationDetailActivity;
import com.dornero.function.home.view.HomeAllCategoryActivity;
import com.dornero.function.home.view.HomeCategoryDetailActivity;
import com.dornero.function.home.view.WebActivity;
import com.dornero.function.login.view.LoginActivity;
import com.dornero.function.main.MainActivity;
import com.dornero.function.mine.view.EditUserInfoActivity;
import com.dornero.function.search.view.SearchActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.utils.SPKit;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Browsing as a new user: the Home tabs, banners, scenes, the Category tab, search and a user's profile. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Rule from AppHost that JUnit applies around every test in this class.
     */
    @Rule
    public final AppHost.Screens screens = new AppHost.Screens();

    /**
     * Runs before each test, so every test starts from a fresh AppHost.backend() call and the same
     * stored flags and permissions.
     */
    @Before
    public void start() {
        AppHost.backend();
        // Stores isFirstOpen as false, so MainActivity is opened as on a later launch rather than
        // the first.
        SPKit.putBoolean(RuntimeEnvironment.getApplication(), "isFirstOpen", false);
        // the person let the app have what it asks for at its first start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA);
    }

    /**
     * Covers the first Home tab end to end: loading, paging, pull-to-refresh and opening a ware.
     */
    @Test
    public void homeExclusiveShowsHotWaresInTwoColumnsPageByPageAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main, R.id.exclusive_content);
        // Waiting for one known ware shows that the first page has arrived before the layout is
        // checked.
        AppHost.waitUntil(has(list, "大疆 Mavic Air 无人机"));
        // The exclusive list is a grid of two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // reaching the end of the first page (ten wares) loads the next
        AppHost.waitUntil(has(list, "飞利浦电吹风"));
        List<String> names = names(list);
        // The Switch comes before the maths book, so the second page is appended after the first
        // and not mixed into it.
        assertTrue(names.toString(), names.indexOf("任天堂 Switch 游戏机") < names.indexOf("高等数学（同济第七版）"));
        // The last row shows the end-of-list footer text once every page has loaded.
        assertEquals("没有更多了", names.get(names.size() - 1));

        // Pulls the list down from its top through the helper that also ends the spinner's
        // animation, which the refresh depends on under Robolectric.
        pullDown(main.findViewById(R.id.exclusive_content));
        // refreshed holds once the SwipeRefreshLayout stops refreshing, so the reload has
        // finished.
        AppHost.waitUntil(refreshed(main.findViewById(R.id.exclusive_content)));
        // Exactly one copy after the refresh shows that reloading replaces the rows instead of
        // appending another first page.
        assertEquals(1, Collections.frequency(names(list), "大疆 Mavic Air 无人机"));

        // Tapping a ware row starts ProductDetailActivity and passes the ware's id as a string
        // extra.
        row(list, "大疆 Mavic Air 无人机").performClick();
        Activity detail = AppHost.next(main);
        assertTrue(detail instanceof ProductDetailActivity);
        assertEquals("1001", detail.getIntent().getStringExtra("id"));
    }

    @Test
    public void bannerAppLinksOpenTheItemTheOwnerAndTheScene() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = banner(main);

        // Slide 0 is a ware link; started is waited on because the start only happens once the
        // ware has been fetched, and the ware arrives as a parcelable extra.
        tapSlide(banner, 0);
        AppHost.waitUntil(started(main));
        Activity item = AppHost.next(main);
        assertTrue(item instanceof ProductDetailActivity);
        assertEquals("大疆 Mavic Air 无人机", ((WareBean) item.getIntent().getParcelableExtra("ware")).getName());

        // Slide 2 opens the profile of a user, whose grid then loads that user's own name.
        tapSlide(banner, 2);
        Activity owner = AppHost.next(main);
        assertTrue(owner instanceof UserInfoActivity);
        RecyclerView profile = list(owner, R.id.activity_user_info_container);
        AppHost.waitUntil(has(profile, "魔借数码店"));

        // Slide 1 opens a scene screen titled with the scene's name, whose list mixes wares of
        // that scene from different categories.
        tapSlide(banner, 1);
        Activity scene = AppHost.next(main);
        assertTrue(scene instanceof HomeCategoryDetailActivity);
        assertEquals("自然风光", ((TextView) scene.findViewById(R.id.title_text)).getText().toString());
        RecyclerView wares = list(scene, R.id.category_detail_container);
        AppHost.waitUntil(has(wares, "双人露营帐篷"));
        assertTrue(names(wares).contains("大疆 Mavic Air 无人机"));
        // A ware outside the scene must not appear in its list.
        assertTrue(!names(wares).contains("尤克里里"));
    }

    @Test
    public void webBannerOpensThePageWhoseBridgeSearchesAndOpensItems() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapSlide(banner(main), 3);
        Activity web = AppHost.next(main);
        assertTrue(web instanceof WebActivity);
        WebView page = (WebView) web.findViewById(R.id.web);
        // The Robolectric shadow keeps the last URL loaded into the WebView, which is the page the
        // slide links to.
        assertEquals("http://www.mojoy.cc/activity/summer.html", shadowOf(page).getLastLoadedUrl());
        // The app registers the bridge object under the name the page's script uses; the shadow
        // returns that same object.
        Object bridge = shadowOf(page).getJavascriptInterface("Android");

        // search opens SearchActivity with the argument already typed into the keyword box.
        callJs(bridge, "search", "相机");
        Activity search = AppHost.next(web);
        assertTrue(search instanceof SearchActivity);
        assertEquals("相机", ((EditText) search.findViewById(R.id.search_func_search_keyword)).getText().toString());

        // findProduct takes a ware id and fetches the ware before starting its screen, so the
        // start is waited for.
        callJs(bridge, "findProduct", "1004");
        AppHost.waitUntil(started(web));
        assertEquals("双人露营帐篷", ((WareBean) AppHost.next(web).getIntent().getParcelableExtra("ware")).getName());

        // fetchMessage takes a JSON string: type 1 with an id opens the ware screen with that id
        // as a string extra.
        callJs(bridge, "fetchMessage", "{\"type\":1,\"id\":1008}");
        Activity item = AppHost.next(web);
        assertTrue(item instanceof ProductDetailActivity);
        assertEquals("1008", item.getIntent().getStringExtra("id"));

        // type 2 with a keyword starts a screen that receives the keyword as an extra.
        callJs(bridge, "fetchMessage", "{\"type\":2,\"keyword\":\"帐篷\"}");
        assertEquals("帐篷", AppHost.next(web).getIntent().getStringExtra("keyword"));
    }

    @Test
    public void sceneTilesAndAllScenesListTheWaresOfTheScene() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main, R.id.exclusive_content);
        View tiles = rowAt(list, 1);

        // The first tile opens its scene: the title names the scene and the list holds only that
        // scene's wares.
        tiles.findViewById(R.id.home_exc_cate_image00).performClick();
        Activity portraits = AppHost.next(main);
        assertEquals("人像特写", ((TextView) portraits.findViewById(R.id.title_text)).getText().toString());
        RecyclerView portraitWares = list(portraits, R.id.category_detail_container);
        AppHost.waitUntil(has(portraitWares, "索尼 FE 85mm F1.8 镜头"));
        assertTrue(names(portraitWares).contains("佳能 EOS 80D 单反相机"));
        assertTrue(!names(portraitWares).contains("大疆 Mavic Air 无人机"));

        // The more link opens the list of every scene; row 0 there opens the same scene that
        // banner slide 1 opens.
        tiles.findViewById(R.id.home_category_more).performClick();
        Activity all = AppHost.next(main);
        assertTrue(all instanceof HomeAllCategoryActivity);
        assertEquals("全部热门", ((TextView) all.findViewById(R.id.title_text)).getText().toString());
        rowAt(list(all, R.id.all_category_container), 0).performClick();
        Activity nature = AppHost.next(all);
        assertEquals("自然风光", ((TextView) nature.findViewById(R.id.title_text)).getText().toString());
        RecyclerView natureWares = list(nature, R.id.category_detail_container);
        AppHost.waitUntil(has(natureWares, "双人露营帐篷"));
        // A ware in a scene list opens with the ware passed as a parcelable, and its id is
        // checked.
        row(natureWares, "捷安特山地自行车").performClick();
        assertEquals("1006", ((WareBean) AppHost.next(nature).getIntent().getParcelableExtra("ware")).getId());
    }

    @Test
    public void homeNearListsTheWaresNearestToTheFixFirst() {
        // Set before MainActivity is built, so the location the activity gets uses these
        // coordinates; cleared in finally so other tests get no fixed position.
        System.setProperty(LocationSetting.LAT, "30.2915");
        System.setProperty(LocationSetting.LON, "120.0820");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) main.findViewById(R.id.home_view_pager)).setCurrentItem(1);
            RecyclerView near = list(main, R.id.home_nearby_container);
            AppHost.waitUntil(has(near, "双人露营帐篷"));
            List<String> names = names(near);
            // Three pairwise checks of order; each message prints the whole list so a failure
            // shows the order actually received.
            assertTrue(names.toString(), names.indexOf("任天堂 Switch 游戏机") < names.indexOf("索尼 FE 85mm F1.8 镜头"));
            assertTrue(names.toString(), names.indexOf("索尼 FE 85mm F1.8 镜头") < names.indexOf("大疆 Mavic Air 无人机"));
            assertTrue(names.toString(), names.indexOf("尤克里里") < names.indexOf("双人露营帐篷"));
        } finally {
            System.clearProperty(LocationSetting.LAT);
            System.clearProperty(LocationSetting.LON);
        }
    }

    @Test
    public void homeNearTellsWhyTheLocationFailed() {
        String[][] failures = {{"167", "服务端网络定位失败"}, {"63", "网络不同导致定位失败，请检查网络是否通畅"},
                {"62", "定位失败，可能处于飞行模式"}};
        try {
            // A fresh MainActivity is built for each code, because the failure is only reported
            // when a location is requested.
            for (String[] failure : failures) {
                System.setProperty(LocationSetting.FAIL, failure[0]);
                Robolectric.buildActivity(MainActivity.class).setup();
                // Gives the location callback 300 ms to run and show its toast before the latest
                // toast is read.
                AppHost.settle(300);
                // Only the latest toast is compared, so each pass checks the message of its own
                // code.
                assertEquals(failure[1], ShadowToast.getTextOfLatestToast());
            }
        } finally {
            System.clearProperty(LocationSetting.FAIL);
        }
    }

    @Test
    public void homeWantBorrowListsRequestsAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.home_view_pager)).setCurrentItem(2);
        RecyclerView requests = list(main, R.id.home_want_borrow_container);
        AppHost.waitUntil(has(requests, "想借一台微单"));
        assertTrue(texts(row(requests, "求借登山杖一对")).contains("杭州市西湖区小和山"));

        row(requests, "想借一台微单").performClick();
        Activity request = AppHost.next(main);
        assertTrue(request instanceof WantBorrowingInfoActivity);
        // The request screen shows the requester, the title, how long and the description,
        // gathered from all visible texts.
        List<String> shown = AppHost.visibleTexts(request);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("阿借", "想借一台微单", "想借2天", "周末去西湖拍照，借两天")));
    }

    @Test
    public void categoryTabShowsEachClassificationWithItsBannerSubCategoriesAndWares() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).setCurrentItem(1);
        RecyclerView classifications = list(main, R.id.category_all_classification);
        AppHost.waitUntil(has(classifications, "生活家居"));
        // The four classifications are compared as a list, so both their set and their order must
        // match.
        assertEquals(Arrays.asList("数码影音", "户外运动", "学习办公", "生活家居"), names(classifications));

        // The first classification is selected by default, so its content is the visible one.
        RecyclerView digital = shownClassification(main);
        AppHost.waitUntil(has(digital, "佳能 EOS 80D 单反相机"));
        assertTrue(names(digital).containsAll(Arrays.asList("相机", "无人机", "镜头", "游戏机", "任天堂 Switch 游戏机")));
        // A ware present elsewhere must not be in this classification's list.
        assertTrue(!names(digital).contains("大疆 Osmo 手持云台"));
        // Row 0 of the digital list opens the ware screen with the id of the first ware.
        rowAt(digital, 0).performClick();
        assertEquals("1001", AppHost.next(main).getIntent().getStringExtra("id"));

        // Tapping another classification shows its own content, which excludes wares of the
        // digital one.
        row(classifications, "户外运动").performClick();
        RecyclerView outdoor = shownClassification(main);
        AppHost.waitUntil(has(outdoor, "双人露营帐篷"));
        assertTrue(names(outdoor).containsAll(Arrays.asList("帐篷", "自行车", "登山装备", "捷安特山地自行车")));
        assertTrue(!names(outdoor).contains("佳能 EOS 80D 单反相机"));
        // In the outdoor list, row 0 opens a scene screen rather than a sub-category.
        rowAt(outdoor, 0).performClick();
        Activity scene = AppHost.next(main);
        assertTrue(scene instanceof HomeCategoryDetailActivity);
        assertEquals("自然风光", ((TextView) scene.findViewById(R.id.title_text)).getText().toString());

        // On the Category tab, the title's back button opens search.
        main.findViewById(R.id.title_func_back).performClick();
        assertTrue(AppHost.next(main) instanceof SearchActivity);
    }

    @Test
    public void subCategoryListsItsWaresInThreeSortTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).setCurrentItem(1);
        RecyclerView digital = shownClassification(main);
        AppHost.waitUntil(has(digital, "相机"));
        row(digital, "相机").performClick();
        Activity cameras = AppHost.next(main);
        assertTrue(cameras instanceof ClassificationDetailActivity);
        assertEquals("相机", ((TextView) cameras.findViewById(R.id.title_text)).getText().toString());
        assertTrue(AppHost.visibleTexts(cameras).containsAll(Arrays.asList("综合排序", "最热好物", "价格最低")));

        ViewPager tabs = (ViewPager) cameras.findViewById(R.id.search_result);
        // Each tab's page is taken as the pager's child at the tab index, which assumes each page
        // keeps the child index of its tab.
        for (int tab = 0; tab < 3; tab++) {
            tabs.setCurrentItem(tab);
            RecyclerView wares = list(tabs.getChildAt(tab), R.id.search_result_container);
            AppHost.waitUntil(has(wares, "GoPro HERO5 运动相机"));
            assertTrue(names(wares).contains("佳能 EOS 80D 单反相机"));
            assertTrue(!names(wares).contains("索尼 FE 85mm F1.8 镜头"));
        }
        // The cheapest-first tab, index 2, also opens its wares, with the ware passed as a
        // parcelable.
        row(list(tabs.getChildAt(2), R.id.search_result_container), "佳能 EOS 80D 单反相机").performClick();
        Activity item = AppHost.next(cameras);
        assertTrue(item instanceof ProductDetailActivity);
        assertEquals("1002", ((WareBean) item.getIntent().getParcelableExtra("ware")).getId());
    }

    @Test
    public void searchListsTheWaresOfAKeywordInFourSortTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_search).performClick();
        Activity search = AppHost.next(main);
        EditText keyword = (EditText) search.findViewById(R.id.search_func_search_keyword);
        keyword.setText("摄影器材");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the search results screen build its tabs before their titles are read.
        AppHost.settle(100);
        assertTrue(AppHost.visibleTexts(search).containsAll(Arrays.asList("综合排序", "最热好物", "价格最低", "距离最近")));

        // newest first, hottest first, cheapest first, nearest first (the hottest change as people favour and borrow)
        String drone = "大疆 Mavic Air 无人机";
        String canon = "佳能 EOS 80D 单反相机";
        String lens = "索尼 FE 85mm F1.8 镜头";
        String gopro = "GoPro HERO5 运动相机";
        // Expected orders, one per tab, in the same order as the tabs.
        List<List<String>> orders = Arrays.asList(Arrays.asList(gopro, lens, canon, drone),
                Arrays.asList(drone, gopro, lens, canon), Arrays.asList(lens, gopro, canon, drone),
                Arrays.asList(drone, canon, gopro, lens));
        ViewPager tabs = (ViewPager) search.findViewById(R.id.search_result);
        for (int tab = 0; tab < 4; tab++) {
            tabs.setCurrentItem(tab);
            RecyclerView wares = list(tabs.getChildAt(tab), R.id.search_result_container);
            AppHost.waitUntil(has(wares, drone));
            List<String> names = names(wares);
            // Keeps only the four tracked wares, in list order; for example [drone, other, gopro,
            // lens, canon] becomes [drone, gopro, lens, canon], so other hits don't matter.
            names.retainAll(orders.get(0));
            // The hottest tab checks only that all four are present, since its order changes with
            // use as the comment above says.
            if (tab == 1) {
                assertTrue(names.containsAll(orders.get(1)));
            } else {
                assertEquals(orders.get(tab), names);
            }
            // A ware that doesn't match the keyword never shows under any tab.
            assertTrue(!names(wares).contains("尤克里里"));
        }
        row(list(tabs.getChildAt(2), R.id.search_result_container), lens).performClick();
        assertEquals("1003", ((WareBean) AppHost.next(search).getIntent().getParcelableExtra("ware")).getId());
    }

    @Test
    public void searchForUsersOpensTheProfileOfOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).setCurrentItem(1);
        main.findViewById(R.id.title_func_back).performClick();
        Activity search = AppHost.next(main);
        Spinner type = (Spinner) search.findViewById(R.id.search_func_search_type_chooser);
        // Selection 1 of the type chooser searches users; users appear in a different result
        // container than wares.
        type.setSelection(1);
        AppHost.settle(100);
        EditText keyword = (EditText) search.findViewById(R.id.search_func_search_keyword);
        keyword.setText("魔");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(100);
        RecyclerView users = list(search, R.id.business_search_result_container);
        // Results hold users whose names contain the keyword and no user without it.
        AppHost.waitUntil(has(users, "魔借数码店"));
        assertTrue(names(users).contains("小魔"));
        assertTrue(!names(users).contains("阿借"));

        row(users, "魔借数码店").performClick();
        Activity profile = AppHost.next(search);
        assertTrue(profile instanceof UserInfoActivity);
        // A user row opens that user's profile with their id as a string extra.
        assertEquals("3", profile.getIntent().getStringExtra("id"));
    }

    @Test
    public void userProfileShowsTheUserAndTheirWares() {
        Activity profile = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("id", "1"));
        RecyclerView grid = list(profile, R.id.activity_user_info_container);
        AppHost.waitUntil(has(grid, "便携投影仪"));
        List<String> shown = names(grid);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小魔", "闲置的器材借给你",
                "大疆 Mavic Air 无人机", "佳能 EOS 80D 单反相机", "捷安特山地自行车")));
        assertTrue(!shown.contains("尤克里里"));
        // Two spans, like the exclusive list on Home.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        row(grid, "捷安特山地自行车").performClick();
        assertEquals("1006", ((WareBean) AppHost.next(profile).getIntent().getParcelableExtra("ware")).getId());
    }

    @Test
    public void profilePlusEditsOnesOwnProfileElseChatsWithTheUserAfterLogin() {
        Activity other = profileOf("1");
        other.findViewById(R.id.activity_user_info_func_plus).performClick();
        // Not logged in, plus starts LoginActivity instead of a chat.
        assertTrue(AppHost.next(other) instanceof LoginActivity);

        // After this login, the same button opens a chat with the profile's user id and name as
        // extras.
        AppHost.logIn("13800000002", "123456");
        other.findViewById(R.id.activity_user_info_func_plus).performClick();
        Activity chat = AppHost.next(other);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("1", chat.getIntent().getStringExtra("userId"));
        assertEquals("小魔", chat.getIntent().getStringExtra("username"));

        // With that login, profile 2 is the user's own, so plus opens EditUserInfoActivity.
        Activity own = profileOf("2");
        own.findViewById(R.id.activity_user_info_func_plus).performClick();
        assertTrue(AppHost.next(own) instanceof EditUserInfoActivity);
    }

    // ---- helpers ----

    private static Activity profileOf(String id) {
        // Opens a profile by id and waits until its grid has more than one item, which is taken as
        // loaded.
        Activity profile = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("id", id));
        RecyclerView grid = list(profile, R.id.activity_user_info_container);
        AppHost.waitUntil(() -> grid.getAdapter().getItemCount() > 1);
        return profile;
    }

    /** The list of the classification the Category tab shows now. */
    private static RecyclerView shownClassification(Activity main) {
        // The content holds one child per classification and shows only the selected one; none is
        // visible until loading is done, so that is waited for first.
        ViewGroup content = (ViewGroup) main.findViewById(R.id.category_classification_content);
        AppHost.waitUntil(() -> shown(content) != null);
        return (RecyclerView) shown(content).findViewById(R.id.category_classification_container);
    }

    private static View shown(ViewGroup content) {
        // Returns the last visible child, or null when no child is visible.
        View shown = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown = content.getChildAt(i);
            }
        }
        return shown;
    }

    /** The banner at the top of Home 专属, once its slides have come (the row is bound anew then). */
    private static ViewPager banner(Activity main) {
        // Waits until the banner's adapter has at least one slide; row 0 is the banner.
        final RecyclerView list = list(main, R.id.exclusive_content);
        AppHost.waitUntil(() -> {
            ViewPager banner = (ViewPager) rowAt(list, 0).findViewById(R.id.home_item_pic);
            return banner.getAdapter() != null && banner.getAdapter().getCount() > 0;
        });
        // Looks the pager up again rather than reusing the one seen in the wait, since the row is
        // bound anew when slides arrive.
        return (ViewPager) rowAt(list, 0).findViewById(R.id.home_item_pic);
    }

    /** Swipes the banner to the given slide (of the four) and taps it. */
    private static void tapSlide(ViewPager banner, int slide) {
        // Steps back to the first slide of the current round of four, then forward by slide; e.g.
        // current item 401 gives 401 - 1 + 2 = 402 for slide 2.
        int page = banner.getCurrentItem() - banner.getCurrentItem() % 4 + slide;
        // Jumps without smooth scrolling, so the page is placed at once instead of through an
        // animation.
        banner.setCurrentItem(page, false);
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            // ViewPager keeps each child's page index in a field of its layout params that isn't
            // public, read here by reflection to find the child of the target page.
            if ((Integer) ReflectionHelpers.getField(child.getLayoutParams(), "position") == page) {
                child.performClick();
                return;
            }
        }
        // Fails when no laid-out child holds the target page.
        throw new AssertionError("slide " + slide + " not shown");
    }

    /** A call of the page's script on the object the app gave it, as the WebView makes it. */
    private static void callJs(Object bridge, String method, String argument) throws Exception {
        // Finds the public method taking one String, the only shape these bridge calls have.
        Method m = bridge.getClass().getMethod(method, String.class);
        // WebView exposes to page script only methods annotated with JavascriptInterface, so an
        // unannotated method would not be callable from the page.
        assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
        // Needed to invoke a public method when the bridge's class itself is not public.
        m.setAccessible(true);
        m.invoke(bridge, argument);
    }

    private static Callable<Boolean> started(Activity from) {
        // peekNextStartedActivity looks without taking the intent, so AppHost.next can still read
        // it afterwards.
        return () -> shadowOf(from).peekNextStartedActivity() != null;
    }

    private static Callable<Boolean> refreshed(View content) {
        // The content's first child is its SwipeRefreshLayout; the condition holds once that
        // layout stops refreshing.
        return () -> !((SwipeRefreshLayout) ((ViewGroup) content).getChildAt(0)).isRefreshing();
    }

    /**
     * Pulls the list down from its top and lets go: the spinner shows, and when its move to the refreshing place
     * ends (an animation Robolectric doesn't draw, so its end is told here) the list refreshes.
     */
    private static void pullDown(View content) {
        // All events share one down time; ten moves of 50 px take the touch from y 20 to 520 over
        // 100 ms, far enough to pass the refresh trigger.
        long t = SystemClock.uptimeMillis();
        float x = content.getWidth() / 2f;
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            content.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 20 + i * 50, 0));
        }
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 520, 0));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((ViewGroup) content).getChildAt(0);
        // Releasing past the trigger must start refreshing before the animation is ended.
        assertTrue(swipe.isRefreshing());
        // The spinner view is the layout's child that is not the RecyclerView; calling
        // View.onAnimationEnd on it reports the end of its move so the refresh starts.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (!(swipe.getChildAt(i) instanceof RecyclerView)) {
                ReflectionHelpers.callInstanceMethod(View.class, swipe.getChildAt(i), "onAnimationEnd");
            }
        }
    }

    private static RecyclerView list(Activity activity, int contentId) {
        // Searches the whole window, so contents of fragments and pagers are found too.
        return list(activity.getWindow().getDecorView(), contentId);
    }

    private static RecyclerView list(View screen, int contentId) {
        View view = screen.findViewById(contentId);
        // XRecyclerContentLayout wraps its RecyclerView; any other view with the id is taken to be
        // the list itself.
        return view instanceof XRecyclerContentLayout ? ((XRecyclerContentLayout) view).getRecyclerView() : (RecyclerView) view;
    }

    private static Callable<Boolean> has(final RecyclerView list, final String text) {
        // Reads every row each time it is checked, so rows loaded later are seen.
        return () -> names(list).contains(text);
    }

    /** The texts of all rows of the list, scrolling through it as a person would. */
    private static List<String> names(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Rows whose holder can't be found after scrolling are skipped rather than failing.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null) {
                texts.addAll(texts(row));
            }
        }
        // Scrolls back to the top, so later row lookups and touches start from the list's first
        // row.
        list.scrollToPosition(0);
        layout(list);
        return texts;
    }

    private static View row(RecyclerView list, String text) {
        // Returns the first row whose texts contain the text, scrolling to each position in turn.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && texts(row).contains(text)) {
                return row;
            }
        }
        // The failure message lists every row's texts to show what the list held.
        throw new AssertionError("no row with " + text + " in " + names(list));
    }

    private static View rowAt(RecyclerView list, int position) {
        // Scrolls and lays out at once, so the holder for the position exists now; the result is
        // null if it still doesn't.
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static void layout(View view) {
        // Measures at the current size exactly and lays out in place, which applies the pending
        // scroll without waiting for a frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static List<String> texts(View view) {
        return AppHost.visibleTexts(view);
    }

}
