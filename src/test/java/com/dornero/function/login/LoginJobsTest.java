/*
 * Drives MainActivity and LoginActivity under Robolectric the way a user would: each test opens
 * screens, types into fields and taps views, then waits for the app's asynchronous work before
 * asserting on visible texts, toasts, dialogs, the saved user and the chat client's current user.
 * Every tap helper idles the main looper afterwards so that work the app posted runs before the
 * next step. shown waits until a fragment of the expected type is resumed in login_container, and
 * only then does a test reach into that fragment's views. Tests share process-wide state: the bus
 * from BusProvider, system properties naming the WeChat account, the saved user and the back end's
 * latest version. That state is undone in finally blocks so a failed assertion does not leak it
 * into later tests. register creates an account through the app's own API calls so a test can
 * start from an already registered phone.
 */
package com.dornero.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.sharesdk.wechat.friends.Wechat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dornero.AppHost;
import com.dornero.Constants;
import com.dornero.R;
import com.dornero.backend.BackendServer;
import com.dornero.beans.UserBean;
import com.dornero.event.LoginSuccessEvent;
import com.dornero.event.MainActivitySwitchFragmentEvent;
import com.dornero.function.login.view.BindPhoneFragment;
import com.dornero.function.login.view.CodeInputFragment;
import com.dornero.function.login.view.LoginActivity;
import com.dornero.function.login.view.LoginAndRegisterFragment;
import com.dornero.function.login.view.LoginFragment;
import com.dornero.function.login.view.ResetPwdFragment;
import com.dornero.function.login.view.SetNewUserFragment;
import com.dornero.function.main.MainActivity;
import com.dornero.function.mine.view.SettingActivity;
import com.dornero.retrofit.Api;
import com.dornero.retrofit.ApiInterface;
import com.dornero.ui.view.SecurityCodeView;
import com.dornero.utils.MD5;
import com.dornero.utils.UserKit;
import com.hyphenate.chat.EMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.functions.Action1;

/** The main screen's tabs and the jobs of LoginActivity, tried as a new user would, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Supplies the screen bookkeeping that AppHost.next and AppHost.startedScreen read in these
     * tests.
     */
    @Rule
    public final AppHost.Screens screens = new AppHost.Screens();

    @Test
    public void tabsSwitchAndMessageAndMineAskForALogin() {
        // Called at the start of each test so that the back end is ready before the first screen
        // makes a request.
        AppHost.backend();
        MainActivity main = openMain();
        AHBottomNavigation bar = (AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation);

        tapTab(main, "分类");
        assertEquals(1, bar.getCurrentItem());
        assertEquals(1, pager(main).getCurrentItem());
        // While logged out, tapping 我的 does not move the bar off index 1; it starts LoginActivity
        // instead.
        tapTab(main, "我的");
        assertEquals(1, bar.getCurrentItem());
        assertTrue(AppHost.next(main) instanceof LoginActivity);

        // A MainActivitySwitchFragmentEvent posted on the shared bus moves the bar back to index 0
        // without any tap.
        BusProvider.getBus().post(MainActivitySwitchFragmentEvent.getInstance(0));
        assertEquals(0, bar.getCurrentItem());

        // Once a user is logged in, the same 我的 tap opens page 3 instead of starting
        // LoginActivity.
        AppHost.logIn("13800000002", "123456");
        tapTab(main, "消息");
        assertEquals(2, pager(main).getCurrentItem());
        tapTab(main, "我的");
        assertEquals(3, pager(main).getCurrentItem());
        assertTrue(AppHost.visibleTexts(main).contains("我发布的"));
    }

    @Test
    public void updateDialogOnlyForANewerVersion() {
        BackendServer backend = AppHost.backend();
        openMain();
        // Gives the version check time to answer, so the null assertion means no dialog came, not
        // that it was still on its way.
        AppHost.settle(1000);
        assertNull(ShadowDialog.getLatestDialog());
        // Only after the back end reports 1.1.0 is a dialog expected; the first half of the test
        // shows the reported version alone decides it.
        backend.setLatestVersion("1.1.0");
        try {
            openMain();
            AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("有新版本是否下载", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            // Puts 1.0.0 back even when an assertion above fails, so the back end's version does
            // not carry over into other tests.
            backend.setLatestVersion("1.0.0");
        }
    }

    @Test
    public void backTwiceExits() {
        AppHost.backend();
        MainActivity main = openMain();
        // The first back press shows a toast and leaves the activity open. Only a second press
        // finishes it.
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newUserSignsUp() {
        BackendServer backend = AppHost.backend();
        LoginActivity login = loginFromMine();
        LoginAndRegisterFragment start = shown(login, LoginAndRegisterFragment.class);
        // An 11-digit phone that is not yet registered, so the flow goes on to the code screen and
        // not to the password screen.
        typePhoneAndGoOn(start, R.id.login_phone, R.id.login_func_next, "13900000009");

        CodeInputFragment codeInput = shown(login, CodeInputFragment.class);
        assertTrue(AppHost.visibleTexts(login).contains("验证码已发送至 13900000009"));
        // The back end records the SMS code it sent, so the test can type it without reading any
        // message.
        String code = backend.lastSmsCode("13900000009");
        // Picks a code that is surely wrong: if the real code is "0000", it types "1111",
        // otherwise "0000".
        typeCode(codeInput, "0000".equals(code) ? "1111" : "0000");
        AppHost.waitUntil(() -> AppHost.visibleTexts(login).contains("验证码错误，请重新输入"));
        // After a wrong code the boxes are emptied, so the right code can be typed afresh.
        assertEquals("", ((SecurityCodeView) view(codeInput, R.id.login_code_confirm_phone)).getEditContent());
        typeCode(codeInput, code);

        SetNewUserFragment newUser = shown(login, SetNewUserFragment.class);
        ((EditText) view(newUser, R.id.login_set_pwd_pwd)).setText("abc123");
        // A password alone is not enough: the missing username is reported by toast and the screen
        // stays open.
        click(view(newUser, R.id.login_func_next));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) view(newUser, R.id.login_set_pwd_username)).setText("新同学");
        click(view(newUser, R.id.login_func_next));
        // LoginActivity finishing is the sign that registration and login both went through.
        AppHost.waitUntil(login::isFinishing);

        assertTrue(AppHost.next(login) instanceof MainActivity);
        UserBean user = UserKit.getUser(RuntimeEnvironment.getApplication());
        assertEquals("新同学", user.getNickname());
        // The chat client is logged in under the new user's id.
        assertEquals(user.getId(), EMClient.getInstance().getCurrentUser());
        // the back end keeps the password as log in sends it
        assertEquals(user.getId(), AppHost.logIn("13900000009", "abc123").getId());
    }

    @Test
    public void knownUserLogsIn() {
        AppHost.backend();
        List<LoginSuccessEvent> events = new ArrayList<>();
        Subscription listening = listen(events);
        try {
            LoginActivity login = loginFromMine();
            // 13800000001 is already registered, so entering it leads to the password fragment.
            LoginFragment password = enterKnownMobile(login, "13800000001");
            ((EditText) view(password, R.id.login_pwd)).setText("654321");
            click(view(password, R.id.login_func_next));
            // A wrong password shows an inline error and saves no user.
            AppHost.waitUntil(() -> AppHost.visibleTexts(login).contains("密码错误，请重新输入"));
            assertNull(UserKit.getUser(login));

            ((EditText) view(password, R.id.login_pwd)).setText("123456");
            click(view(password, R.id.login_func_next));
            AppHost.waitUntil(login::isFinishing);
            assertTrue(AppHost.next(login) instanceof MainActivity);
            assertEquals("1", UserKit.getUser(login).getId());
            // The successful login posts exactly one LoginSuccessEvent; the failed attempt before
            // it posted none.
            assertEquals(1, events.size());
            String sent = AppHost.backend().lastRequestLine("login");
            // The request line the back end recorded for the login call must be a POST to
            // /api/login.
            assertTrue("not through TLS: " + sent, sent.startsWith("POST /api/login"));
        } finally {
            // The bus is shared by every test, so the collector is removed even when an assertion
            // fails.
            listening.unsubscribe();
        }
    }

    @Test
    public void forgottenPasswordIsReset() {
        BackendServer backend = AppHost.backend();
        String mobile = "13900000010";
        // Registers the phone first so that enterKnownMobile treats it as known and offers the
        // forgotten-password link.
        register(backend, mobile, "123456");
        LoginActivity login = loginFromMine();
        LoginFragment password = enterKnownMobile(login, mobile);
        click(view(password, R.id.login_forget_pwd));

        CodeInputFragment codeInput = shown(login, CodeInputFragment.class);
        // The reset flow sends its own SMS code, read back from the back end like at sign-up.
        typeCode(codeInput, backend.lastSmsCode(mobile));
        ResetPwdFragment reset = shown(login, ResetPwdFragment.class);
        ((EditText) view(reset, R.id.reset_pwd)).setText("246810");
        click(view(reset, R.id.login_func_next));
        AppHost.waitUntil(login::isFinishing);

        assertTrue(AppHost.next(login) instanceof MainActivity);
        assertEquals(mobile, UserKit.getUser(login).getMobile());
        // Logging in with the new password gives the same id, which shows the reset changed that
        // account's password.
        assertEquals(UserKit.getUser(login).getId(), AppHost.logIn(mobile, "246810").getId());
    }

    @Test
    public void weChatLoginSaysWhyItDidNotHappen() {
        AppHost.backend();
        LoginActivity login = loginFromMine();
        LoginAndRegisterFragment start = shown(login, LoginAndRegisterFragment.class);
        // With no WeChat package installed, the tap ends in the authorisation-error toast.
        click(view(start, R.id.login_func_wechat));
        AppHost.waitUntil(() -> "授权操作遇到错误".equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package under WeChat's package name gets the tap past that check, but with
        // no account named it ends as cancelled.
        shadowOf(login.getPackageManager()).installPackage(weChat);
        click(view(start, R.id.login_func_wechat));
        AppHost.waitUntil(() -> "授权操作已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserKit.getUser(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void boundWeChatAccountLogsIn() {
        AppHost.backend();
        List<LoginSuccessEvent> events = new ArrayList<>();
        Subscription listening = listen(events);
        // Names an account that the back end has bound to user 2, so authorisation leads straight
        // to a login.
        nameWeChatAccount("oWx0002ajie", "阿借的微信");
        try {
            LoginActivity login = loginFromMine();
            click(view(shown(login, LoginAndRegisterFragment.class), R.id.login_func_wechat));
            AppHost.waitUntil(login::isFinishing);
            MainActivity main = AppHost.next(login);
            // LoginActivity must not start a MainActivity of its own, even though next(login)
            // yields the main screen.
            assertNull(AppHost.startedScreen(login, MainActivity.class));
            assertEquals(1, events.size());
            assertEquals("2", UserKit.getUser(login).getId());
            tapTab(main, "我的");
            // The nickname shows on the 我的 page once the mine data has loaded.
            AppHost.waitUntil(() -> AppHost.visibleTexts(main).contains("阿借"));
        } finally {
            listening.unsubscribe();
            // Clears the named account and the Wechat platform's stored login so that later tests
            // start with no WeChat account.
            nameWeChatAccount(null, null);
        }
    }

    @Test
    public void unboundWeChatAccountBindsAPhone() {
        BackendServer backend = AppHost.backend();
        List<LoginSuccessEvent> events = new ArrayList<>();
        Subscription listening = listen(events);
        try {
            // a new phone: its SMS code makes the account and logs it in
            nameWeChatAccount("oWxNew0001", "微信新同学");
            LoginActivity login = loginFromMine();
            // An id the back end has not bound to any user, so the WeChat login stops at the
            // bind-phone fragment.
            BindPhoneFragment bind = weChatToBindPhone(login);
            typePhoneAndGoOn(bind, R.id.bind_phone, R.id.func_next, "13900000020");
            typeCode(shown(login, CodeInputFragment.class), backend.lastSmsCode("13900000020"));
            AppHost.waitUntil(login::isFinishing);
            assertTrue(AppHost.next(login) instanceof MainActivity);
            // Lets delayed work run before checking that no second MainActivity was started.
            AppHost.settle(300);
            assertNull(AppHost.startedScreen(login, MainActivity.class));
            assertEquals(1, events.size());
            String id = UserKit.getUser(login).getId();
            // The account made through WeChat can also be logged into with the phone and the
            // WeChat id as its password.
            assertEquals(id, AppHost.logIn("13900000020", "oWxNew0001").getId());
            // Clears the saved user so that the next loginFromMine reaches LoginActivity again.
            UserKit.saveUser(login, null);

            // a known phone: its password logs in and binds the WeChat account to it
            register(backend, "13900000021", "123456");
            nameWeChatAccount("oWxNew0002", "微信老同学");
            LoginActivity again = loginFromMine();
            bind = weChatToBindPhone(again);
            ((EditText) view(bind, R.id.bind_phone)).setText("13900000021");
            // A registered phone on the bind screen leads to the password fragment instead of the
            // code fragment.
            click(view(bind, R.id.func_next));
            LoginFragment password = shown(again, LoginFragment.class);
            ((EditText) view(password, R.id.login_pwd)).setText("123456");
            click(view(password, R.id.login_func_next));
            AppHost.waitUntil(again::isFinishing);
            assertTrue(AppHost.next(again) instanceof MainActivity);
            String known = UserKit.getUser(again).getId();
            // The password login through the bind screen lands on the account already registered
            // for that phone.
            assertEquals(known, AppHost.logIn("13900000021", "123456").getId());
            UserKit.saveUser(again, null);
            LoginActivity third = loginFromMine();
            click(view(shown(third, LoginAndRegisterFragment.class), R.id.login_func_wechat));
            AppHost.waitUntil(third::isFinishing);
            // A third WeChat login, with no bind step, reaches the same account, so the binding
            // was stored by the back end.
            assertEquals(known, UserKit.getUser(third).getId());
        } finally {
            listening.unsubscribe();
            nameWeChatAccount(null, null);
        }
    }

    @Test
    public void userLogsOutFromTheSettings() {
        AppHost.backend();
        LoginActivity login = loginFromMine();
        LoginFragment password = enterKnownMobile(login, "13800000003");
        ((EditText) view(password, R.id.login_pwd)).setText("888888");
        click(view(password, R.id.login_func_next));
        AppHost.waitUntil(login::isFinishing);
        MainActivity main = AppHost.next(login);
        // Logging in as user 3 also logs the chat client in under "3".
        assertEquals("3", EMClient.getInstance().getCurrentUser());

        tapTab(main, "我的");
        // Gives the mine list time to load and lay out before tapping one of its rows.
        AppHost.settle(500);
        // Row 7 of the mine list opens SettingActivity.
        tapItem((RecyclerView) main.findViewById(R.id.mine_func_container), 7);
        SettingActivity setting = AppHost.next(main);
        click(setting.findViewById(R.id.setting_func_extra_func));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("退出登录", ((TextView) confirm.findViewById(R.id.magic_dialog_msg)).getText().toString());
        // Confirming logout clears the saved user and the chat client's user, closes settings and
        // brings the bar back to its first tab.
        click(confirm.findViewById(R.id.magic_dialog_positive));

        assertNull(UserKit.getUser(main));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(setting.isFinishing());
        assertEquals(0, ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).getCurrentItem());
    }

    // ---- a person's steps ----

    /** Names the WeChat account that the WeChat stand-in authorises (none when id is null). */
    private static void nameWeChatAccount(String id, String name) {
        // With a null id, all three properties are cleared and the Wechat platform drops any
        // account stored by an earlier authorisation.
        if (id == null) {
            System.clearProperty("mojie.wechat.id");
            System.clearProperty("mojie.wechat.name");
            System.clearProperty("mojie.wechat.icon");
            new Wechat(RuntimeEnvironment.getApplication()).removeAccount();
        } else {
            // The icon address is built from the id, so each named account gets its own head
            // picture.
            System.setProperty("mojie.wechat.id", id);
            System.setProperty("mojie.wechat.name", name);
            System.setProperty("mojie.wechat.icon", "http://wx.example/head/" + id + ".png");
        }
    }

    private static BindPhoneFragment weChatToBindPhone(LoginActivity login) {
        // The fragment that follows the WeChat tap is only a bind screen when the named account is
        // not yet bound.
        click(view(shown(login, LoginAndRegisterFragment.class), R.id.login_func_wechat));
        return shown(login, BindPhoneFragment.class);
    }

    /** Keeps each LoginSuccessEvent posted until unsubscribed. */
    private static Subscription listen(List<LoginSuccessEvent> events) {
        // Subscribes on the shared bus with a type filter, so only LoginSuccessEvent instances
        // reach the list. The caller must unsubscribe the returned Subscription, or the list keeps
        // growing across tests.
        return BusProvider.getBus().toObservable(LoginSuccessEvent.class).subscribe(new Action1<LoginSuccessEvent>() {
            @Override
            public void call(LoginSuccessEvent event) {
                events.add(event);
            }
        });
    }

    private static MainActivity openMain() {
        // setup() takes the activity through create, start and resume, and the short settle lets
        // its posted start-up work finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(300);
        return main;
    }

    /** A user who is not logged in taps 我的 and is taken to LoginActivity. */
    private static LoginActivity loginFromMine() {
        MainActivity main = openMain();
        tapTab(main, "我的");
        // Returns the activity that the 我的 tap started, which is only a LoginActivity when no user
        // is saved.
        return AppHost.next(main);
    }

    private static LoginFragment enterKnownMobile(LoginActivity login, String mobile) {
        LoginAndRegisterFragment start = shown(login, LoginAndRegisterFragment.class);
        ((EditText) view(start, R.id.login_phone)).setText(mobile);
        // Whether the next fragment is LoginFragment depends on the back end knowing the mobile.
        click(view(start, R.id.login_func_next));
        return shown(login, LoginFragment.class);
    }

    /** Types the phone a digit short (the arrow stays off), then whole (the arrow turns on), and taps the arrow. */
    private static void typePhoneAndGoOn(Fragment screen, int field, int next, String mobile) {
        EditText phone = view(screen, field);
        // The first 10 characters of an 11-digit phone, e.g. "1390000000" from "13900000009";
        // mobile must have at least 10.
        phone.setText(mobile.substring(0, 10));
        assertFalse(view(screen, next).isClickable());
        phone.setText(mobile);
        assertTrue(view(screen, next).isClickable());
        click(view(screen, next));
    }

    /**
     * title must be the exact text of a tab's label, or find gives nothing to climb from.
     */
    private static void tapTab(MainActivity main, String title) {
        View item = find(main.findViewById(R.id.main_bottom_navigation), title);
        // The label itself has no listener, so the loop climbs parents until it reaches the view
        // that handles the tap.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        click(item);
    }

    /**
     * Depth-first search in child order; returns the first TextView whose whole text equals text,
     * or null when none does.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ViewPager pager(MainActivity main) {
        return (ViewPager) main.findViewById(R.id.view_pager);
    }

    private static void pressBack(Activity activity) {
        // Only a key-down event is sent. The idle lets the toast or finish the app posts take
        // effect before the asserts.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    private static void click(View view) {
        view.performClick();
        // Runs everything the click posted to the main looper, so its effects are visible at once.
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list to the item and taps it. */
    private static void tapItem(RecyclerView list, int position) {
        // Rows are only bound once laid out, so the list scrolls first and idles 100 ms.
        // findViewByPosition gives null for a row that has no view yet.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppHost.tap(list.getLayoutManager().findViewByPosition(position));
    }

    /** Types the code into the four boxes of the SecurityCodeView. */
    private static void typeCode(CodeInputFragment codeInput, String code) {
        // Sets the whole code into each EditText child of the SecurityCodeView, then idles so its
        // input listeners run.
        ViewGroup boxes = view(codeInput, R.id.login_code_confirm_phone);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(code);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until LoginActivity shows a fragment of the type. */
    private static <T extends Fragment> T shown(LoginActivity login, Class<T> type) {
        // Both parts are needed: a fragment can already sit in login_container during a
        // transaction before it is resumed and its view ready.
        AppHost.waitUntil(() -> type.isInstance(login.getSupportFragmentManager().findFragmentById(R.id.login_container))
                && login.getSupportFragmentManager().findFragmentById(R.id.login_container).isResumed());
        return type.cast(login.getSupportFragmentManager().findFragmentById(R.id.login_container));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Fragment fragment, int id) {
        // The cast is unchecked, so a wrong type for id only fails where the result is used. It
        // needs the fragment's view to exist, which shown ensures.
        return (V) fragment.getView().findViewById(id);
    }

    /** Signs a user up through the app's own calls, as SetNewUserFragment does (sms code as the token). */
    private static void register(BackendServer backend, String mobile, String password) {
        ApiInterface api = Api.getApiInterface();
        // This call is what makes the back end send an SMS code for the mobile; lastSmsCode reads
        // that code below.
        api.apiNewLogin(mobile, "0", "0").toBlocking().first();
        Map<String, RequestBody> form = new HashMap<>();
        form.put("mobile", RequestBody.create(Constants.TEXT_TYPE, mobile));
        // The password is hashed twice with MD5 before it is sent, and the back end keeps it in
        // that form.
        form.put("password", RequestBody.create(Constants.TEXT_TYPE, MD5.getMD5(MD5.getMD5(password))));
        form.put("nickname", RequestBody.create(Constants.TEXT_TYPE, "忘记密码的同学"));
        form.put("verifyToken", RequestBody.create(Constants.TEXT_TYPE, backend.lastSmsCode(mobile)));
        // A response code of 0 means the account was created; anything else fails the test before
        // it goes on.
        assertEquals(0, api.apiRegister(form, null).toBlocking().first().getCode());
    }
}
