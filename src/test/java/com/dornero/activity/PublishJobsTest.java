/*
 * Tests the publishing flows end to end under Robolectric. A user logs in through AppHost, and
 * screens are opened by intent or reached by taps. Fields are filled, and outcomes are read from
 * toasts, field errors, dialog messages, lists opened later, and, for wares, what the app's own
 * Api returns. The helpers find views by the text they show, scroll RecyclerViews until a row
 * binds, and advance the main looper in 50 ms steps while AppHost.waitUntil polls. A screen
 * started for a result is opened from the captured intent, and its result is handed back with
 * receiveResult. Some rows tapped here, such as 想借一台微单, 求借登山杖一对 and 便携投影仪, are not created by the
 * tests, so they must already be held by the back end for the seed users.
 */
package com.dornero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornero.AppHost;
import com.dornero.R;
import com.dornero.beans.UserBean;
import com.dornero.beans.WareBean;
import com.dornero.function.flow.view.MyPublishActivity;
import com.dornero.function.flow.view.MyWantBorrowActivity;
import com.dornero.function.flow.view.RelativeBorrowActivity;
import com.dornero.function.home.view.MainPublishFuncActivity;
import com.dornero.function.main.MainActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.HttpRequest;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Publishing from Home's upload button: an item to lend, a want-to-borrow request, and what follows from them. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /**
     * JUnit applies this AppHost rule around each test; what it sets up or clears lives in
     * AppHost.
     */
    @Rule
    public final AppHost.Screens screens = new AppHost.Screens();

    @Test
    public void postWantToBorrowShowsInMyRequestsAndHome() {
        AppHost.logIn("13800000002", "123456");
        WantBorrowingActivity want = (WantBorrowingActivity) fromUpload(R.id.main_func_extra_want);
        type(want, R.id.et_stuff_name, "求借一台投影仪");
        type(want, R.id.et_stuff_info, "周末社团活动用");
        // The phone field starts out holding the logged-in user's mobile, so this number must
        // match the one passed to logIn.
        assertEquals("13800000002", text(want, R.id.et_phone));
        want.findViewById(R.id.tv_time).performClick();
        // OK is pressed without picking anything in the duration dialog, so the picker's default
        // gives "1天".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("1天", text(want, R.id.tv_time));
        want.findViewById(R.id.et_address).performClick();
        // answer() opens the address screen that the tap started for a result, taps the row
        // holding this text, and passes its result back. The field is checked with contains rather
        // than equals.
        answer(want, "杭州市西湖区留和路");
        assertTrue(text(want, R.id.et_address), text(want, R.id.et_address).contains("杭州市西湖区留和路"));
        want.findViewById(R.id.btn_push).performClick();
        // Publishing waits on a network reply. The toast is read only after the form has finished,
        // because it is shown on success.
        AppHost.waitUntil(finished(want));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The request must show in two places: the user's own request list and Home's 求借 tab. Each
        // is awaited until the text appears.
        waitShown(open(MyWantBorrowActivity.class), "求借一台投影仪");
        MainActivity main = open(MainActivity.class);
        tap(main, "求借");
        waitShown(main, "求借一台投影仪");
    }

    @Test
    public void wantToBorrowAsksForEachMissingField() {
        AppHost.logIn("13800000002", "123456");
        WantBorrowingActivity want = open(WantBorrowingActivity.class);
        want.findViewById(R.id.btn_push).performClick();
        // Each press of btn_push stops at the first missing or bad field, so the fields are filled
        // one at a time and the next message is checked after each. Name, description and phone
        // report through the EditText's error. Duration and address report through a dialog's
        // tv_msg.
        assertEquals("请输入商品名称", error(want, R.id.et_stuff_name));
        type(want, R.id.et_stuff_name, "求借电钻");
        want.findViewById(R.id.btn_push).performClick();
        assertEquals("请输入商品描述", error(want, R.id.et_stuff_info));
        type(want, R.id.et_stuff_info, "装书架用");
        // A seven-digit number is refused as a phone; the eleven-digit one then passes.
        type(want, R.id.et_phone, "1380000");
        want.findViewById(R.id.btn_push).performClick();
        assertEquals("请输入正确的手机号", error(want, R.id.et_phone));
        type(want, R.id.et_phone, "13800000002");
        want.findViewById(R.id.btn_push).performClick();
        assertEquals("请选择您要租借时长", dialogMessage());
        want.findViewById(R.id.tv_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        want.findViewById(R.id.btn_push).performClick();
        assertEquals("请选择您的地址", dialogMessage());
        // The screen is still open after the last refusal, so nothing was published.
        assertFalse(want.isFinishing());
    }

    @Test
    public void offerMyItemForSomeonesRequest() {
        // The request 想借一台微单 is later found in the second user's own list. Opened here by the
        // first user, its page therefore offers btn_i_give.
        AppHost.logIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        tap(main, "求借");
        tapRow(main, "想借一台微单");
        WantBorrowingInfoActivity request = AppHost.next(main);
        request.findViewById(R.id.btn_i_give).performClick();
        ICanLendActivity lend = AppHost.next(request);
        lend.findViewById(R.id.btn_ok).performClick();
        // Pressing OK with no item chosen only toasts and the screen stays open. The camera row is
        // chosen next.
        assertEquals("您尚未选择商品", ShadowToast.getTextOfLatestToast());
        tapRow(lend, "佳能 EOS 80D 单反相机");
        lend.findViewById(R.id.btn_ok).performClick();
        AppHost.waitUntil(finished(lend));
        assertEquals("消息已发送给对方", ShadowToast.getTextOfLatestToast());

        // Logs in again as the request's owner; the owner's request page should now list the
        // offered item.
        AppHost.logIn("13800000002", "123456");
        MyWantBorrowActivity mine = open(MyWantBorrowActivity.class);
        tapRow(mine, "想借一台微单");
        WantBorrowingInfoActivity own = AppHost.next(mine);
        waitShown(own, "佳能 EOS 80D 单反相机");
    }

    @Test
    public void editMyRequestFromMyRequests() {
        AppHost.logIn("13800000001", "123456");
        MyWantBorrowActivity mine = open(MyWantBorrowActivity.class);
        tapRow(mine, "求借登山杖一对");
        WantBorrowingInfoActivity request = AppHost.next(mine);
        // On one's own request the same button reads 编辑求借. It opens the form in edit mode, filled
        // with the stored description.
        assertEquals("编辑求借", text(request, R.id.btn_i_give));
        request.findViewById(R.id.btn_i_give).performClick();
        WantBorrowingActivity edit = AppHost.next(request);
        assertEquals("编辑求借物品", text(edit, R.id.tv_title));
        assertEquals("下周爬山用", text(edit, R.id.et_stuff_info));
        type(edit, R.id.et_stuff_info, "下周六爬北高峰用");
        edit.findViewById(R.id.btn_push).performClick();
        AppHost.waitUntil(finished(edit));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        waitShown(open(MyWantBorrowActivity.class), "下周六爬北高峰用");
    }

    @Test
    public void reportARequest() {
        AppHost.logIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        tap(main, "求借");
        tapRow(main, "想借一台微单");
        WantBorrowingInfoActivity request = AppHost.next(main);
        request.findViewById(R.id.imb_more).performClick();
        // The "more" button shows a PopupWindow, not a dialog. So the window is taken from the
        // application shadow's latest popup, and its content view is searched for 投诉.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(more.getContentView(), "投诉");
        ComplaintsActivity complaint = AppHost.next(request);
        // The request page passes type "0" to the complaint screen.
        assertEquals("0", complaint.getIntent().getStringExtra("type"));
        tap(complaint.getWindow().getDecorView(), "虚假信息或广告");
        complaint.findViewById(R.id.btn_submit).performClick();
        // The thanks dialog comes after a network reply, so it is polled for. Only the start of
        // its message is compared.
        AppHost.waitUntil(() -> dialogMessage().startsWith("感谢您的反馈"));
    }

    @Test
    public void myPublishedItemsOpenTheItemAndItsBorrowings() {
        AppHost.logIn("13800000001", "123456");
        MyPublishActivity mine = open(MyPublishActivity.class);
        tapRow(mine, "便携投影仪");
        ProductDetailActivity item = AppHost.next(mine);
        // Waiting for 物品修改 makes sure the page has loaded as the owner sees it.
        waitShown(item, "物品修改");
        // MyPublishActivity is still open under the item page. rowWith takes the list row holding
        // the name, and tap(View, …) then searches only inside that row for its 相关借用 link.
        View row = rowWith(mine.getWindow().getDecorView(), "便携投影仪");
        tap(row, "相关借用");
        RelativeBorrowActivity borrowings = AppHost.next(mine);
        assertTrue(AppHost.visibleTexts(borrowings).contains("相关借用"));
    }

    @Test
    public void publishAnItemShowsInMyPublishedItems() throws Exception {
        UserBean user = AppHost.logIn("13800000002", "123456");
        PushStuffActivity push = (PushStuffActivity) fromUpload(R.id.main_func_extra_publish);
        // choosePicture plays the photo selector's part and returns one real PNG.
        choosePicture(push);
        type(push, R.id.et_stuff_name, "小米电饭煲");
        type(push, R.id.et_stuff_info, "3 升，宿舍煮粥");
        push.findViewById(R.id.addr_item_addr).performClick();
        answer(push, "杭州市西湖区留和路");
        push.findViewById(R.id.tv_rent).performClick();
        Dialog rent = ShadowDialog.getLatestDialog();
        ((EditText) rent.findViewById(R.id.et_price)).setText("12");
        rent.findViewById(R.id.btn_ok).performClick();
        // The rent dialog's price of 12 shows on the form as "￥12/天".
        assertEquals("￥12/天", text(push, R.id.tv_rent));
        // type() casts to EditText, so the deposit field is filled the same way as the text
        // fields.
        type(push, R.id.tv_deposit, "300");
        chooseTags(push, "生活电器", "其他");
        ((CheckBox) push.findViewById(R.id.cb_dangmian)).setChecked(true);
        ((CheckBox) push.findViewById(R.id.cb_kuaidi)).setChecked(true);
        push.findViewById(R.id.btn_push).performClick();
        // A 查看押金券 choice appears once publishing succeeds. Tapping it must start CouponActivity,
        // which is checked from the next started intent without opening the screen.
        tap(push, "查看押金券");
        assertEquals(CouponActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());

        MyPublishActivity mine = open(MyPublishActivity.class);
        waitShown(mine, "小米电饭煲");
        assertTrue(AppHost.visibleTexts(mine).contains("3 升，宿舍煮粥"));
        // The ware is read back through the Api. With both cb_dangmian and cb_kuaidi ticked,
        // lendMode is expected to be "2". The tags come back in the order they were ticked.
        WareBean ware = published(user, "小米电饭煲");
        assertEquals(1, ware.getImages().size());
        assertEquals("12", ware.getPrice());
        assertEquals("300", ware.getDeposit());
        assertEquals("2", ware.getLendMode());
        assertEquals("生活电器", ware.getTags().get(0).getName());
        assertEquals("其他", ware.getTags().get(1).getName());
    }

    @Test
    public void publishAsksForEachMissingField() throws Exception {
        AppHost.logIn("13800000002", "123456");
        PushStuffActivity push = open(PushStuffActivity.class);
        push.findViewById(R.id.btn_push).performClick();
        // The same one-field-at-a-time order as the request form, starting with the name.
        assertEquals("请填入物品名称", error(push, R.id.et_stuff_name));
        type(push, R.id.et_stuff_name, "台灯");
        push.findViewById(R.id.btn_push).performClick();
        assertEquals("描述一下您的物品吧", error(push, R.id.et_stuff_info));
        type(push, R.id.et_stuff_info, "护眼台灯");
        push.findViewById(R.id.btn_push).performClick();
        assertEquals("请选择地址", dialogMessage());
        push.findViewById(R.id.addr_item_addr).performClick();
        answer(push, "杭州市西湖区留和路");
        push.findViewById(R.id.btn_push).performClick();
        // With rent and deposit left empty, the screen asks to confirm ￥0 for each in turn. tv_ok
        // accepts each, and the checks move on to tags and then pictures.
        assertEquals("确定租金为 ￥0 吗？", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("确定押金为 ￥0 吗？", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择标签", dialogMessage());
        chooseTags(push, "生活电器");
        push.findViewById(R.id.btn_push).performClick();
        assertEquals("请至少上传一张物品图片", dialogMessage());
    }

    @Test
    public void editMyItemFromItsPage() throws Exception {
        UserBean user = AppHost.logIn("13800000002", "123456");
        // putUp creates the ware directly over HTTP, so each test owns a fresh item to edit or
        // delete.
        putUp(user, "宿舍小台灯");
        ProductDetailActivity item = myItem("宿舍小台灯");
        tap(item.getWindow().getDecorView(), "物品修改");
        // 物品修改 opens a dialog offering 编辑 and 删除. The text is looked up in the dialog's own decor
        // view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        PushStuffActivity edit = AppHost.next(item);
        assertEquals("编辑物品详情", text(edit, R.id.tv_title));
        assertEquals("宿舍小台灯", text(edit, R.id.et_stuff_name));
        // The price of 10 that putUp sent shows in edit mode as "￥10/天".
        assertEquals("￥10/天", text(edit, R.id.tv_rent));
        type(edit, R.id.et_stuff_info, "三档调光，送灯泡");
        edit.findViewById(R.id.btn_push).performClick();
        // After an edit is saved, the same 查看押金券 choice appears; here it marks that the save was
        // answered.
        waitShown(edit, "查看押金券");

        waitShown(open(MyPublishActivity.class), "三档调光，送灯泡");
    }

    @Test
    public void deleteMyItemFromItsPage() throws Exception {
        UserBean user = AppHost.logIn("13800000002", "123456");
        putUp(user, "旧电风扇");
        ProductDetailActivity item = myItem("旧电风扇");
        tap(item.getWindow().getDecorView(), "物品修改");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppHost.waitUntil(finished(item));
        assertEquals("物品已删除", ShadowToast.getTextOfLatestToast());

        MyPublishActivity mine = open(MyPublishActivity.class);
        // Waits until some row showing ￥ has bound, meaning the list has loaded. Only then is the
        // deleted name checked as absent, so the check does not run against a list that has not
        // yet filled.
        waitFor(mine.getWindow().getDecorView(), "a row", () -> {
            pass(50);
            return rowWith(mine.getWindow().getDecorView(), "￥") != null;
        });
        assertFalse(AppHost.visibleTexts(mine).contains("旧电风扇"));
        // The back end's list for the user no longer holds the ware either.
        assertNull(published(user, "旧电风扇"));
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> screen) {
        // AppHost.open returns a plain Activity. The class the caller passes fixes T, so the
        // unchecked cast matches the screen opened.
        return (T) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Home's upload button, then one of the two choices of the publish screen: the screen it opens. */
    private static Activity fromUpload(int choice) {
        MainActivity main = open(MainActivity.class);
        // Home's upload button opens MainPublishFuncActivity. After one of its two choices is
        // tapped, 300 ms of main-looper time run before the next screen is taken.
        AppHost.tap(main.findViewById(R.id.home_upload));
        MainPublishFuncActivity func = AppHost.next(main);
        AppHost.tap(func.findViewById(choice));
        pass(300);
        return AppHost.next(func);
    }

    /** Puts up a ware of the user as the publish screen sends it (HttpRequest's multipart ware/post). */
    private static void putUp(UserBean user, String name) throws IOException {
        // The fields are sent as strings under fixed values, so later checks can expect them. For
        // example, price "10" is what edit mode shows as "￥10/天".
        Map<String, String> params = new HashMap<>();
        params.put("acc_token", user.getAcc_token());
        params.put("name", name);
        params.put("description", "几乎全新");
        params.put("address", "杭州市西湖区留和路");
        params.put("price", "10");
        params.put("priceMode", "2");
        params.put("deposit", "100");
        params.put("box", "1");
        params.put("quantity", "1");
        params.put("lendMode", "0");
        params.put("lon", "120.0738");
        params.put("lat", "30.2841");
        params.put("tagIds[]", "7");
        Map<String, File> files = new HashMap<>();
        files.put("photo.png", picture());
        // The file goes in the multipart body under the field name "files[]". Success is read as a
        // "code":0 fragment in the JSON reply, and the whole reply is the failure message.
        String reply = HttpRequest.post("https://borrow-service.example/api/ware/post", params, files, "files[]");
        assertTrue(reply, reply.contains("\"code\":0"));
    }

    /** The user's published ware of that name, as the back end now holds it (the app's own Api call), or null. */
    private static WareBean published(UserBean user, String name) {
        // Blocks on the Observable's first emission and scans its content for an exact name match;
        // null when none matches.
        for (WareBean ware : Api.getApiInterface().apiGetUserPublishList(user.getId(), "0", "100")
                .toBlocking().first().getData().getContent()) {
            if (name.equals(ware.getName())) {
                return ware;
            }
        }
        return null;
    }

    /** Mine → 我发布的 → the row of the ware: its page, once it shows the owner's "物品修改". */
    private static ProductDetailActivity myItem(String name) {
        MyPublishActivity mine = open(MyPublishActivity.class);
        tapRow(mine, name);
        ProductDetailActivity item = AppHost.next(mine);
        waitShown(item, "物品修改");
        return item;
    }

    private static File picture() throws IOException {
        // An 8×8 ARGB bitmap is written as PNG to a temp file, so the app receives a real image
        // file.
        File picture = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Taps "+" among the pictures and hands back a picture chosen in the photo selector. */
    private static void choosePicture(Activity push) throws IOException {
        tap(push, "+");
        // The "+" tap must start PhotoSelectorActivity for a result. The test answers with
        // RESULT_OK and a "photos" list of one PhotoModel.
        Intent request = shadowOf(push).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), request.getComponent().getClassName());
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(picture().getPath()));
        shadowOf(push).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    }

    /** Opens the tag screen from the publish screen, ticks the tags and hands them back. */
    private static void chooseTags(Activity push, String... names) {
        // The tag screen is really opened from the captured intent, so its own code ticks the
        // tags. Its result code and intent are then delivered back to the publish screen.
        AppHost.tap(push.findViewById(R.id.ll_tag_boot));
        Intent request = shadowOf(push).getNextStartedActivity();
        Activity tags = AppHost.open(request);
        for (String name : names) {
            tap(tags, name);
        }
        tags.findViewById(R.id.btn_ok).performClick();
        shadowOf(push).receiveResult(request, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
    }

    /** Opens the screen that from started for a result, taps the row showing the text, and hands the result back. */
    private static void answer(Activity from, String row) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each helper that
        // uses it must follow exactly one start.
        Intent request = shadowOf(from).getNextStartedActivity();
        Activity screen = AppHost.open(request);
        tapRow(screen, row);
        // A tap on a row must finish the picker screen with a result; if it does not, the failure
        // names the screen.
        assertTrue(screen.getClass().getSimpleName() + " gave no result", screen.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps the view that shows exactly the text. */
    private static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        // Each poll runs 50 ms of looper time and looks for a visible view whose text is exactly
        // this. Once one shows, it is clicked.
        waitFor(root, text, () -> {
            pass(50);
            return viewWith(root, text) != null;
        });
        viewWith(root, text).performClick();
    }

    /**
     * Depth-first search in child order. A subtree whose root is not VISIBLE is skipped whole.
     * Only an exact full-text match counts, and the first match found wins.
     */
    private static View viewWith(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWith(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text, scrolling the lists down until it shows. */
    private static void tapRow(Activity screen, String text) {
        // Each poll that finds no row scrolls the shown lists down, so rows further down get bound
        // before the next check.
        View root = screen.getWindow().getDecorView();
        waitFor(root, text, () -> {
            pass(50);
            if (rowWith(root, text) != null) {
                return true;
            }
            scrollLists(root);
            return false;
        });
        rowWith(root, text).performClick();
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            // Half the list's height per poll: a 1000-pixel list moves 500 px each time. A shown
            // RecyclerView is scrolled and not descended into; a hidden one is searched for lists
            // inside it.
            view.scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View rowWith(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Unlike viewWith, this matches by contains. It climbs from the TextView to the child
        // directly under a RecyclerView, which is the row. A match outside any RecyclerView gives
        // null here, and the search goes on with the next sibling.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowWith(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the condition holds; if it never does, tells what the screen showed. */
    private static void waitFor(View screen, String text, Callable<Boolean> condition) {
        try {
            AppHost.waitUntil(condition);
        } catch (AssertionError e) {
            // If waitUntil gives up, its AssertionError is replaced by one naming the text awaited
            // and listing what the screen showed.
            throw new AssertionError("\"" + text + "\" not shown; the screen shows " + AppHost.visibleTexts(screen));
        }
    }

    private static Callable<Boolean> finished(Activity screen) {
        // Polled by waitUntil; true once the screen has been asked to finish.
        return () -> screen.isFinishing();
    }

    private static void waitShown(Activity screen, String text) {
        waitFor(screen.getWindow().getDecorView(), text, () -> {
            pass(50);
            // Every 50 ms of looper time, checks whether the text is one of the screen's visible
            // texts, compared whole.
            return AppHost.visibleTexts(screen).contains(text);
        });
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String error(Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        // null when no error is set on the field.
        return error == null ? null : error.toString();
    }

    /** The message of the dialog shown last. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" when no dialog has been shown or the latest one is closed, so comparisons need
        // no null check. A showing dialog must contain a tv_msg.
        return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void pass(long millis) {
        // Runs the main looper forward by this much virtual time, firing posted and delayed tasks
        // that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
