/*
 * Robolectric tests that drive the Mine tab's screens as a user would: profile editing, the
 * address book, the two verifications, favourites, deposit coupons, withdrawal, settings, about
 * and feedback. Each test logs in (or registers a fresh user with newUser), opens real activities,
 * and checks toasts, shown texts and the user read back through the app's API. Robolectric does
 * not chain screens by itself, so the helpers take the Intent an activity started from its shadow,
 * open it with AppHost.open, and hand a finished screen's result back with returnResult. Progress
 * always comes from waitFor, which advances the main looper and real time together until a
 * condition holds. The latest toast, the latest dialog and the SPKit flags are global, so each
 * assertion reads them right after the action that set them.
 */
package com.dornero.function.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dornero.AppHost;
import com.dornero.Constants;
import com.dornero.R;
import com.dornero.activity.AgreementActivity;
import com.dornero.activity.ApplyWithDrawActivity;
import com.dornero.activity.BusinessActivity;
import com.dornero.activity.CashCardActivity;
import com.dornero.activity.JoinUsActivity;
import com.dornero.activity.MojieGonglueActivity;
import com.dornero.activity.PasswordActivity;
import com.dornero.activity.SelectPicActivity;
import com.dornero.activity.SesameActivity;
import com.dornero.activity.VerifyPasswordActivity;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.beans.WareBean;
import com.dornero.function.address.view.AddressEditActivity;
import com.dornero.function.home.view.WebActivity;
import com.dornero.function.main.MainActivity;
import com.dornero.function.mine.view.EditUserInfoActivity;
import com.dornero.function.mine.view.FavorActivity;
import com.dornero.function.mine.view.MaskActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.MD5;
import com.dornero.utils.SPKit;
import com.dornero.utils.UserKit;
import com.dornero.views.ShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

/**
 * The jobs a logged-in user starts from the Mine tab, against the back-end stand-in. Jobs that change
 * the account run as a newly registered user, so that the seed users stay as they are for the other tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Rule
    public final AppHost.Screens screens = new AppHost.Screens();

    /**
     * Positions of cells in the Mine tab's function grid, passed to tapGrid and gridScreen; the
     * first test expects ten cells, so 9 is the last position.
     */
    private static final int FAVOR = 3, CASH_CARD = 4, INVITE = 5, BALANCE = 6, SETTING = 7, ABOUT = 8, FEEDBACK = 9;
    // rows of EditUserInfoActivity
    private static final int AVATAR = 0, NICKNAME = 1, PHONE = 2, ADDRESSES = 3, VERIFY = 4, SEX = 5, BIRTHDAY = 6,
            AREA = 7, SIGNATURE = 8;

    @Test
    public void firstVisitShowsTheMaskOnceAndTheHeaderShowsTheUser() {
        // A seed account whose header shows the nickname and school checked below.
        AppHost.logIn("13800000001", "123456");
        MainActivity main = mineTab();
        assertEquals("小魔", text(main, R.id.mine_username));
        assertEquals("浙江大学", text(main, R.id.mine_user_school));
        // The function grid holds ten cells, which is why FAVOR to FEEDBACK can go up to position
        // 9.
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.mine_func_container)).getAdapter().getItemCount());
        // No earlier visit stored the mask flag, so the main screen starts MaskActivity by itself.
        Activity mask = AppHost.open(AppHost.startedScreen(main, MaskActivity.class));
        // Tapping anywhere on the mask finishes it.
        click(mask, R.id.mask_container);
        assertTrue(mask.isFinishing());

        // The first visit stored that the mask was seen, so a second main screen starts no
        // MaskActivity and startedScreen finds nothing.
        assertNull(AppHost.startedScreen(mineTab(), MaskActivity.class));
    }

    @Test
    public void myProfilesPlusOpensTheProfileEditor() {
        AppHost.logIn("13800000001", "123456");
        // Marks the mask as seen so that the main screen does not start MaskActivity on top of the
        // tab.
        SPKit.putBoolean(RuntimeEnvironment.getApplication(), "isFirstOpenMine", false);
        MainActivity main = mineTab();
        click(main, R.id.mine_user_avatar);
        Activity profile = AppHost.open(AppHost.startedScreen(main, UserInfoActivity.class));
        View plus = profile.findViewById(R.id.activity_user_info_func_plus);
        // The plus button gets its listener only some time after the screen opens, so clicking at
        // once would start nothing.
        waitFor(() -> plus.hasOnClickListeners());
        plus.performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void nicknameAndSignatureAreSavedAndShownAgain() {
        newUser();
        Activity edit = profile();

        // The Intent the row started is kept, because returnResult needs that same request to
        // deliver the editor's answer.
        Intent request = clickRow(edit, R.id.setting_func_container, NICKNAME);
        Activity name = AppHost.open(request);
        // A single space counts as empty and is refused with a toast, so the screen stays open for
        // the next value.
        typeInto(name, R.id.et_content, " ");
        click(name, R.id.confirm);
        assertEquals("需要填写内容", ShadowToast.getTextOfLatestToast());
        typeInto(name, R.id.et_content, "魔借新人");
        click(name, R.id.confirm);
        // The name screen finished with its result, and handing it to the profile editor makes
        // that screen save the value and refresh the row.
        returnResult(edit, request, name);
        waitForRow(edit, NICKNAME, "魔借新人");

        request = clickRow(edit, R.id.setting_func_container, SIGNATURE);
        Activity signature = AppHost.open(request);
        typeInto(signature, R.id.et_content, "爱好摄影");
        click(signature, R.id.confirm);
        returnResult(edit, request, signature);
        waitForRow(edit, SIGNATURE, "爱好摄影");

        // Read back from the API, so the values are checked on the server side and not only on
        // screen.
        UserBean saved = userInfo();
        assertEquals("魔借新人", saved.getNickname());
        assertEquals("爱好摄影", saved.getSignature());
    }

    @Test
    public void avatarAndBirthdayAreSaved() {
        newUser();
        Activity edit = profile();
        // The avatar before the change, used below to notice when the upload has replaced it.
        String oldAvatar = userInfo().getAvatar();

        Intent request = clickRow(edit, R.id.setting_func_container, AVATAR);
        assertEquals(SelectPicActivity.class.getName(), request.getComponent().getClassName());
        Activity pic = AppHost.open(request);
        click(pic, R.id.select_pic_camera);
        Intent camera = shadowOf(pic).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Answers the camera request with a 640 x 480 bitmap under the "data" extra, the form in
        // which ACTION_IMAGE_CAPTURE returns a thumbnail.
        shadowOf(pic).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        returnResult(edit, request, pic);
        // The upload runs in the background, so the user is fetched again until the avatar path
        // differs from the old one.
        waitFor(() -> !oldAvatar.equals(userInfo().getAvatar()));
        assertTrue(userInfo().getAvatar().startsWith("/upload/"));

        clickRow(edit, R.id.setting_func_container, BIRTHDAY);
        // The birthday row shows a date picker dialog instead of starting a screen, so clickRow's
        // returned Intent is ignored.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero: month 0 is January, so the row must show 2000-01-15.
        date.updateDate(2000, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRow(edit, BIRTHDAY, "2000-01-15");
        assertEquals("2000-01-15", userInfo().getBirthday());
    }

    @Test
    public void phoneRowOpensBindingAndSexIsPickedOnTheWheel() {
        UserBean user = newUser();
        Activity edit = profile();
        // The phone row starts the binding screen, which shows the mobile the user registered
        // with.
        Activity bind = AppHost.open(clickRow(edit, R.id.setting_func_container, PHONE));
        assertTrue(bind instanceof PasswordActivity);
        assertEquals("当前手机号：" + user.getMobile(), text(bind, R.id.password_current_phone));

        clickRow(edit, R.id.setting_func_container, SEX);
        Dialog sex = ShadowDialog.getLatestDialog();
        // Gives the sex dialog's wheel time to lay out, so its first child has a real height for
        // the drag.
        pass(200);
        ViewGroup wheel = (ViewGroup) sex.findViewById(R.id.wheelyear);
        assertEquals("男", ((TextView) wheel.getChildAt(0)).getText().toString());
        // Dragging up by exactly one item height moves the wheel from its first entry to the
        // second.
        drag(wheel, -wheel.getChildAt(0).getHeight());
        sex.findViewById(R.id.btn_confirm).performClick();
        assertFalse(sex.isShowing());
        waitForRow(edit, SEX, "女");
        // The server stores the second wheel entry as gender 2.
        waitFor(() -> userInfo().getGender() == 2);
        // A newly opened profile editor reloads from the API, so the row shows the saved value and
        // not one left over on screen.
        waitForRow(profile(), SEX, "女");
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() {
        newUser();
        Activity edit = profile();
        Intent request = clickRow(edit, R.id.setting_func_container, ADDRESSES);
        Activity book = AppHost.open(request);
        // The placeholder text shown while the user has no address.
        waitFor(() -> AppHost.visibleTexts(book).contains("“ 您还没有留下地址哦～ ”"));

        addAddress(book, "张三", "13911112222", "科创楼 B座 1203");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        addAddress(book, "王五", "13933334444", "图书馆 301");
        waitFor(() -> addressTexts(book).containsAll(Arrays.asList("张三", "科创楼 B座 1203", "王五", "图书馆 301")));

        // The first row is taken as it comes; its name and phone are kept so the edit can be
        // checked without knowing which address sorts first.
        View first = row(book.findViewById(R.id.address_manager_content), 0);
        String name = ((TextView) first.findViewById(R.id.address_item_name)).getText().toString();
        String phone = ((TextView) first.findViewById(R.id.address_item_mobile)).getText().toString();
        // The edit button inside the row starts the address editor filled with that address.
        Intent editRequest = clickInRow(book, R.id.address_manager_content, 0, R.id.address_item_func_edit);
        Activity change = AppHost.open(editRequest);
        assertEquals(phone, text(change, R.id.address_edit_phone));
        typeInto(change, R.id.address_edit_name, "李四");
        click(change, R.id.address_edit_func_submit);
        waitFor(() -> change.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        returnResult(book, editRequest, change);
        // Done only when the new name is shown and the old name is gone from every row.
        waitFor(() -> {
            List<String> shown = addressTexts(book);
            return shown.contains("李四") && !shown.contains(name);
        });
        // Renaming left both phone numbers in the list.
        assertTrue(addressTexts(book).containsAll(Arrays.asList("13911112222", "13933334444")));

        // Deleting the first row leaves one address behind.
        clickInRow(book, R.id.address_manager_content, 0, R.id.address_item_func_delete);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> {
            List<String> shown = addressTexts(book);
            // True when exactly one of the two phones is still shown, whichever address was
            // deleted.
            return shown.contains("13911112222") != shown.contains("13933334444");
        });
        // Deleting the last remaining row brings back the empty-list placeholder.
        clickInRow(book, R.id.address_manager_content, 0, R.id.address_item_func_delete);
        waitFor(() -> AppHost.visibleTexts(book).contains("“ 您还没有留下地址哦～ ”"));
    }

    @Test
    public void eachEmptyAddressFieldGivesItsMessage() {
        // A seed account; nothing here is saved, because every submit fails a check.
        AppHost.logIn("13800000002", "123456");
        // The "add" type opens the editor empty instead of with an address to change.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class).putExtra("type", "add");
        Activity add = AppHost.open(intent);
        String[] messages = new String[4];
        // The phone field is cleared so that the second check fires even if the editor filled it
        // in.
        typeInto(add, R.id.address_edit_phone, "");
        // Each round submits, records the toast, then fills the field that was just reported, so
        // the next submit fails on the following check: name, phone, area, then the detail line.
        for (int i = 0; i < 4; i++) {
            click(add, R.id.address_edit_func_submit);
            messages[i] = ShadowToast.getTextOfLatestToast();
            // The fourth entry is 0: after the last submit nothing more is typed.
            int[] fill = {R.id.address_edit_name, R.id.address_edit_phone, R.id.address_edit_address, 0};
            if (fill[i] != 0) {
                typeInto(add, fill[i], "x");
            }
        }
        assertEquals("[姓名不能为空, 手机不能为空, 请选择所在地区, 请填写详细的地址]", Arrays.toString(messages));
    }

    @Test
    public void aPickedAddressReturnsToTheProfile() {
        UserBean user = newUser();
        // Creates the address directly through the API, so the address book opens with exactly one
        // row.
        Api.getApiInterface().apiAddUserAddress(Long.parseLong(user.getId()), 30.2850, 120.0750, "王五", user.getMobile(),
                "浙江省杭州市西湖区", "西溪诚园 5 幢", "1", user.getAcc_token()).toBlocking().first();
        Activity edit = profile();
        Intent request = clickRow(edit, R.id.setting_func_container, ADDRESSES);
        Activity book = AppHost.open(request);
        waitFor(() -> AppHost.visibleTexts(book).contains("王五"));
        // Opened from the profile, the address book is in picking mode: tapping a row finishes it
        // with that address as its result.
        clickRow(book, R.id.address_manager_content, 0);
        assertTrue(book.isFinishing());
        returnResult(edit, request, book);
        // The area row, and the user's city on the server, take the detail line of the picked
        // address.
        waitForRow(edit, AREA, "西溪诚园 5 幢");
        assertEquals("西溪诚园 5 幢", userInfo().getCity());
    }

    @Test
    public void studentVerificationMarksTheUserAndTheDepositDiscountFollows() {
        newUser();
        // The verification row opens a screen offering the school and the credit checks.
        Activity confirm = AppHost.open(clickRow(profile(), R.id.setting_func_container, VERIFY));
        Intent request = tapView(confirm, R.id.school_confirm);
        Activity school = AppHost.open(request);
        click(school, R.id.ll_sel_school);
        // The school list opens in a popup, which Robolectric records as the application's latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView schools = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerView);
        // The popup's list fills in from the server; four schools are expected.
        waitFor(() -> schools.getAdapter().getItemCount() == 4);
        clickRow(popup.getContentView(), R.id.recyclerView, 1);   // 浙江工业大学, which asks a captcha
        assertEquals("浙江工业大学", text(school, R.id.tv_school));
        // Picking that school makes the server issue a captcha and the code field's hint ask for
        // it; both must have happened before typing.
        waitFor(() -> AppHost.backend().lastCaptcha() != null
                && "请输入验证码".equals(String.valueOf(((TextView) school.findViewById(R.id.et_stu_code)).getHint())));

        // The submits run the field checks in order: student number first, then the campus
        // account.
        click(school, R.id.confirm);
        assertEquals("学号不可以为空", ShadowToast.getTextOfLatestToast());
        typeInto(school, R.id.et_stu_number, "2015001");
        click(school, R.id.confirm);
        assertEquals("校园网账号不可以为空", ShadowToast.getTextOfLatestToast());
        typeInto(school, R.id.et_stu_pwd, "campus");
        // The captcha is read from the server side, where it was last issued.
        typeInto(school, R.id.et_stu_code, AppHost.backend().lastCaptcha());
        click(school, R.id.confirm);
        waitFor(() -> school.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("恭喜您申请验证成功"));
        // The school screen finished after success, and its result lets the chooser hide its
        // school indicator.
        returnResult(confirm, request, school);
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.school_indicator).getVisibility());
        assertEquals(1, userInfo().getStudentStatus());

        // A verified student now sees the platform's deposit share on ware 1001's detail screen.
        assertEquals("平台已垫付 ￥2100", depositDiscountOf("1001"));
    }

    @Test
    public void zhimaVerificationChecksIdAndNameAndMarksTheUser() throws Exception {
        newUser();
        Activity confirm = AppHost.open(clickRow(profile(), R.id.setting_func_container, VERIFY));
        Intent request = tapView(confirm, R.id.sesame_confirm);
        Activity sesame = AppHost.open(request);
        // The checks run in order: the ID number first, then the real name; the third click passes
        // both and loads the web page.
        click(sesame, R.id.btn_next1);
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        typeInto(sesame, R.id.et_shenfen, "330106199901011234");
        click(sesame, R.id.btn_next1);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        typeInto(sesame, R.id.et_name, "张三");
        click(sesame, R.id.btn_next1);

        // the Zhima page answers through the page's JavaScript bridge, as the web view would run it
        WebView web = (WebView) sesame.findViewById(R.id.webView);
        // The page is fetched over the network, because the shadow WebView records the URL but
        // runs no script.
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        // Finds the single digit the page passes to the bridge method jumpAndroid; the failure
        // message below is the whole page.
        Matcher answer = Pattern.compile("android\\.jumpAndroid\\('(\\d)'\\)").matcher(page);
        assertTrue(page, answer.find());
        ((SesameActivity) shadowOf(web).getJavascriptInterface("android")).jumpAndroid(answer.group(1));
        // Gives the work after the bridge call time to run before the toast is read.
        pass(100);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        returnResult(confirm, request, sesame);
        assertEquals("已认证", text(confirm, R.id.sesame_info));
        assertEquals(1, userInfo().getZhimaStatus());
    }

    @Test
    public void favouritesListTheItemAndOpenIt() {
        UserBean user = newUser();
        // Favourites ware 1001 through the API before the screen opens, so the list has one item.
        Api.getApiInterface().apiDoFavor("1001", user.getAcc_token()).toBlocking().first();
        Activity favor = gridScreen(FAVOR);
        assertTrue(favor instanceof FavorActivity);
        waitFor(() -> AppHost.visibleTexts(favor).contains("大疆 Mavic Air 无人机"));
        Intent item = clickRow(favor, R.id.favor_content, 0);
        assertEquals(ProductDetailActivity.class.getName(), item.getComponent().getClassName());
        // The detail screen receives the ware as a parcelable extra under "ware".
        assertEquals("1001", ((WareBean) item.getParcelableExtra("ware")).getId());
    }

    @Test
    public void cashCardsShowInTheirThreeTabs() {
        // A seed account that holds coupons on the first and third tabs.
        AppHost.logIn("13800000002", "123456");
        Activity cards = gridScreen(CASH_CARD);
        // The first page's fragment view exists only after its coupons loaded, and pageTexts
        // returns an empty list until then.
        waitFor(() -> pageTexts(cards, 0).contains("好友赠送押金券"));
        TabLayout tabs = (TabLayout) cards.findViewById(R.id.cash_tb);
        assertEquals("未使用", tabs.getTabAt(0).getText().toString());
        assertTrue(pageTexts(cards, 0).containsAll(Arrays.asList("新用户押金券", "押金金额满1000元可用")));
        tabs.getTabAt(1).select();
        // The second tab shows only the empty placeholder.
        assertEquals("[您还没有优惠券]", pageTexts(cards, 1).toString());
        tabs.getTabAt(2).select();
        // The third page's contents arrive a little after its tab is selected.
        pass(200);
        assertTrue(pageTexts(cards, 2).contains("活动押金券"));
    }

    @Test
    public void aCouponAboveTheDepositIsRefusedWhenPicking() {
        // A seed account with coupons of different minimum deposits.
        AppHost.logIn("13800000002", "123456");
        // as BorrowActivity asks for a coupon for a deposit of 500
        Activity cards = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), CashCardActivity.class)
                .putExtra("state", 1).putExtra("deposit", 500));
        // The picking screen lists the same unused coupons before any row is tapped.
        waitFor(() -> pageTexts(cards, 0).contains("好友赠送押金券"));
        View page = page(cards, 0);
        // The second coupon needs a deposit of at least 1000, so with 500 it is refused and the
        // screen stays open.
        clickInRow(page, R.id.cash_rv, 1, R.id.rl_money);
        assertEquals("押金金额满1000元才可使用该券", ShadowToast.getTextOfLatestToast());
        assertFalse(cards.isFinishing());
        // The first coupon fits the deposit: the screen finishes with result code 100, carrying
        // the coupon's id and amount.
        clickInRow(page, R.id.cash_rv, 0, R.id.rl_money);
        assertTrue(cards.isFinishing());
        assertEquals(100, shadowOf(cards).getResultCode());
        assertEquals(9502, shadowOf(cards).getResultIntent().getIntExtra("id", 0));
        assertEquals(200, shadowOf(cards).getResultIntent().getIntExtra("amount", 0));
    }

    @Test
    public void withdrawingTakesTheAmountFromTheBalance() {
        // A seed account with a balance and its own password, which the withdrawal form asks for.
        AppHost.logIn("13800000003", "888888");
        Activity account = gridScreen(BALANCE);
        // The balance text starts with the currency sign only once it has loaded.
        waitFor(() -> text(account, R.id.my_account_balance).startsWith("￥"));
        // substring(1) drops the sign; BigDecimal keeps the cents exact for the sums below.
        BigDecimal balance = new BigDecimal(text(account, R.id.my_account_balance).substring(1));
        Activity withdraw = AppHost.open(clickView(account, R.id.my_account_withdraw));
        assertTrue(withdraw instanceof ApplyWithDrawActivity);
        typeInto(withdraw, R.id.account, "shop@alipay.example");
        typeInto(withdraw, R.id.name, "魔借数码店");
        typeInto(withdraw, R.id.password, "888888");
        // One more than the balance, for example 129.50 for a balance of 128.50, is refused.
        typeInto(withdraw, R.id.jine, balance.add(BigDecimal.ONE).toPlainString());
        click(withdraw, R.id.withdraw);
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
        typeInto(withdraw, R.id.jine, "8.50");
        click(withdraw, R.id.withdraw);
        waitFor(() -> withdraw.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("申请提现成功"));

        // A newly opened account screen reloads the balance from the server.
        Activity again = gridScreen(BALANCE);
        waitFor(() -> text(again, R.id.my_account_balance).startsWith("￥"));
        // BigDecimal subtraction keeps the larger scale, so 128.50 minus 8.50 gives 120.00, and
        // the screen must show the same two decimals.
        assertEquals("￥" + balance.subtract(new BigDecimal("8.50")).toPlainString(), text(again, R.id.my_account_balance));
    }

    @Test
    public void eachEmptyWithdrawFieldGivesItsMessage() {
        AppHost.logIn("13800000001", "123456");
        // The amount extra stands for the balance the withdrawal screen is opened with.
        Activity withdraw = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), ApplyWithDrawActivity.class)
                .putExtra("amount", "128.50"));
        int[] fields = {R.id.account, R.id.name, R.id.password, R.id.jine};
        List<String> messages = new ArrayList<>();
        // Each round submits, records the toast, then fills the field just reported; four fields
        // give four messages, and the amount typed last is never submitted.
        for (int field : fields) {
            click(withdraw, R.id.withdraw);
            messages.add(ShadowToast.getTextOfLatestToast());
            typeInto(withdraw, field, "1");
        }
        assertEquals("[请输入支付宝账号, 请输入支付宝收款人姓名, 请输入魔借登录密码, 请输入提现金额]", messages.toString());
    }

    @Test
    public void inviteFriendsOpensTheShareDialog() {
        AppHost.logIn("13800000001", "123456");
        SPKit.putBoolean(RuntimeEnvironment.getApplication(), "isFirstOpenMine", false);
        MainActivity main = mineTab();
        // The invite cell opens a share dialog instead of a screen.
        tapGrid(main, INVITE);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(texts(share.getWindow().getDecorView()).contains("赠送好友150元无门槛押金券，ta注册将获得200押金券"));
    }

    @Test
    public void passwordIsChangedAndTheNewOneLogsIn() {
        // A fresh user, so that changing the password does not lock out a seed account.
        String mobile = newUser().getMobile();
        Activity settings = gridScreen(SETTING);
        // Settings row 1 starts the password change screen.
        Activity change = AppHost.open(clickRow(settings, R.id.setting_func_container, 1));
        assertTrue(change instanceof VerifyPasswordActivity);
        int[] fields = {R.id.et_currentpwd, R.id.et_newpwd, R.id.et_confirmpwd};
        String[] values = {"111111", "222222", "333333"};
        List<String> messages = new ArrayList<>();
        // Three submits meet the three empty fields in order; the fourth compares the new password
        // 222222 with the confirmation 333333 and fails on the mismatch.
        for (int i = 0; i < 4; i++) {
            click(change, R.id.confirm);
            messages.add(ShadowToast.getTextOfLatestToast());
            if (i < 3) {
                typeInto(change, fields[i], values[i]);
            }
        }
        assertEquals("[当前密码不可以为空, 新的密码不可以为空, 确认的密码不可以为空, 两次密码不一致]", messages.toString());
        // With the confirmation matching the new password, the change is accepted.
        typeInto(change, R.id.et_confirmpwd, "222222");
        click(change, R.id.confirm);
        waitFor(() -> change.isFinishing());
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password returns the same account.
        assertEquals(mobile, AppHost.logIn(mobile, "222222").getMobile());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        AppHost.logIn("13800000001", "123456");
        Activity settings = gridScreen(SETTING);
        Class<?>[] screens = {EditUserInfoActivity.class, VerifyPasswordActivity.class, BusinessActivity.class,
                JoinUsActivity.class, MojieGonglueActivity.class, AgreementActivity.class};
        // The rows start their screens in array order, and each is opened to check that it starts
        // without failing.
        for (int row = 0; row < screens.length; row++) {
            Intent next = clickRow(settings, R.id.setting_func_container, row);
            assertEquals(screens[row].getName(), next.getComponent().getClassName());
            AppHost.open(next);
        }
        // 去评价 with no app market installed: nothing opens, and the settings stay
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Robolectric now starts only intents that resolve to an installed activity, so row 6
        // starts nothing and no Intent is recorded.
        assertNull(clickRow(settings, R.id.setting_func_container, 6));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void aboutRowsOpenTheirScreensAndTheUpdateIsCheckedAtTheNextStart() {
        AppHost.logIn("13800000001", "123456");
        Activity about = gridScreen(ABOUT);
        int[] rows = {R.id.cooperation, R.id.join_my, R.id.raiders, R.id.user_agreement};
        Class<?>[] screens = {BusinessActivity.class, JoinUsActivity.class, MojieGonglueActivity.class, AgreementActivity.class};
        // Each about row is tapped where it shows on the screen and must start the matching
        // screen.
        for (int i = 0; i < rows.length; i++) {
            Intent next = tapView(about, rows[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            AppHost.open(next);
        }
        SPKit.putBoolean(about, "isUpdate", false);   // the update offered at an earlier start was declined
        // Checking for updates by hand first shows the checking text in the version line.
        click(about, R.id.version_update);
        assertEquals("正在检查更新", text(about, R.id.version_code));

        // With a newer version reported by the server, a newly started main screen offers the
        // download dialog.
        AppHost.backend().setLatestVersion("1.1.0");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("有新版本是否下载"));
        } finally {
            // Put back in finally, so the other tests never see the newer version, even after a
            // time-out.
            AppHost.backend().setLatestVersion("1.0.0");
        }
    }

    @Test
    public void feedbackOpensTheOnlineForm() {
        AppHost.logIn("13800000001", "123456");
        Activity feedback = gridScreen(FEEDBACK);
        // The online feedback row opens the form in WebActivity.
        Intent web = tapView(feedback, R.id.feedback_online);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        Activity page = AppHost.open(web);
        assertEquals("https://jinshuju.net/f/xQa7zc", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    // ---- helpers ----

    /** Registers a new user (新同学, password 111111) through the app's API, as the sign-up screens do, and logs in. */
    private static UserBean newUser() {
        // The password in plain text; it is hashed only for registering, and logIn receives it as
        // typed.
        String nickname = "新同学";
        String password = "111111";
        AppHost.backend();
        // An 11-digit mobile taken from the clock: for example, a nanoTime of 123456789012345
        // gives 123456789012 microseconds, 56789012 after the modulo, so 13956789012.
        String mobile = String.format("139%08d", (System.nanoTime() / 1000) % 100000000L);
        // Requests an SMS code, so that the server holds one for this mobile.
        Api.getApiInterface().apiGetSmsCode(mobile, "0", "1").toBlocking().first();
        Map<String, RequestBody> form = new HashMap<>();
        form.put("mobile", RequestBody.create(Constants.TEXT_TYPE, mobile));
        // Registration sends the password MD5-hashed twice.
        form.put("password", RequestBody.create(Constants.TEXT_TYPE, MD5.getMD5(MD5.getMD5(password))));
        form.put("nickname", RequestBody.create(Constants.TEXT_TYPE, nickname));
        form.put("gender", RequestBody.create(Constants.TEXT_TYPE, "1"));
        // The verify token is the code the server last issued for this mobile.
        form.put("verifyToken", RequestBody.create(Constants.TEXT_TYPE, AppHost.backend().lastSmsCode(mobile)));
        BaseBean<UserBean> reply = Api.getApiInterface().apiRegister(form, null).toBlocking().first();
        // A reply code of 0 means the registration went through; otherwise the server's message
        // becomes the failure text.
        assertEquals(reply.getMessage(), 0, reply.getCode());
        return AppHost.logIn(mobile, password);
    }

    /**
     * Lets the app run until the condition holds (20 s at most): its background calls, and the main looper with
     * its clock moving on, so that frames (layout) and delayed tasks come as they would on a device.
     */
    private static void waitFor(Callable<Boolean> condition) {
        // The 20 s deadline is wall-clock time, not the looper clock.
        long end = System.currentTimeMillis() + 20000;
        try {
            // The condition is checked first, so one that already holds costs no waiting.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Moves the main looper's clock on by 20 ms, running the frames and delayed tasks
                // that fall due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // A real pause, so the app's background threads can make progress between checks.
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app run for a while (millis of both clocks). */
    private static void pass(long millis) {
        // Each waitFor round moves the looper 20 ms while at least 10 ms of real time pass, so the
        // looper clock moves at least as far as the real one.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** The logged-in user as the back end now holds it (uc/info). */
    private static UserBean userInfo() {
        // The user id comes from the login kept on the device; the info is then fetched again from
        // the server.
        String id = UserKit.getUser(RuntimeEnvironment.getApplication()).getId();
        return Api.getApiInterface().apiGetUserInfo(id).toBlocking().first().getData();
    }

    /** Opens the main screen and selects the Mine tab; its header shows the user once uc/info answered. */
    private static MainActivity mineTab() {
        // setup runs the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).setCurrentItem(3);
        final TextView name = (TextView) main.findViewById(R.id.mine_username);
        // The username is empty until the user info has answered.
        waitFor(() -> name.getText().length() > 0);
        return main;
    }

    /** Opens the Mine tab (its mask already seen) and the screen of one cell of its function grid. */
    private static Activity gridScreen(int cell) {
        // Stored before the main screen opens, so no mask is started.
        SPKit.putBoolean(RuntimeEnvironment.getApplication(), "isFirstOpenMine", false);
        MainActivity main = mineTab();
        AppHost.startedScreen(main, Void.class);   // passes over what the main screen started on its own (permissions)
        tapGrid(main, cell);
        // The screen the grid cell started, opened as a real activity.
        Activity screen = AppHost.open(shadowOf(main).getNextStartedActivity());
        // Lets the new screen load its data before the caller looks at it.
        pass(300);
        return screen;
    }

    /** 设置 → 个人资料: EditUserInfoActivity with its rows filled from uc/info. */
    private static Activity profile() {
        // Row 0 of the settings list opens the profile editor.
        Activity settings = gridScreen(SETTING);
        Activity edit = AppHost.open(clickRow(settings, R.id.setting_func_container, 0));
        RecyclerView rows = (RecyclerView) edit.findViewById(R.id.setting_func_container);
        // The editor has nine rows, AVATAR to SIGNATURE, once the user info has filled them.
        waitFor(() -> rows.getAdapter().getItemCount() == 9);
        return edit;
    }

    /**
     * Waits until the row shows the value in its extra-info text, as it does after a save and
     * refresh.
     */
    private static void waitForRow(Activity edit, int row, String shown) {
        waitFor(() -> {
            View item = row(edit.findViewById(R.id.setting_func_container), row);
            return shown.equals(((TextView) item.findViewById(R.id.item_setting_func_extra_info)).getText().toString());
        });
    }

    /** 新增地址 from the address book: the name, the place picked on the map, then the phone and the detail typed. */
    private static void addAddress(Activity book, String name, String phone, String detail) {
        // The button at the right of the title starts the address editor.
        click(book, R.id.address_manager_func_right);
        Intent addRequest = shadowOf(book).getNextStartedActivity();
        Activity add = AppHost.open(addRequest);
        typeInto(add, R.id.address_edit_name, name);
        // The address field starts a map screen that lists nearby places.
        Intent mapRequest = clickView(add, R.id.address_edit_address);
        Activity map = AppHost.open(mapRequest);
        RecyclerView places = (RecyclerView) map.findViewById(R.id.position_content);
        // The places list fills in from a search, so it is empty at first.
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        clickRow(map, R.id.position_content, 0);
        returnResult(add, mapRequest, map);
        // The picked place fills the detail field once the map's result arrives, so the area can
        // be checked after it.
        waitFor(() -> text(add, R.id.address_edit_address_detail).length() > 0);
        assertEquals("浙江省杭州市西湖区", text(add, R.id.address_edit_address));
        typeInto(add, R.id.address_edit_phone, phone);
        typeInto(add, R.id.address_edit_address_detail, detail);
        click(add, R.id.address_edit_func_submit);
        waitFor(() -> add.isFinishing());
        // The editor finished after the submit, and its result makes the address book reload.
        returnResult(book, addRequest, add);
        waitFor(() -> addressTexts(book).contains(name));
    }

    /** The texts of every row of the address book, each row scrolled to in turn (read again if the list changed). */
    private static List<String> addressTexts(Activity book) {
        // The address book's list sits inside an XRecyclerContentLayout, which holds the
        // RecyclerView.
        RecyclerView rows = ((cn.droidlover.xrecyclerview.XRecyclerContentLayout) book.findViewById(R.id.address_manager_content))
                .getRecyclerView();
        List<String> texts = new ArrayList<>();
        // A snapshot of the size; a reload during reading changes it.
        int count = rows.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            int position = i;
            // Only bound rows have a view holder, so each position is scrolled to before it is
            // read.
            rows.scrollToPosition(position);
            waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null || rows.getAdapter().getItemCount() != count);
            if (rows.getAdapter().getItemCount() != count) {
                // A reload during reading moves rows to other positions, so the reading starts
                // over.
                return addressTexts(book);
            }
            texts.addAll(AppHost.visibleTexts(rows.findViewHolderForAdapterPosition(position).itemView));
        }
        return texts;
    }

    /**
     * Scrolls the Mine tab's function grid and its page to the cell at position and taps it, as a finger would.
     * The grid shows only the rows that fit below the header, so it scrolls again if a later layout takes the cell away.
     */
    private static void tapGrid(Activity main, int position) {
        View cell = AppHost.scrolledTo((RecyclerView) main.findViewById(R.id.mine_func_container), position);
        // requestRectangleOnScreen with immediate true lets the enclosing page scroll the cell
        // into view at once, so the tap lands on it.
        cell.requestRectangleOnScreen(new Rect(0, 0, cell.getWidth(), cell.getHeight()), true);   // the page scrolls to it
        AppHost.tap(cell);
    }

    /** Drags the view by dy pixels, slowly (no fling). */
    private static void drag(View view, int dy) {
        // The touch starts at the middle of the view.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move comes a full second after the down, so the speed stays low.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        // The release comes another second later, at the same point as the move, so the gesture
        // ends without any speed to fling with.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The row at position of a list (scrolled to it first), a RecyclerView or one inside an XRecyclerContentLayout. */
    private static View row(View list, int position) {
        // Takes the list as it is, or the RecyclerView inside an XRecyclerContentLayout.
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list
                : ((cn.droidlover.xrecyclerview.XRecyclerContentLayout) list).getRecyclerView();
        rv.scrollToPosition(position);
        // Scrolling binds the row only at a later layout, so this waits until its view holder
        // exists.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a row of a list on the screen; returns the intent of the screen it started, if any. */
    private static Intent clickRow(Activity activity, int listId, int position) {
        // The click runs on the row's item view, where the adapter's listener sits.
        row(activity.findViewById(listId), position).performClick();
        // Lets the click's work run before the started Intent is read.
        pass(50);
        // Null when the click started no screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * For lists in popups, where no activity records started screens.
     */
    private static void clickRow(View root, int listId, int position) {
        row(root.findViewById(listId), position).performClick();
    }

    private static Intent clickInRow(Activity activity, int listId, int position, int viewId) {
        // Searches the whole window, so lists inside pages of the screen are found as well.
        clickInRow(activity.getWindow().getDecorView(), listId, position, viewId);
        pass(50);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickInRow(View root, int listId, int position, int viewId) {
        // Clicks a view inside the row, such as its edit or delete button, not the row itself.
        row(root.findViewById(listId), position).findViewById(viewId).performClick();
    }

    /**
     * Like click, but waits and returns the Intent the click started, or null.
     */
    private static Intent clickView(Activity activity, int id) {
        click(activity, id);
        pass(50);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a view where it shows on the screen, as a finger would; returns the intent of the screen it started. */
    private static Intent tapView(Activity activity, int id) {
        // AppHost.tap sends the touch where the view shows, so views that react to touches and not
        // to performClick answer too.
        AppHost.tap(activity.findViewById(id));
        pass(50);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a view of the screen, and lets the frame pass (ButterKnife's listeners take one tap a frame). */
    private static void click(Activity activity, int id) {
        // performClick reaches the listener directly, wherever the view lies on the screen.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Intent request, Activity finished) {
        // A screen that has not finished has no final result yet, so handing it back would deliver
        // the wrong data.
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        // The result code and data that the finished screen set, given to the caller against its
        // original request.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Lets the caller's result handling, such as a save or a reload, run.
        pass(50);
    }

    /**
     * Sets the text directly, without key events; listeners watching the text still see the
     * change.
     */
    private static void typeInto(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The shown text of a TextView, or of a subclass such as an EditText.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A page of CashCardActivity's pager. */
    private static View page(Activity cards, int index) {
        // CashCardActivity's pager holds one fragment per tab.
        ViewPager pager = (ViewPager) cards.findViewById(R.id.cash_vp);
        // getView is null until that fragment has created its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static List<String> pageTexts(Activity cards, int index) {
        View page = page(cards, index);
        // A page that has no view yet gives an empty list, so waitFor keeps waiting instead of
        // failing.
        return page == null ? new ArrayList<String>() : texts(page);
    }

    /** The deposit line of a ware's detail screen, as ProductDetailActivity shows it to the logged-in user. */
    private static String depositDiscountOf(String wareId) {
        // Opening the detail screen by ware id makes it load the ware for the logged-in user.
        Activity detail = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("id", wareId));
        // The discount view may not exist yet, and its text is empty until the ware has loaded.
        waitFor(() -> detail.findViewById(R.id.product_discount) != null
                && text(detail, R.id.product_discount).length() > 0);
        return text(detail, R.id.product_discount);
    }

    private static String fetch(String url) throws Exception {
        // A plain HTTP GET of the page the web view was told to load.
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The bytes are decoded as UTF-8.
        return out.toString("UTF-8");
    }

    private static List<String> texts(View root) {
        // Every text shown under root, in the form AppHost.visibleTexts collects them.
        return AppHost.visibleTexts(root);
    }

}
