/*
 * Shows one shared item's detail screen: it loads the full item from the server, then fills an
 * image banner and three tabbed fragments, and wires actions to message the owner, share,
 * favourite, report, borrow, edit or delete it. onCreate reads the item and list position from the
 * intent and calls initData, whose success callback runs setTop, initView and initListener in that
 * order, so no view is bound or listened to until the item arrives. The stuff field is shared by
 * the click handlers and the fragments, and the favourite handler updates it in place after each
 * server change.
 */
package com.dornero.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.StuffBean;
import com.dornero.beans.StuffResult;
import com.dornero.beans.UserBean;
import com.dornero.fragment.BorrowingFragment;
import com.dornero.fragment.StuffBorrowRulesFragment;
import com.dornero.fragment.StuffCommentsRecordFragment;
import com.dornero.fragment.StuffInfoFragment;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.listenter.FirstEvent;
import com.dornero.utils.UIHelper;
import com.dornero.utils.UserTools;
import com.dornero.utils.ViewPressedUtil;
import com.dornero.utils.VolleyTool;
import com.dornero.view.BannerView;
import com.dornero.views.LoadingDialog;
import com.dornero.views.ShareDialog;
import com.dornero.views.StudentDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * BorrowStuffDetailActivity
 * Description : 物品详情页
 */
public class BorrowStuffDetailActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tlStuffDetail;
    private ViewPager vpBorrowStuff;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private BannerView bannerView;
    private LinearLayout llMsg;
    private LinearLayout llShare;
    private LinearLayout llCollection;
    private Context context;
    /**
     * Starts as the intent's "data" copy, which supplies only the id for the request, and is
     * replaced by the server copy on a successful load.
     */
    private StuffBean stuff;
    private ArrayList<String> imgUrls;
    private Button btnEdit;
    private LoadingDialog dialog;
    private View vTop;
    private RelativeLayout rlTop;
    private TextView tvTop;
    /**
     * Read from the "canEdit" intent extra inside the load callback; true shows the edit/delete
     * bottom bar instead of the action row.
     */
    private boolean canEdit;
    /**
     * List index of this item as passed by the caller; stays 0 when the extra is missing or empty,
     * and is sent back in the FirstEvent after a delete.
     */
    private int position;
    private int height;
    /**
     * Set by validate() and reused in onActivityResult, which marks it verified and saves it.
     */
    private UserBean.User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_stuff_detail);
        setHasTitle(false);
        context = this;
        stuff = (StuffBean) getIntent().getSerializableExtra("data");
        // A non-numeric "position" string makes Integer.parseInt throw NumberFormatException.
        if (getIntent().getStringExtra("position") != null && !getIntent().getStringExtra("position").isEmpty()) {
            position = Integer.parseInt(getIntent().getStringExtra("position"));
        }
        initData();
    }

    private void initData() {
        dialog = new LoadingDialog(this);
        dialog.show();
        // The access token is appended as a query parameter only when a user is stored, so
        // anonymous visitors get the same endpoint without it.
        String url = "";
        if (UserTools.getUser(this) == null) {
            url = "http://www.stuffshare.example/api/ware/" + stuff.getId();
        } else {
            url = "http://www.stuffshare.example/api/ware/" + stuff.getId() + "?acc_token=" + UserTools.getUser(this).getAcc_token();
        }
        VolleyTool.get(url, null, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                dialog.dismiss();
                StuffResult baseBean = (StuffResult) t;
                // A code of zero or more counts as success; only then is the layout bound, so on a
                // failed or errored load the screen keeps its unbound views and listeners.
                if (baseBean.getCode() >= 0) {
                    stuff = baseBean.getData();
                    canEdit = getIntent().getBooleanExtra("canEdit", false);
                    setTop();
                    initView();
                    initListener();
                } else {
                    showShortMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, 0, StuffResult.class);

    }

    /**
     * Returns the current item, which is the server copy once loading has succeeded.
     */
    public StuffBean getStuff() {
        return stuff;
    }

    private void initView() {
        btnEdit = (Button) findViewById(R.id.btn_edit);
        // Replaces the dialog created in initData, so later loading indicators come from this new
        // instance.
        dialog = new LoadingDialog(this);
        vTop = findViewById(R.id.v_topbg);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        bannerView = (BannerView) findViewById(R.id.imv_top);
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        // Banner height is screen width times the same ratio passed to setWh; for example a 1080
        // px wide screen gives 1080 × 0.77333 = 835.2, cast down to 835 px.
        params.height = (int) (UIHelper.getScreenWidth(this) * 0.7733333333333333);
        height = params.height;
        bannerView.setLayoutParams(params);
        bannerView.setWh(0.7733333333333333);
        imgUrls = new ArrayList<String>();
        for (StuffBean.ImagesEntity imagesEntity : stuff.getImages()) {
            // Image paths from the server are relative, so each is prefixed with the site host; an
            // item with no images yields an empty list.
            imgUrls.add("http://www.stuffshare.example" + imagesEntity.getOrigin());
        }
        bannerView.setAutoPlay(false);
        bannerView.setUrls(imgUrls);



        tlStuffDetail = (TabLayout) findViewById(R.id.tl_stuff_detail);
        vpBorrowStuff = (ViewPager) findViewById(R.id.vp_borrow_stuff);
        llMsg = (LinearLayout) findViewById(R.id.ll_msg);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llCollection = (LinearLayout) findViewById(R.id.ll_collection);

        llMsg.setOnTouchListener(ViewPressedUtil.TouchPress);
        // The argument is inverted: an item not yet favoured is passed true, which setConllection
        // draws with the nsc icon and light text.
        setConllection(llCollection, !stuff.isFavor());
        //判断是否是自己的物品
        if (UserTools.isLogin(this) && stuff.getUser().getId() == UserTools.getUser(this).getId()) {
            // For the viewer's own item every sibling of the share button in the action row is
            // hidden, leaving share as the only action there.
            LinearLayout ll = (LinearLayout) llShare.getParent();
            for (int i = 0; i < ll.getChildCount(); i++) {
                View v = ll.getChildAt(i);
                if (v != llShare) {
                    v.setVisibility(View.GONE);
                }
            }
        }
        // The canEdit branch then overrides the whole row: editors see only the bottom bar,
        // everyone else sees the row and not the bar.
        if (canEdit) {
            ((View) llShare.getParent()).setVisibility(View.GONE);
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        } else {
            ((View) llShare.getParent()).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        }
        // Both lists are created only when still null, so a repeated initView reuses the same
        // titles and fragment instances.
        if (titles == null) {
            titles = new ArrayList<String>();
            titles.add("物品介绍");
            titles.add("租借规则");
            titles.add("历史评价");
        }
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            // Only the info fragment receives the item through its arguments; the rules and
            // comments fragments are created without arguments.
            StuffInfoFragment stuffInfoFragment = new StuffInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", stuff);
            stuffInfoFragment.setArguments(bundle);
            fragments.add(stuffInfoFragment);
            fragments.add(new StuffBorrowRulesFragment());
            fragments.add(new StuffCommentsRecordFragment());
        }
        tlStuffDetail.setTabMode(TabLayout.MODE_FIXED);
        // Tabs come from the adapter's page titles, so the three tab labels follow the order of
        // the titles list.
        vpBorrowStuff.setAdapter(new StuffDetailVPAdapter(getSupportFragmentManager()));
        tlStuffDetail.setupWithViewPager(vpBorrowStuff);
    }

    private void initListener() {
        llMsg.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        findViewById(R.id.imb_more).setOnClickListener(this);
        findViewById(R.id.tv_want_borrow).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDeleteNet();
            }
        });

    }

    /**
     * 删除物品网络请求
     */
    private void setDeleteNet() {
        // Assumes a logged-in user, because getUser(this) is dereferenced directly for the token.
        HashMap<String, String> params = new HashMap<>();
        params.put("acc_token", UserTools.getUser(this).getAcc_token());
        params.put("id", stuff.getId() + "");
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        dialog.show();
        VolleyTool.get("http://www.stuffshare.example/api/ware/delete", params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                dialog.dismiss();
                BaseBean bb = (BaseBean) t;
                if (bb.getCode() >= 0) {
                    // Posts the list position on the default EventBus before closing, so
                    // subscribers can drop that entry from their list.
                    EventBus.getDefault().post(new FirstEvent(position));
                    finish();
                } else {
                    showShortMsg(bb.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {

                dialog.dismiss();
            }
        }, 0, BaseBean.class);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTop() {
        // Makes the status bar translucent so content draws under it, and the v_top text view is
        // then sized to the status bar height to act as a spacer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tvTop = (TextView) findViewById(R.id.v_top);
        tvTop.setHeight(UIHelper.getStatusHeight(this));
        tvTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imb_more:   //更多
                showPopupWindow(view);
                break;
            case R.id.ll_msg:   //私信
                // When isLogin(this, true) reports no login the click ends here without any other
                // action.
                if (!UserTools.isLogin(this, true)) {
                    return;
                }
                // The owner's id is passed as a string and chatType as 1, along with their
                // nickname and avatar path.
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("chatType", 1)
                        .putExtra("userId", stuff.getUser().getId() + "")
                        .putExtra("username", stuff.getUser().getNickname())
                        .putExtra("avatarPath", stuff.getUser().getAvatar80()));
                break;
            case R.id.ll_share:   //分享
                if (!UserTools.isLogin(this, true)) {
                    return;
                }
                ShareDialog shareDialog = new ShareDialog(this);
                // Shares the item with its first image URL, or an empty string when the item has
                // no images.
                shareDialog.setData2(stuff, imgUrls.size() == 0 ? "" : imgUrls.get(0));
                shareDialog.show();
                break;
            case R.id.ll_collection:   //收藏
                if (!UserTools.isLogin(this, true)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("id", stuff.getId() + "");
                params.put("acc_token", UserTools.getUser(this).getAcc_token() + "");
                String url = "";
                int code;
                // The current favour flag picks the endpoint and the request code: undo with 1
                // when already favoured, do with 0 otherwise.
                if (stuff.isFavor()) {
                    url = "http://www.stuffshare.example/api/favor/undo";
                    code = 1;
                } else {
                    url = "http://www.stuffshare.example/api/favor/do";
                    code = 0;
                }
                dialog.show();
                VolleyTool.get(url, params, new VolleyTool.HTTPListener() {
                    @Override
                    public <T> void onResponse(T t, int requestCode) {
                        dialog.dismiss();
                        BaseBean bean = (BaseBean) t;
                        if (bean.getCode() >= 0) {
                            // Passing the old flag redraws the button for the new state, since the
                            // flag is flipped only after.
                            setConllection((LinearLayout) view, stuff.isFavor());
                            // The count is adjusted before the flag is flipped, because both read
                            // the old flag; for example favors 5 with isFavor true becomes 4 and
                            // then false.
                            stuff.setFavors(stuff.isFavor() ? stuff.getFavors() - 1 : stuff.getFavors() + 1);
                            stuff.setFavor(!stuff.isFavor());
                            ((StuffInfoFragment) fragments.get(0)).initdata();
                            // Another screen's static fragment instance, when present, is told the
                            // new favour state for this id.
                            if (BorrowingFragment.instance != null)
                                BorrowingFragment.instance.changeFavor(stuff.getId(), stuff.isFavor());
                        } else {
                            showShortMsg(bean.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error, int requestCode) {
                        dialog.dismiss();
                    }
                }, code, BaseBean.class);
                break;
            case R.id.tv_want_borrow:   //我要租借
                if (!UserTools.isLogin(this, true)) {  //判断用户是否登录
                    return;
                }
                // Borrowing needs either student or Zhima verification; unverified users get the
                // dialog offering both.
                if (validate()) {   //判断是否已经认证
                    enterBorrowActivity();
                } else {
                    showValidateDialog();
                }
                break;
            case R.id.btn_edit:   //编辑
                // Editing hands the current item to PushStuffActivity and closes this screen.
                Intent intent = new Intent(this, PushStuffActivity.class);
                intent.putExtra("data", stuff);
                startActivity(intent);
                finish();
                break;
            // This id belongs to the popup's complaints entry, whose listener is this activity;
            // reports carry the item id with type "1".
            case R.id.tv_complaints:   //举报
                if (!UserTools.isLogin(this, true)) {
                    return;
                }
                intent = new Intent(this, ComplaintsActivity.class);
                intent.putExtra("id", stuff.getId() + "");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }

    private void enterBorrowActivity() {
        // Reuses the intent that opened this screen, so its extras such as "data", "position" and
        // "canEdit" go on to BorrowingActivity.
        Intent intent = getIntent();
        intent.setClass(this, BorrowingActivity.class);
        startActivity(intent);
    }

    private boolean validate() {
        user = UserTools.getUser(this);

        // Either status equal to 1 is enough; this also stores the user for onActivityResult to
        // update.
        return user.getStudentStatus() == 1 || user.getZhimaStatus() == 1;
    }

    /**
     * 展示认证弹出Diaog
     */
    private void showValidateDialog() {
        final StudentDialog studentDialog = new StudentDialog(this);
        studentDialog.show();
        studentDialog.setOnClickValidete(new StudentDialog.OnClickValidete() {
            @Override
            public void clickValidate(int resId) {
                switch (resId) {
                    case R.id.ll_validate:
                        // The school list also gets this screen's own intent, retargeted, and is
                        // started with request code 121.
                        Intent intent = getIntent();
                        intent.setClass(context, SchoolListActivity.class);
                        startActivityForResult(intent, 121);
                        if (studentDialog.isShowing()) {
                            studentDialog.dismiss();
                        }
                        break;
                    case R.id.ll_sesame:
                        // The Zhima screen receives the item under "bean" and is started with
                        // request code 11.
                        Intent intent2 = new Intent(context, SesameActivity.class);
                        intent2.putExtra("bean", stuff);
                        startActivityForResult(intent2, 11);
                        if (studentDialog.isShowing()) {
                            studentDialog.dismiss();
                        }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These branches test the result code, so each returning screen must set 11 or 121 as its
        // result code and put isOk true to mark the user verified, save it and go on to borrowing.
        if (resultCode == 11 && data.getBooleanExtra("isOk", false)) {
            user.setZhimaStatus(1);
            UserTools.saveUser(this, user);
            enterBorrowActivity();
        }

        if (resultCode == 121 && data.getBooleanExtra("isOk", false)) {
            user.setStudentStatus(1);
            UserTools.saveUser(this, user);
            enterBorrowActivity();
        }

    }

    /**
     * A true selected value shows the nsc icon with light text and clears the view's selected
     * state; false shows the sc icon with title-coloured text and sets it.
     */
    private void setConllection(LinearLayout ll, boolean selected) {
        ImageView imv = (ImageView) ll.getChildAt(0);
        TextView tv = (TextView) ll.getChildAt(1);
        if (selected) {
            imv.setImageDrawable(getResources().getDrawable(R.drawable.nsc));
            tv.setTextColor(getResources().getColor(R.color.text_color_light));
        } else {
            imv.setImageDrawable(getResources().getDrawable(R.drawable.sc));
            tv.setTextColor(getResources().getColor(R.color.title_color));
        }
        ll.setSelected(selected ? false : true);
    }

    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.more_pop, null);
        TextView tvComplaints = (TextView) contentView.findViewById(R.id.tv_complaints);
        TextView tvHelp = (TextView) contentView.findViewById(R.id.tv_help);

        // Both popup entries route to this activity's onClick, which dispatches by view id.
        tvComplaints.setOnClickListener(this);
        tvHelp.setOnClickListener(this);

        // The last argument makes the popup focusable, which it needs to receive the back key.
        PopupWindow popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.showAsDropDown(view, 20, 20);
    }

    /**
     * Inner class so it can read the activity's titles and fragments lists; both hold three
     * entries, giving three pages.
     */
    class StuffDetailVPAdapter extends FragmentPagerAdapter {

        public StuffDetailVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Index into the shared fragments list; FragmentPagerAdapter calls this only when a
            // page's fragment is not already attached.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the titles list; with three titles, pages 0 to 2
            // map to themselves.
            return titles.get(position % titles.size());
        }
    }

}
