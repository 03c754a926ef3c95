/*
 * Drives the borrowing flows end to end under Robolectric, as an owner and fresh borrowers would
 * use the app. Each test first builds its server-side state through the app's own API: the seeded
 * owner from AppHost.logIn, new borrowers from newBorrower, applications from apply, status steps
 * from move and AppHost.backend().markApplyPaid. It then opens real screens, taps through them,
 * and checks the shown statuses, dialogs, toasts and started intents. Screen data arrives
 * asynchronously, so checks on it poll with AppHost.waitUntil, while click idles the main looper
 * after each tap. The logged-in user is process-wide state written by UserKit.saveUser, so helpers
 * such as screen and startApp save the user just before opening a screen. What the server now
 * holds is checked through borrowerSees.
 */
package com.dornero.function.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dornero.AppHost;
import com.dornero.Constants;
import com.dornero.R;
import com.dornero.activity.AppraiseActivity;
import com.dornero.activity.CashCardActivity;
import com.dornero.activity.PayActivity;
import com.dornero.activity.SchoolListActivity;
import com.dornero.activity.SesameActivity;
import com.dornero.activity.SplashActivity;
import com.dornero.beans.ApplyDataBean;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.function.msg.MessageActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.dornero.function.address.view.AddressManagerActivity;
import com.dornero.function.flow.view.BorrowActivity;
import com.dornero.function.login.view.LoginActivity;
import com.dornero.function.flow.view.MyBorrowActivity;
import com.dornero.function.flow.view.MyPublishActivity;
import com.dornero.function.flow.view.RelativeBorrowActivity;
import com.dornero.function.main.MainActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.MD5;
import com.dornero.utils.SPKit;
import com.dornero.utils.UserKit;
import com.dornero.views.PickerView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.RequestBody;

/** The borrowing jobs, tried by an owner (seed user 1, with his published wares) and borrowers signed up here. */
@RunWith(RobolectricTestRunner.class)
public class BorrowJobsTest {

    @Rule
    public final AppHost.Screens screens = new AppHost.Screens();

    /**
     * Unseeded, so each newBorrower call draws a different eight-digit mobile suffix from run to
     * run.
     */
    private static final Random RANDOM = new Random();

    @Test
    public void askToBorrowAnotherUsersWare() {
        // logged out, the button leads to the login; a new user signs up
        UserKit.logOut(RuntimeEnvironment.getApplication());
        ProductDetailActivity product = openWare("1010", "便携投影仪");
        TextView borrow = (TextView) product.findViewById(R.id.product_func_borrow);
        assertEquals("立即租借", borrow.getText().toString());
        click(borrow);
        // startedFrom takes the next intent off the activity's queue of starts, so each check here
        // sees only the start caused by the tap just before it.
        assertEquals(LoginActivity.class.getName(), startedFrom(product).getComponent().getClassName());
        // Saving the new user as logged in is what lets the next tap on the button get past the
        // login. The address is needed because the address list below must have a row at position
        // 0.
        UserBean borrower = newBorrower(true);

        // not verified: the dialog offers student verification, Zhima verification or going on without
        click(borrow);
        // The button is tapped again before each choice, so the latest dialog is always a freshly
        // shown one.
        clickInDialog(R.id.student_validate);
        assertEquals(SchoolListActivity.class.getName(), startedFrom(product).getComponent().getClassName());
        click(borrow);
        clickInDialog(R.id.sesame_validate);
        assertEquals(SesameActivity.class.getName(), startedFrom(product).getComponent().getClassName());
        click(borrow);
        clickInDialog(R.id.skip_validate);
        BorrowActivity form = AppHost.next(product);

        // three days: drag the day picker up two rows
        click(form.findViewById(R.id.borrow_time_info));
        Dialog days = ShadowDialog.getLatestDialog();
        // Two rows up from the picker's first value gives the 3天 asserted below.
        dragUp((PickerView) days.findViewById(R.id.pv_number), 2);
        click(days.findViewById(R.id.btn_ok));
        assertEquals("3天", text(form, R.id.borrow_time_info));

        // no address yet, then a bad phone number
        click(form.findViewById(R.id.borrow_func_submit));
        assertEquals("请选择并填入正确的地址", latestDialogMessage());
        click(form.findViewById(R.id.borrow_addr_container));
        AddressManagerActivity addresses = AppHost.next(form);
        // The address list loads asynchronously; row 0 exists only after the adapter has items.
        AppHost.waitUntil(() -> addresses.getAdapter().getItemCount() > 0);
        click(row(addresses, R.id.address_manager_content, 0));
        // The address screen finishes with its result, and returnResult delivers that result to
        // the form, which then shows the chosen address.
        returnResult(addresses, form);
        assertEquals("杭州市西湖区留和路", text(form, R.id.borrow_addr_info));
        ((EditText) form.findViewById(R.id.borrow_phone_info)).setText("1370000");
        click(form.findViewById(R.id.borrow_func_submit));
        assertEquals("请填入正确的联系电话", latestDialogMessage());
        ((EditText) form.findViewById(R.id.borrow_phone_info)).setText(borrower.getMobile());

        // the new user's welcome card (200) comes off the deposit
        click(form.findViewById(R.id.borrow_coupon_container));
        CashCardActivity cards = AppHost.next(form);
        AppHost.waitUntil(() -> cards.findViewById(R.id.rl_money) != null);
        click(cards.findViewById(R.id.rl_money));
        returnResult(cards, form);
        assertEquals("￥200", text(form, R.id.borrow_coupon_info));
        assertEquals("￥690", text(form, R.id.borrow_total_info));   // deposit 800 - 200, rent 3 x 30

        click(form.findViewById(R.id.borrow_func_submit));
        AppHost.waitUntil(() -> "您的物品已经发给物主\n请耐心等候".equals(latestDialogMessage()));
        // The new borrower has exactly one application, so item 0 of their list is the one just
        // submitted.
        ApplyDataBean.ContentData order = Api.getApiInterface().apiGetBorrowInfo("0", borrower.getAcc_token(), true)
                .toBlocking().first().getData().getContent().get(0);
        assertEquals("1010", order.getWare().getId());
        assertEquals(3, order.getNumber());
        // 600 is the 800 deposit less the 200 card; the 90 of rent is not part of this field.
        assertEquals(600, order.getDepositPayment());
    }

    @Test
    public void followMyBorrowOrders() {
        UserBean owner = AppHost.logIn("13800000001", "123456");
        UserBean borrower = newBorrower(false);
        apply(borrower, "1006");
        String lent = apply(borrower, "1010");
        // Status 1 from the owner agrees. After the payment mark, status 5 from the owner leaves
        // the borrower's row reading 对方申请取消借用.
        move(owner, lent, 1);
        AppHost.backend().markApplyPaid(lent);
        move(owner, lent, 5);

        MainActivity main = startApp(borrower);
        ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).setCurrentItem(3);
        MyBorrowActivity orders = myBorrows(main);
        // Both applications, 1006 and 1010, must be listed before rows are looked up by ware name.
        AppHost.waitUntil(() -> orders.getAdapter().getItemCount() == 2);

        // not answered yet: cancel it, then delete it
        assertEquals("商家未回复", borrowRow(orders, "捷安特山地自行车").status());
        borrowRow(orders, "捷安特山地自行车").press("取消借用");
        AppHost.waitUntil(() -> "已取消借用".equals(borrowRow(orders, "捷安特山地自行车").status()));
        borrowRow(orders, "捷安特山地自行车").press("删除");
        AppHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted order leaves the adapter, leaving only the projector.
        AppHost.waitUntil(() -> orders.getAdapter().getItemCount() == 1);

        // paid, the owner asks to cancel: refuse
        assertEquals("对方申请取消借用", borrowRow(orders, "便携投影仪").status());
        borrowRow(orders, "便携投影仪").press("拒绝取消");
        AppHost.waitUntil(() -> "等待商家借出".equals(borrowRow(orders, "便携投影仪").status()));

        // the owner lends it: the list, opened again, shows it lent and the deleted order gone
        move(owner, lent, 8);
        // A new list is opened rather than the old one refreshed, so it shows the server's state
        // after the move above.
        MyBorrowActivity again = myBorrows(main);
        AppHost.waitUntil(() -> "商家已借出".equals(borrowRow(again, "便携投影仪").status()));
        assertEquals(1, again.getAdapter().getItemCount());
        borrowRow(again, "便携投影仪").press("确认收到");
        // Confirming receipt is checked on the server first: stage 1 in the borrower's own list.
        AppHost.waitUntil(() -> borrowerSees(borrower, lent).getStage() == 1);
        MyBorrowActivity borrowing = myBorrows(main);
        AppHost.waitUntil(() -> "正在借用".equals(borrowRow(borrowing, "便携投影仪").status()));
        borrowRow(borrowing, "便携投影仪").press("归还物品");
        AppHost.waitUntil(() -> "等待商家确认物品已归还".equals(borrowRow(borrowing, "便携投影仪").status()));
        assertEquals("归还请求已发送成功!", latestDialogMessage());
        // Status 2 from the owner takes the returned ware back, which the reopened list shows as
        // 交易成功.
        move(owner, lent, 2);
        MyBorrowActivity done = myBorrows(main);
        AppHost.waitUntil(() -> "交易成功".equals(borrowRow(done, "便携投影仪").status()));
    }

    @Test
    public void answerRequestsForMyWare() {
        UserBean owner = AppHost.logIn("13800000001", "123456");
        UserBean refused = newBorrower(false);
        UserBean agreed = newBorrower(false);
        String first = apply(refused, "1001");
        String second = apply(agreed, "1001");

        // the owner's own ware: its button leads to the requests for it
        UserKit.saveUser(RuntimeEnvironment.getApplication(), owner);
        ProductDetailActivity product = openWare("1001", "大疆 Mavic Air 无人机");
        assertEquals("相关借用", text(product, R.id.product_func_borrow));
        click(product.findViewById(R.id.product_func_borrow));
        RelativeBorrowActivity requests = AppHost.next(product);
        // The second request is waited for, so both rows are loaded before either is read.
        AppHost.waitUntil(() -> requestRow(requests, agreed).status() != null);

        assertEquals("对方申请租借", requestRow(requests, refused).status());
        requestRow(requests, refused).press("拒绝");
        AppHost.waitUntil(() -> "您已拒绝该申请".equals(requestRow(requests, refused).status()));
        requestRow(requests, agreed).press("同意");
        AppHost.waitUntil(() -> "对方未付款".equals(requestRow(requests, agreed).status()));
        requestRow(requests, agreed).press("取消借出");
        AppHost.waitUntil(() -> "已取消借用".equals(requestRow(requests, agreed).status()));

        // the borrowers' lists show the answers
        assertEquals(2, borrowerSees(refused, first).getStatus());
        assertEquals(99, borrowerSees(agreed, second).getStatus());
    }

    @Test
    public void lendMyWareAndTakeItBack() {
        UserBean owner = AppHost.logIn("13800000001", "123456");
        UserBean returns = newBorrower(false);
        UserBean breaks = newBorrower(false);
        String returned = apply(returns, "1006");
        String claimed = apply(breaks, "1006");
        // Both applications are agreed (status 1) and marked paid, so the owner's rows offer 已借出.
        for (String id : new String[]{returned, claimed}) {
            move(owner, id, 1);
            AppHost.backend().markApplyPaid(id);
        }

        // Mine → 我发布的 → the mark of the ware
        MainActivity main = startApp(owner);
        ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).setCurrentItem(3);
        RelativeBorrowActivity requests = relativeBorrows(main, "捷安特山地自行车");
        // Waiting on the second borrower's row also means the first one's row is loaded.
        AppHost.waitUntil(() -> "对方已付款".equals(requestRow(requests, breaks).status()));
        requestRow(requests, returns).press("已借出");
        AppHost.waitUntil(() -> "已借出,等待对方确认收货".equals(requestRow(requests, returns).status()));
        requestRow(requests, breaks).press("已借出");
        AppHost.waitUntil(() -> "已借出,等待对方确认收货".equals(requestRow(requests, breaks).status()));
        move(returns, returned, 9);   // both received it and gave it back
        move(returns, returned, 1);
        move(breaks, claimed, 9);
        move(breaks, claimed, 1);

        // Reopened so the rows reflect the borrowers' moves made through the API above.
        RelativeBorrowActivity back = relativeBorrows(main, "捷安特山地自行车");
        AppHost.waitUntil(() -> "确认物品已归还".equals(requestRow(back, breaks).status()));
        requestRow(back, returns).press("已归还");
        AppHost.waitUntil(() -> "请求已发送成功!".equals(latestDialogMessage()));
        // Taking a return back leaves stage 3 in the borrower's list; the claim below leaves stage
        // 2.
        assertEquals(3, borrowerSees(returns, returned).getStage());
        requestRow(back, breaks).press("索赔");
        AppHost.waitUntil(() -> borrowerSees(breaks, claimed).getStage() == 2);

        RelativeBorrowActivity after = relativeBorrows(main, "捷安特山地自行车");
        AppHost.waitUntil(() -> "交易成功".equals(requestRow(after, returns).status()));
        assertEquals("赔付通知已发", requestRow(after, breaks).status());
    }

    @Test
    public void contactTheOtherParty() {
        UserBean owner = AppHost.logIn("13800000001", "123456");
        UserBean borrower = newBorrower(false);
        String id = apply(borrower, "1010");

        // the borrower, waiting for an answer, writes to the owner
        MyBorrowActivity orders = (MyBorrowActivity) AppHost.open(screen(borrower, MyBorrowActivity.class));
        AppHost.waitUntil(() -> borrowRow(orders, "便携投影仪").view != null);
        borrowRow(orders, "便携投影仪").press("联系TA");
        assertEquals("小魔", dialogText(R.id.tv_username));
        clickInDialog(R.id.tv_http_msg);
        Activity chat = AppHost.next(orders);
        assertEquals(ChatActivity.class, chat.getClass());
        // The chat is keyed by the owner's user id, 1, the seeded owner.
        assertEquals("1", chat.getIntent().getStringExtra("userId"));
        assertEquals("小魔", text(chat, R.id.title_text));

        // the owner agreed; the borrower hasn't paid: the owner calls or texts the borrower
        move(owner, id, 1);
        RelativeBorrowActivity requests = (RelativeBorrowActivity) AppHost.open(
                screen(owner, RelativeBorrowActivity.class).putExtra("id", "1010"));
        AppHost.waitUntil(() -> requestRow(requests, borrower).view != null);
        requestRow(requests, borrower).press("提醒付款");
        assertEquals(borrower.getNickname(), dialogText(R.id.tv_username));
        // no app to text with: nothing opens, and the app keeps running
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickInDialog(R.id.tv_short_msg);
        assertNull(shadowOf(requests).getNextStartedActivity());
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering a dialer and a messaging app makes the ACTION_DIAL and ACTION_SENDTO intents
        // resolve, so the next taps do start them.
        apps.addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + borrower.getMobile())),
                app("com.android.dialer", "DialtactsActivity"));
        apps.addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + borrower.getMobile())),
                app("com.android.messaging", "ui.conversation.LaunchConversationActivity"));
        clickInDialog(R.id.tv_tell);
        Intent call = startedFrom(requests);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + borrower.getMobile(), call.getDataString());
        // The same dialog is still showing after the call tap, because clickInDialog asserts it
        // is.
        clickInDialog(R.id.tv_short_msg);
        Intent sms = startedFrom(requests);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + borrower.getMobile(), sms.getDataString());
    }

    @Test
    public void rateTheOwnerAfterABorrow() {
        UserBean owner = AppHost.logIn("13800000001", "123456");
        UserBean borrower = newBorrower(false);
        String id = apply(borrower, "1010");
        finishBorrow(owner, borrower, id);

        MyBorrowActivity orders = (MyBorrowActivity) AppHost.open(screen(borrower, MyBorrowActivity.class));
        AppHost.waitUntil(() -> "交易成功".equals(borrowRow(orders, "便携投影仪").status()));
        borrowRow(orders, "便携投影仪").press("去评价");
        AppraiseActivity rate = AppHost.next(orders);
        click(rate.findViewById(R.id.btn_commit));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The nickname makes the review text unique to this run, so listShows finds this review
        // and not one left on ware 1010 by another run.
        String review = "投影很清楚，物主很耐心 " + borrower.getNickname();
        ((EditText) rate.findViewById(R.id.tv_comment)).setText(review);
        ((RatingBar) rate.findViewById(R.id.rb_miaoshu)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.rb_zhunshi)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.rb_taidu)).setRating(5);
        click(rate.findViewById(R.id.btn_commit));
        AppHost.waitUntil(() -> "评价成功".equals(latestDialogMessage()));
        clickInDialog(R.id.tv_ok);
        // Confirming the success dialog finishes the rating screen.
        assertTrue(rate.isFinishing());

        // the review shows on the ware; the finished order, now rated, can be deleted (GET borrow/delete)
        ProductDetailActivity product = openWare("1010", "便携投影仪");
        AppHost.waitUntil(() -> listShows((RecyclerView) product.findViewById(R.id.product_container), review));
        MyBorrowActivity again = (MyBorrowActivity) AppHost.open(screen(borrower, MyBorrowActivity.class));
        AppHost.waitUntil(() -> "交易成功,已评价".equals(borrowRow(again, "便携投影仪").status()));
        borrowRow(again, "便携投影仪").press("删除");
        AppHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void talkInConversations() {
        UserBean borrower = newBorrower(false);
        MainActivity main = startApp(borrower);
        ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).setCurrentItem(2);
        // Tab 2 is the message tab; its marquee text loads asynchronously.
        AppHost.waitUntil(() -> text(main, R.id.message_marquee_text).startsWith("魔借上线啦"));
        click(row(main, R.id.message_content, 0));
        assertEquals(MessageActivity.class, AppHost.next(main).getClass());

        // a word to the owner of a ware, from its page
        ProductDetailActivity product = openWare("1001", "大疆 Mavic Air 无人机");
        click(product.findViewById(R.id.product_func_contact));
        ChatActivity chat = AppHost.next(product);
        AppHost.waitUntil(() -> "小魔".equals(text(chat, R.id.title_text)));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("无人机周末能借吗？");
        click(chat.findViewById(R.id.chat_send));
        assertTrue(listShows((RecyclerView) chat.findViewById(R.id.chat_message_list), "无人机周末能借吗？"));

        // the conversation is in the list, and opens again; one with oneself (which the chat service may hold,
        // e.g. a note sent from another device) doesn't open
        EMMessage toSelf = EMMessage.createTxtSendMessage("备忘", borrower.getId());
        toSelf.setAttribute("kFromeUserID", borrower.getId());
        toSelf.setAttribute("kToNickName", borrower.getNickname());
        toSelf.setAttribute("kToHeadImage", "");
        EMClient.getInstance().chatManager().sendMessage(toSelf);
        // A new main screen is started so the conversation list is built again and includes both
        // conversations.
        MainActivity later = startApp(borrower);
        ((AHBottomNavigation) later.findViewById(R.id.main_bottom_navigation)).setCurrentItem(2);
        View withOwner = findRow(later, R.id.message_content, R.id.item_msg_nick, "小魔");
        assertEquals("无人机周末能借吗？", ((TextView) withOwner.findViewById(R.id.item_msg_message)).getText().toString());
        click(withOwner);
        ChatActivity again = AppHost.next(later);
        assertEquals("小魔", text(again, R.id.title_text));
        assertTrue(listShows((RecyclerView) again.findViewById(R.id.chat_message_list), "无人机周末能借吗？"));
        // The self conversation's row is found by the borrower's own nickname.
        click(findRow(later, R.id.message_content, R.id.item_msg_nick, borrower.getNickname()));
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnAgreedOrder() throws Exception {
        UserBean owner = AppHost.logIn("13800000001", "123456");
        UserBean borrower = newBorrower(false);
        String id = apply(borrower, "1006");
        move(owner, id, 1);

        MyBorrowActivity orders = (MyBorrowActivity) AppHost.open(screen(borrower, MyBorrowActivity.class));
        AppHost.waitUntil(() -> "商家已同意".equals(borrowRow(orders, "捷安特山地自行车").status()));
        borrowRow(orders, "捷安特山地自行车").press("去付款");
        PayActivity pay = AppHost.next(orders);
        assertEquals("物主：小魔", text(pay, R.id.tv_user_name));
        assertEquals("合计金额：￥540", text(pay, R.id.tv_totalAmount));   // deposit 500, rent 2 x 20

        // the signed order comes from the back end over https; Alipay (its stand-in) answers unpaid
        Field signInfo = PayActivity.class.getDeclaredField("signInfo");
        signInfo.setAccessible(true);
        AppHost.waitUntil(() -> signInfo.get(pay) != null);
        // The trade number is MJ followed by the application id. The whole string is the failure
        // message, so a mismatch shows what arrived.
        assertTrue((String) signInfo.get(pay), ((String) signInfo.get(pay)).contains("out_trade_no=\"MJ" + id + "\""));
        click(pay.findViewById(R.id.btn_pay));
        AppHost.waitUntil(() -> "支付失败，请稍候再试".equals(latestDialogMessage()));
        // The failed payment leaves the status at 1, the value set by the owner's agreement.
        assertEquals(1, borrowerSees(borrower, id).getStatus());
    }

    // ---- helpers ----

    /** A tap; the main looper then runs what the tap posted (as time passes between a person's taps). */
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a tap on a view with no
        // listener fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position of the list in the given XRecyclerContentLayout. */
    private static View row(Activity activity, int listId, int position) {
        XRecyclerView list = ((XRecyclerContentLayout) activity.findViewById(listId)).getRecyclerView();
        // findViewByPosition returns null for a position that is not laid out, so this only
        // reaches rows already on screen.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A row of an order list: its state and its two buttons. */
    private static final class OrderRow {
        /**
         * Null when no row matched; status then returns null, so waitUntil lambdas can poll before
         * the list has loaded.
         */
        final View view;
        /**
         * The text of the view with statusId is the row's status.
         */
        final int statusId;
        final int leftId;
        final int rightId;

        OrderRow(View view, int statusId, int leftId, int rightId) {
            this.view = view;
            this.statusId = statusId;
            this.leftId = leftId;
            this.rightId = rightId;
        }

        String status() {
            return view == null ? null : ((TextView) view.findViewById(statusId)).getText().toString();
        }

        /** Taps the visible button with that text. */
        void press(String button) {
            for (int id : new int[]{leftId, rightId}) {
                TextView buttonView = (TextView) view.findViewById(id);
                if (buttonView.isShown() && button.equals(buttonView.getText().toString())) {
                    click(buttonView);
                    return;
                }
            }
            throw new AssertionError("no button " + button + " in " + status());
        }
    }

    /** The row of MyBorrowActivity's list for the ware with that name, or a row of none. */
    private static OrderRow borrowRow(Activity orders, String ware) {
        return new OrderRow(findRow(orders, R.id.my_borrow_content, R.id.my_borrow_item_title, ware),
                R.id.my_borrow_item_statue, R.id.my_borrow_item_button_left, R.id.my_borrow_item_button_right);
    }

    /** The row of RelativeBorrowActivity's list for the borrower's request. */
    private static OrderRow requestRow(Activity requests, UserBean borrower) {
        return new OrderRow(findRow(requests, R.id.relative_borrow_content, R.id.relative_borrow_item_info_user_name,
                borrower.getNickname()), R.id.relative_borrow_item_statue, R.id.relative_borrow_item_button_left,
                R.id.relative_borrow_item_button_right);
    }

    /** Scrolls the list through until the row whose view keyId shows key is on the screen; null when none. */
    private static View findRow(Activity activity, int listId, int keyId, String key) {
        XRecyclerView list = ((XRecyclerContentLayout) activity.findViewById(listId)).getRecyclerView();
        // Each index is scrolled into view before its row is read, so rows beyond the first screen
        // are found too. The first matching row wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppHost.scrolledTo(list, i);
            TextView keyView = row == null ? null : (TextView) row.findViewById(keyId);
            if (keyView != null && key.equals(keyView.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Hands the result a finished screen set back to the screen that started it, as the system does. */
    private static void returnResult(Activity finished, Activity caller) {
        // finished.getIntent() is the intent the caller started; Robolectric uses it to find the
        // request code the result belongs to.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Runs the caller's result handling, which updates the form before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent startedFrom(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Failing with the screen's name tells which tap started nothing.
        if (intent == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started no screen");
        }
        return intent;
    }

    private static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog fails here instead of being tapped while invisible.
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(id));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** An installed app's screen, packageName's activity, that answers an intent. */
    private static ResolveInfo app(String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + "." + activity;
        return info;
    }

    /** The intent that opens the screen, for user logged in. */
    private static Intent screen(UserBean user, Class<? extends Activity> type) {
        // Saving the user makes the screen, once opened, load that user's data.
        UserKit.saveUser(RuntimeEnvironment.getApplication(), user);
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or it has no tv_msg view, so waitUntil lambdas can poll on
        // it.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_msg);
        return message == null ? null : message.getText().toString();
    }

    /** Drags a picker up by the given number of rows, as a finger would. */
    private static void dragUp(PickerView picker, int rows) {
        // For a picker 600 pixels high: 600 / 6 = 100, × 2.8 = 280, / 2 = 140 pixels per row, so
        // two rows move the finger 280 pixels up.
        float row = 2.8f * (picker.getHeight() / 6f) / 2f;
        float x = picker.getWidth() / 2f;
        float y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t, with event times 50 and 100 ms apart, forming one
        // gesture from the centre upward.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - rows * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - rows * row, 0));
    }

    /** The page of the ware, as a list of wares opens it, once it shows the ware. */
    private static ProductDetailActivity openWare(String id, String name) {
        // The ware is chosen by the id extra. The page counts as open only when its list shows the
        // ware's name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", id);
        ProductDetailActivity product = (ProductDetailActivity) AppHost.open(intent);
        AppHost.waitUntil(() -> listShows((RecyclerView) product.findViewById(R.id.product_container), name));
        return product;
    }

    /** Starts the app as a user who has used it before, logged in as user: splash, then the main screen. */
    private static MainActivity startApp(UserBean user) {
        UserKit.saveUser(RuntimeEnvironment.getApplication(), user);
        // Both flags set to false, as for a user who has opened the app before.
        SPKit.putBoolean(RuntimeEnvironment.getApplication(), "isFirstOpen", false);
        SPKit.putBoolean(RuntimeEnvironment.getApplication(), "isFirstOpenMine", false);
        Activity splash = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Moves the main looper's clock 4 seconds ahead so the splash's delayed work runs and it
        // starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity main = AppHost.next(splash);
        AppHost.settle(500);
        return main;
    }

    /** Mine tab → 我的租借: the list, opened (again) from the main screen. */
    private static MyBorrowActivity myBorrows(MainActivity main) {
        // Item 1 of the Mine function list opens 我的租借; each call opens a fresh instance.
        tap((RecyclerView) main.findViewById(R.id.mine_func_container), 1);
        return AppHost.next(main);
    }

    /** Mine tab → 我发布的 → the mark (相关借用) of the ware with that name. */
    private static RelativeBorrowActivity relativeBorrows(MainActivity main, String ware) {
        tap((RecyclerView) main.findViewById(R.id.mine_func_container), 0);
        MyPublishActivity published = AppHost.next(main);
        // The published list loads asynchronously, and the row must exist before its 相关借用 mark is
        // tapped.
        AppHost.waitUntil(() -> findRow(published, R.id.my_publish_content, R.id.my_publish_item_title, ware) != null);
        click(findRow(published, R.id.my_publish_content, R.id.my_publish_item_title, ware)
                .findViewById(R.id.my_publish_item_relative_borrow));
        return AppHost.next(published);
    }

    /** The application as the borrower's own list (GET uc/borrow_info) now gives it. */
    private static ApplyDataBean.ContentData borrowerSees(UserBean borrower, String applyId) {
        // Only this one response is searched, and a missing application fails the test instead of
        // returning null.
        for (ApplyDataBean.ContentData c : Api.getApiInterface().apiGetBorrowInfo("0", borrower.getAcc_token(), true)
                .toBlocking().first().getData().getContent()) {
            // The comparison uses equals on the id strings.
            if (applyId.equals(c.getId())) {
                return c;
            }
        }
        throw new AssertionError("the borrower's list lacks " + applyId);
    }

    /**
     * A finger's tap on the item at position of a list that reads taps by touch, some time after the last one: the
     * list's gesture detector takes a second tap at one place within the double-tap time as a double tap, no click.
     */
    private static void tap(RecyclerView list, int position) {
        // Idling through the double-tap timeout first keeps two taps on the same place from
        // merging into a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        AppHost.tap(list.getLayoutManager().findViewByPosition(position));
    }

    /** The borrower's application for the ware, made through the app's API: returns its id. */
    private static String apply(UserBean borrower, String wareId) {
        // The second argument 2 is the borrow length, which the pay screen shows as rent 2 x 20.
        // The address matches the one newBorrower adds.
        BaseBean reply = Api.getApiInterface().apiPostIBorrow(wareId, "2", "1", null, borrower.getMobile(),
                "杭州市西湖区留和路", "5 号楼 302", "120.0738", "30.2841", borrower.getAcc_token()).toBlocking().first();
        // A non-zero code fails the test with the server's message.
        assertEquals(reply.getMessage(), 0, reply.getCode());
        // The reply's data is the new application's id, kept as a string.
        return String.valueOf(reply.getData());
    }

    /** A move of the application made by user (owner or borrower) elsewhere, through the app's API. */
    private static void move(UserBean user, String applyId, int status) {
        // The status codes used here are interpreted by the server. The tests only check what each
        // one leads to on screen or in borrowerSees.
        Map<String, String> params = new HashMap<>();
        params.put("id", applyId);
        params.put("acc_token", user.getAcc_token());
        params.put("status", String.valueOf(status));
        BaseBean reply = Api.getApiInterface().apiApplyFlowControl(params).toBlocking().first();
        assertEquals(reply.getMessage(), 0, reply.getCode());
    }

    /** The whole borrow, moved along elsewhere by both users: agreed, paid, lent, received, returned, taken back. */
    private static void finishBorrow(UserBean owner, UserBean borrower, String applyId) {
        // The same steps the other tests take one by one: agree 1, paid, lent 8, then the
        // borrower's 9 and 1, then the owner's 2, which leads to 交易成功.
        move(owner, applyId, 1);
        AppHost.backend().markApplyPaid(applyId);
        move(owner, applyId, 8);
        move(borrower, applyId, 9);
        move(borrower, applyId, 1);
        move(owner, applyId, 2);
    }

    /** Whether some row of the list, scrolled through, shows the text. */
    private static boolean listShows(RecyclerView list, String text) {
        // Scrolls through every index, because a row off screen has no view to search.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppHost.scrolledTo(list, i);
            if (row != null && shows(row, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so text inside it never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches only whole, exact text, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Signs a new user up through the app's API (SMS code, then registration) and logs them in. */
    private static UserBean newBorrower(boolean withAddress) {
        AppHost.backend();
        // For example, nextInt giving 4217 makes 13700004217, and the nickname takes the last four
        // characters: 借用人4217.
        String mobile = "137" + String.format("%08d", RANDOM.nextInt(100000000));
        String nickname = "借用人" + mobile.substring(7);
        // Requesting a code makes the back end record it, so lastSmsCode can read it back; the
        // check then returns the verifyToken that registration needs.
        Api.getApiInterface().apiGetSmsCode(mobile, "0", "1").toBlocking().first();
        String code = AppHost.backend().lastSmsCode(mobile);
        String verifyToken = Api.getApiInterface().apiCheckSmsCode(mobile, code, "0").toBlocking().first().getData();
        Map<String, RequestBody> params = new HashMap<>();
        params.put("mobile", RequestBody.create(Constants.TEXT_TYPE, mobile));
        // The password is sent hashed twice with MD5, which is the same "123456" the owner logs in
        // with.
        params.put("password", RequestBody.create(Constants.TEXT_TYPE, MD5.getMD5(MD5.getMD5("123456"))));
        params.put("nickname", RequestBody.create(Constants.TEXT_TYPE, nickname));
        params.put("gender", RequestBody.create(Constants.TEXT_TYPE, "1"));
        params.put("verifyToken", RequestBody.create(Constants.TEXT_TYPE, verifyToken));
        BaseBean<UserBean> reply = Api.getApiInterface().apiRegister(params, null).toBlocking().first();
        assertEquals(reply.getMessage(), 0, reply.getCode());
        UserBean user = reply.getData();
        // Registration also logs the new user in for screens opened next.
        UserKit.saveUser(RuntimeEnvironment.getApplication(), user);
        if (withAddress) {
            // The address uses the same coordinates and text as apply, in the opposite latitude
            // and longitude order that this call takes.
            BaseBean added = Api.getApiInterface().apiAddUserAddress(Long.parseLong(user.getId()), 30.2841, 120.0738,
                    nickname, mobile, "杭州市西湖区留和路", "5 号楼 302", "1", user.getAcc_token()).toBlocking().first();
            assertEquals(added.getMessage(), 0, added.getCode());
        }
        return user;
    }
}
