/*
 * Opens an item's page with its ware id in the "id" extra and checks what the page shows and what
 * its controls start, for logged-out users, other users and the owner. Expected counts and texts
 * that other tests may change are read from the back end through the app's own Api calls at the
 * moment of checking. openItem waits until both the suggestion block and the item's own name have
 * arrived, because the page fills in from separate requests. Helpers find views by their text,
 * climb to the list row that holds a text, and read the next started Intent, the last popup or the
 * heart's drawable resource from Robolectric shadows. Tests that log in do so through
 * AppHost.logIn before opening the page.
 */
package com.dornero.function.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dornero.AppHost;
import com.dornero.R;
import com.dornero.activity.ComplaintsActivity;
import com.dornero.activity.DetailPicActivity;
import com.dornero.activity.MojieGonglueActivity;
import com.dornero.beans.CommentListBean;
import com.dornero.beans.MessageBean;
import com.dornero.beans.UserBean;
import com.dornero.function.login.view.LoginActivity;
import com.dornero.function.main.MainActivity;
import com.dornero.function.mine.view.EditUserInfoConfirmActivity;
import com.dornero.function.mine.view.FavorActivity;
import com.dornero.function.msg.MessageActivity;
import com.dornero.function.product.view.ProductCommentDetailActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.product.view.ProductMessageDetailActivity;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.retrofit.Api;
import com.dornero.views.ShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The jobs of an item's page (ProductDetailActivity), opened as from a Home or search list, against the
 * back-end stand-in: seed wares 1001 (小魔, user 1: reviews, messages, two pictures), 1004 (阿借, user 2) and
 * 1013 (deleted). Other tests may add reviews or messages, so their counts are read from the back end. A tall
 * screen lets the whole page lie out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class ProductJobsTest {

    /**
     * Supplies the screen bookkeeping that AppHost.next and AppHost.open read.
     */
    @Rule
    public final AppHost.Screens screens = new AppHost.Screens();

    /**
     * Titles of wares 1001 and 1004, used both to wait for a page and to check its contents.
     */
    private static final String DRONE = "大疆 Mavic Air 无人机";
    private static final String TENT = "双人露营帐篷";

    @Test
    public void anItemShowsItsDetailsReviewsMessagesAndSuggestions() {
        // "猜你喜欢" is the suggestion block's heading, so waiting for it means the lower part of the
        // page has loaded.
        ProductDetailActivity detail = openItem("1001", "猜你喜欢");
        CommentListBean reviews = reviewsOf("1001");
        // The heading carries the review count, e.g. "评价（3）" when the back end holds 3 reviews.
        waitForText(detail, "评价（" + reviews.getNumberOfElements() + "）");
        AppHost.waitUntil(() -> detail.findViewById(R.id.product_what_you_like_item_title) != null);
        List<String> texts = texts(detail);
        for (String shown : new String[]{DRONE, "带三块电池，适合航拍风景，新手可教", "￥80", "￥3000",
                "平台最高可垫付 ￥2100", "点击提升", "小魔", "发货地：杭州市西湖区留下街道", "当面交易", "快递",
                reviews.getContent().get(0).getContent(), "私信", "立即租借"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // This delivery option is not offered for this ware, so its label must not appear.
        assertFalse(texts.contains("闪送"));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.product_item_pics)).getAdapter().getCount());
        // the messages block shows one avatar for each author of the messages
        Set<String> authors = new HashSet<>();
        // Counts distinct author ids on the first page of up to 10 messages; an author with
        // several messages counts once.
        for (MessageBean.ContentBean message : Api.getApiInterface().apiGetWareMessageList("0", "10", "1001")
                .toBlocking().first().getData().getContent()) {
            authors.add(message.getAuthor().getId());
        }
        AppHost.waitUntil(() -> detail.findViewById(R.id.product_msg_user_avatar_container) != null);
        ViewGroup avatars = (ViewGroup) detail.findViewById(R.id.product_msg_user_avatar_container);
        int shownAvatars = 0;
        for (int i = 0; i < avatars.getChildCount(); i++) {
            // Hidden avatar slots are skipped, so only the slots filled for an author count.
            shownAvatars += avatars.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(authors.size(), shownAvatars);
    }

    @Test
    public void theOwnerSeesTheDepositAfterDiscountAndTheOwnersActions() {
        AppHost.logIn("13800000001", "123456");
        ProductDetailActivity detail = openItem("1001", DRONE);
        List<String> texts = texts(detail);
        // user 1 is student-verified: 30% of a deposit of 3000 is left to pay
        for (String shown : new String[]{"￥900", "￥3000", "平台已垫付 ￥2100", "点击查看", "物品修改", "相关借用"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    @Test
    public void aDeletedItemSaysSo() {
        // The deleted ware gives no content to wait for, only a toast.
        open("1013");
        AppHost.waitUntil(() -> "物品已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPictureOpensTheLargePicturesAtItsPosition() {
        ProductDetailActivity detail = openItem("1001", DRONE);
        ViewPager pics = (ViewPager) detail.findViewById(R.id.product_item_pics);
        // Jumps to page 1 without animation, so after a short settle the pager's scroll offset
        // matches that page's left edge.
        pics.setCurrentItem(1, false);
        AppHost.settle(200);
        for (int i = 0; i < pics.getChildCount(); i++) {
            // Clicks the child in view, which is the one whose left edge equals the pager's scroll
            // offset.
            if (pics.getChildAt(i).getLeft() == pics.getScrollX()) {
                click(pics.getChildAt(i));
            }
        }
        DetailPicActivity large = AppHost.next(detail);
        assertEquals(1, ((ViewPager) large.findViewById(R.id.vp_pic)).getCurrentItem());
        // The large-picture screen opens at index 1, and its counter shows the position counted
        // from one, so "2".
        assertEquals("2", ((TextView) large.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void theHeartKeepsTheItemInMyFavourites() {
        ProductDetailActivity detail = openItem("1004", TENT);
        click(detail.findViewById(R.id.product_func_favor));
        // A logged-out tap on the heart starts LoginActivity instead of changing the favourite.
        assertEquals(LoginActivity.class.getName(), nextScreen(detail).getComponent().getClassName());

        AppHost.logIn("13800000001", "123456");
        ProductDetailActivity again = openItem("1004", TENT);
        click(again.findViewById(R.id.product_func_favor));
        // The heart's drawable switches to the favoured resource once the back end accepts.
        AppHost.waitUntil(() -> heart(again) == R.drawable.ic_product_func_favor);
        FavorActivity favourites = (FavorActivity) AppHost.open(new Intent(again, FavorActivity.class));
        waitForText(favourites, TENT);

        click(again.findViewById(R.id.product_func_favor));
        AppHost.waitUntil(() -> heart(again) == R.drawable.ic_product_func_unfavor);
        ProductDetailActivity later = openItem("1004", TENT);
        // A freshly opened page shows the unfavoured heart, so the removal was stored by the back
        // end and not just on the open screen.
        assertEquals(R.drawable.ic_product_func_unfavor, heart(later));
    }

    @Test
    public void sharingGoesThroughWechatWhichIsNotInstalled() {
        ProductDetailActivity detail = openItem("1004", TENT);
        click(detail.findViewById(R.id.product_func_share));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        View content = dialog.getWindow().getDecorView();
        assertTrue(textsOf(content).contains("分享给好友"));
        // Picking the chat-friend target without the app installed ends in a failure toast and
        // closes the dialog.
        click(viewWithText(content, "微信好友"));
        AppHost.waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theMoreMenuOpensHelpAndTakesAComplaint() {
        AppHost.logIn("13800000002", "123456");
        ProductDetailActivity detail = openItem("1001", DRONE);
        click(detail.findViewById(R.id.product_func_more_info));
        // The menu is a PopupWindow rather than a dialog, so it is found through the application
        // shadow.
        View menu = latestPopup().getContentView();
        click(viewWithText(menu, "帮助"));
        assertTrue(AppHost.next(detail) instanceof MojieGonglueActivity);

        // The menu view is still held from before, so it can be tapped again after help opened.
        click(viewWithText(menu, "投诉"));
        Intent complaint = nextScreen(detail);
        assertEquals("1001", complaint.getStringExtra("id"));
        // The complaint intent carries the ware id and type "1".
        assertEquals("1", complaint.getStringExtra("type"));
        ComplaintsActivity complaints = (ComplaintsActivity) AppHost.open(complaint);
        click(complaints.findViewById(R.id.btn_submit));
        // Submitting with no reason chosen opens a dialog asking for one, and nothing is sent.
        assertTrue(textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("请选择投或者填写投诉原因"));

        click(viewWithText(complaints.findViewById(R.id.ll_cause), "虚假信息或广告"));
        click(complaints.findViewById(R.id.btn_submit));
        AppHost.waitUntil(() -> textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("感谢您的反馈\n我们会尽快为您解决问题"));
        String sent = AppHost.backend().lastRequestLine("report/add");
        // The request line recorded for report/add must not carry acc_token.
        assertFalse("the token in the URL: " + sent, sent.contains("acc_token"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Tapping OK on the thank-you dialog closes the complaint screen.
        assertTrue(complaints.isFinishing());
    }

    @Test
    public void theDepositDiscountLeadsToTheVerifications() {
        AppHost.logIn("13800000002", "123456");
        ProductDetailActivity detail = openItem("1001", DRONE);
        // The label is found by its text because the test holds no id for it.
        click(viewWithText(detail.getWindow().getDecorView(), "点击提升"));
        assertTrue(AppHost.next(detail) instanceof EditUserInfoConfirmActivity);
    }

    @Test
    public void theOwnerCardOpensTheOwnersPage() {
        ProductDetailActivity detail = openItem("1004", TENT);
        click(detail.findViewById(R.id.product_user_container));
        UserInfoActivity owner = AppHost.next(detail);
        // The owner's page loads that user's data, and the owner's name appearing on it shows it
        // did.
        waitForText(owner, "阿借");
    }

    @Test
    public void theReviewsOpenInFull() {
        ProductDetailActivity detail = openItem("1001", DRONE);
        CommentListBean reviews = reviewsOf("1001");
        // Waits for the first review on the item page before tapping its "more" link, so the list
        // was loaded.
        waitForText(detail, reviews.getContent().get(0).getContent());
        click(detail.findViewById(R.id.product_comment_data_func_more));
        ProductCommentDetailActivity all = AppHost.next(detail);
        waitForText(all, reviews.getContent().get(0).getContent());
        // The full list shows the same count heading and every review from the back end's first
        // page.
        assertTrue(texts(all).contains("评价（" + reviews.getNumberOfElements() + "）"));
        for (CommentListBean.ContentBean review : reviews.getContent()) {
            assertTrue(texts(all).contains(review.getContent()));
        }
    }

    @Test
    public void aMessageIsLeftCopiedAndDeletedOnAnItem() {
        AppHost.logIn("13800000002", "123456");
        ProductMessageDetailActivity messages = droneMessages("一块电池 20 分钟左右");

        click(messages.findViewById(R.id.message_detail_func_btn));
        // An empty message is refused with a toast and not sent.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) messages.findViewById(R.id.message_detail_func_msg)).setText("周末可以借两天吗");
        click(messages.findViewById(R.id.message_detail_func_btn));
        waitForText(messages, "周末可以借两天吗");
        // The success toast is checked after the new text is shown, so it is the one from this
        // send.
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());

        // the owner's message can be answered but not deleted by another
        click(rowOf(messages, "一块电池 20 分钟左右").findViewById(R.id.message_detail_func_more));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(sheet.findViewById(R.id.bottom_sheet_reply).getVisibility() == View.VISIBLE);
        // Delete is hidden on another user's message, while reply stays visible.
        assertTrue(sheet.findViewById(R.id.bottom_sheet_delete).getVisibility() == View.GONE);
        click(sheet.findViewById(R.id.bottom_sheet_cancel));

        click(rowOf(messages, "周末可以借两天吗").findViewById(R.id.message_detail_func_more));
        sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(sheet.findViewById(R.id.bottom_sheet_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the message text on the system clipboard as the primary clip.
        assertEquals("周末可以借两天吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文字已经复制到剪切板", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.bottom_sheet_delete));
        // Both conditions are needed: the toast alone does not mean the list was refreshed.
        AppHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && !texts(messages).contains("周末可以借两天吗"));
    }

    @Test
    public void aMessageLeftAfterClosingAnotherMessagesMenuGoesToTheOwner() {
        AppHost.logIn("13800000003", "888888");
        ProductMessageDetailActivity messages = droneMessages("请问电池续航多久？");
        click(rowOf(messages, "请问电池续航多久？").findViewById(R.id.message_detail_func_more));
        // The sheet is closed with cancel, not reply, so the next message must not be addressed to
        // that message's author.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.bottom_sheet_cancel));
        ((EditText) messages.findViewById(R.id.message_detail_func_msg)).setText("三脚架也能一起借吗");
        click(messages.findViewById(R.id.message_detail_func_btn));
        waitForText(messages, "三脚架也能一起借吗");

        // it is left to the owner, not to 阿借, whose message's menu was closed
        assertFalse(messagesTo(AppHost.logIn("13800000002", "123456")).contains("三脚架也能一起借吗"));
    }

    @Test
    public void leavingAMessageAsksForLogin() {
        ProductMessageDetailActivity messages = droneMessages("请问电池续航多久？");
        ((EditText) messages.findViewById(R.id.message_detail_func_msg)).setText("还在吗");
        click(messages.findViewById(R.id.message_detail_func_btn));
        // With no user logged in, sending starts LoginActivity and not a request.
        assertEquals(LoginActivity.class.getName(), nextScreen(messages).getComponent().getClassName());
    }

    @Test
    public void theMessagesOnMyItemsLeadToTheItem() {
        AppHost.logIn("13800000001", "123456");
        MainActivity main = (MainActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((AHBottomNavigation) main.findViewById(R.id.main_bottom_navigation)).setCurrentItem(2);
        waitForText(main, "留言");
        // The 留言 row leads to the list of messages left on the logged-in user's wares.
        click(rowOf(main, "留言"));
        MessageActivity mine = AppHost.next(main);
        waitForText(mine, "请问电池续航多久？");
        click(rowOf(mine, "请问电池续航多久？"));
        ProductDetailActivity detail = AppHost.next(mine);
        waitForText(detail, DRONE);
    }

    // ---- helpers ----

    /** The texts of the messages the user's 留言 list holds. */
    private static List<String> messagesTo(UserBean user) {
        List<String> texts = new ArrayList<>();
        // Reads up to 50 messages with the user's acc_token, so the list belongs to whoever that
        // token is for.
        for (MessageBean.ContentBean message : Api.getApiInterface().apiListWareCommentByUser("0", "50", user.getAcc_token())
                .toBlocking().first().getData().getContent()) {
            texts.add(message.getContent());
        }
        return texts;
    }

    /** Clicks as a person does: the app's posted work (ButterKnife re-enabling clicks among it) runs after. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first page of the reviews of a ware, as the app asks for them. */
    private static CommentListBean reviewsOf(String wareId) {
        // Asks with the same parameters as the page, so the counts and first review match what the
        // page shows.
        return Api.getApiInterface().apiGetCommentList("1", "0", "10", "1", wareId).toBlocking().first().getData();
    }

    private static ProductDetailActivity open(String id) {
        AppHost.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("id", id);
        return (ProductDetailActivity) AppHost.open(intent);
    }

    /** The drone's page, then all its messages from its messages block, once shown is among them. */
    private static ProductMessageDetailActivity droneMessages(String shown) {
        ProductDetailActivity detail = openItem("1001", DRONE);
        // The "more" link only exists once the messages block is inflated, so it is awaited before
        // the click.
        AppHost.waitUntil(() -> detail.findViewById(R.id.product_msg_user_more) != null);
        click(detail.findViewById(R.id.product_msg_user_more));
        ProductMessageDetailActivity messages = AppHost.next(detail);
        // Waiting for a known message makes sure the list has loaded before the caller taps rows.
        waitForText(messages, shown);
        return messages;
    }

    private static ProductDetailActivity openItem(String id, String shown) {
        ProductDetailActivity detail = open(id);
        waitForText(detail, shown);
        // the item's own block has come too: the suggestions below it may come first and name the item as well
        AppHost.waitUntil(() -> detail.findViewById(R.id.product_name) != null
                && ((TextView) detail.findViewById(R.id.product_name)).getText().length() > 0);
        return detail;
    }

    private static void waitForText(Activity activity, String shown) {
        try {
            AppHost.waitUntil(() -> texts(activity).contains(shown));
        } catch (AssertionError e) {
            // Rethrows with the texts that were on screen, keeping the original error as cause.
            throw new AssertionError(shown + " not in " + texts(activity), e);
        }
    }

    private static List<String> texts(Activity activity) {
        // Uses the same visible-text listing as the login tests, so hidden views do not count.
        return AppHost.visibleTexts(activity);
    }

    private static List<String> textsOf(View root) {
        return AppHost.visibleTexts(root);
    }

    /**
     * Depth-first search in child order; returns the first TextView whose whole text equals text,
     * or null when none does.
     */
    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    private static View rowOf(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        // Climbs from the text to the RecyclerView's direct child, the row the list's listeners
        // act on. The text must be shown inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Intent nextScreen(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's list, so a second call sees the
        // next start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        return intent;
    }

    private static int heart(ProductDetailActivity detail) {
        // Compares by the resource id the drawable was loaded from, since the drawables themselves
        // cannot be compared by equality.
        return shadowOf(((ImageView) detail.findViewById(R.id.product_func_favor)).getDrawable()).getCreatedFromResId();
    }

    private static PopupWindow latestPopup() {
        // Gives the popup most recently shown anywhere in the application, not only on the calling
        // screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
