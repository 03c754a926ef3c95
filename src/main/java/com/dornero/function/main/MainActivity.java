/*
 * Hosts the app's four-tab main screen: a bottom navigation bar drives a pager of home, category,
 * message and mine fragments. Tab changes notify the old and new fragments in turn and keep the
 * message-tab badge in step with a count held in shared preferences. On start it may run an update
 * check, show a one-time coupon dialog and request runtime permissions. When an update is offered,
 * the download path first checks that the system download provider is enabled and otherwise opens
 * its settings page. A bus event lets other screens switch tabs, and pressing back twice quickly
 * exits.
 */
package com.dornero.function.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.sharesdk.wechat.friends.Wechat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.dornero.R;
import com.dornero.activity.RegisterCouponActivity;
import com.dornero.beans.BaseBean;
import com.dornero.beans.VersionBean;
import com.dornero.download.ApkUpdateUtils;
import com.dornero.event.MainActivitySwitchFragmentEvent;
import com.dornero.function.category.view.CategoryFragment;
import com.dornero.function.home.view.HomeFragment;
import com.dornero.function.home.view.MainPublishFuncActivity;
import com.dornero.function.mine.view.MineFragment;
import com.dornero.function.msg.MessageFragment;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.mvp.base.BaseMVPFragment;
import com.dornero.utils.SPKit;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UpdateCheckKit;
import com.dornero.utils.UserKit;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions.Permission;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends BaseActivity<PMain> {


    @BindView(R.id.main_bottom_navigation)
    AHBottomNavigation mBottomNavigation;
    @BindView(R.id.view_pager)
    AHBottomNavigationViewPager mViewPager;

    /**
     * Holds the four tab fragments in the order added in initBottomNavi, so tab index equals page
     * index.
     */
    private MainBottomNavigationPagerAdapter adapter;
    /**
     * The fragment last told it is displayed; it gets willBeHidden before the next tab switch.
     */
    private BaseMVPFragment currentFragment;
    /**
     * Time of the last back press that showed the exit hint, starting at 0.
     */
    private long mExitTime;
    /**
     * Kept so onDestroy can stop listening to tab-switch events.
     */
    private Subscription switchFragmentSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public PMain newP() {
        return new PMain();
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        SparseArray<Fragment> array = new SparseArray<>();
        array.clear();
        //自动更新
        if (SPKit.getBoolean(context, "isUpdate", true)) {
            getP().checkUpdate();
        }
        // Set to true elsewhere and cleared right after the dialog is shown, so the coupon dialog
        // appears at most once per flag.
        Boolean isRegister = SPKit.getBoolean(context, "isRegister", false);
        if (isRegister) {
            showFirstRegister();
            SPKit.putBoolean(context, "isRegister", false);
        }
        initBottomNavi();
        initPermission();
    }

    private void initBottomNavi() {
        AHBottomNavigationAdapter navigationAdapter = new AHBottomNavigationAdapter(this, R.menu.menu_main_bottom_bar);
        navigationAdapter.setupWithBottomNavigation(mBottomNavigation);
        adapter = new MainBottomNavigationPagerAdapter(getSupportFragmentManager());
        adapter.addItem(HomeFragment.newInstance());
        adapter.addItem(CategoryFragment.newInstance());
        adapter.addItem(MessageFragment.newInstance());
        adapter.addItem(MineFragment.newInstance());

        // Another screen can post this event with a tab index to change the visible tab through
        // the bottom bar.
        switchFragmentSubscription = BusProvider.getBus().toObservable(MainActivitySwitchFragmentEvent.class)
                .subscribe(new Action1<MainActivitySwitchFragmentEvent>() {
                    @Override
                    public void call(MainActivitySwitchFragmentEvent mainActivitySwitchFragmentEvent) {
                        mBottomNavigation.setCurrentItem(mainActivitySwitchFragmentEvent.getTargetTabPosition());
                    }
                });

        mBottomNavigation.setTranslucentNavigationEnabled(true);
        mBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Tabs 2 and 3 need a logged-in user; returning false leaves the current tab
                // selected.
                if ((position == 2 || position == 3) && !UserKit.isLogin(context, true)) {
                    //消息和我的标签需要登录
                    return false;
                }
                if (!wasSelected) {
                    // Fetched lazily in case it was still null when initBottomNavi ran.
                    if (currentFragment == null) {
                        currentFragment = adapter.getCurrentFragment();
                    }
                    if (currentFragment != null) {
                        currentFragment.willBeHidden();
                    }
                    // Refreshes the tab-2 badge from the stored count, then the selected tab's
                    // badge is blanked and, for tab 2, the stored count is reset.
                    indicator();
                    mBottomNavigation.setNotification("", position);
                    clearNotification(position);
                    // The pager must move before reading the current fragment again, otherwise the
                    // old fragment would get willBeDisplayed.
                    mViewPager.setCurrentItem(position, false);
                    currentFragment = adapter.getCurrentFragment();
                    currentFragment.willBeDisplayed();
                    return true;
                }
                // Reselecting the already active tab does nothing.
                return false;
            }
        });
        mBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        mBottomNavigation.setAccentColor(Color.parseColor("#1cc7d0"));
        mBottomNavigation.setForceTint(true);
        mBottomNavigation.setBehaviorTranslationEnabled(false);
        // With four pages, keeping three off screen on each side holds every tab fragment alive
        // while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        // Lets the first tab switch call willBeHidden on the initially shown page.
        currentFragment = adapter.getCurrentFragment();
        indicator();
    }

    private void clearNotification(int position) {
        // Only the message tab has a stored count; zeroing it keeps indicator from showing it
        // again.
        if (position == 2) {
            SPKit.putInt(context, "message", 0);
        }
    }

    private void initPermission() {
        // requestEach emits one result per permission, so the hint toast can appear once for each
        // denied permission.
        getRxPermissions().requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (!permission.granted) {
                            ToastKit.showShortToast(context, "魔借需要一些权限来提供更好的服务");
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First press, or any press more than 2000 ms after the last hint, shows the hint and
            // records the time; a second press at, say, 1500 ms later exits.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastKit.showShortToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                // Re-enables the automatic update check for the next launch and removes the stored
                // WeChat account before closing.
                SPKit.putBoolean(context, "isUpdate", true);
                Wechat wechat = new Wechat(context);
                wechat.removeAccount(true);
                finish();
            }
        } else {
            // Non-back keys keep the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void indicator() {
        int message = SPKit.getInt(this, "message", 0);
        // A stored count of 150 shows as "150+"; 0 to 99 are shown as given.
        if (message > 99) {
            mBottomNavigation.setNotification(message + "+", 2);
        } else {
            mBottomNavigation.setNotification(message, 2);
        }
    }

    /**
     * Opens the publish screen with fade in and fade out transitions.
     */
    public void showFuncExtraContainer() {
        Router.newIntent(context).to(MainPublishFuncActivity.class)
                .anim(android.R.anim.fade_in, android.R.anim.fade_out).launch();
    }

    /**
     * 若用户第一次使用APP，弹出领取新用户礼券
     */
    private void showFirstRegister() {
        View view = View.inflate(this, R.layout.register_dialog, null);
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.CENTER) // 居中显示
                .setContentHolder(new ViewHolder(view)) // 添加自定view
                .setContentBackgroundResource(R.color.bg_aa)
                .setMargin(100, 0, 100, 0)
                .create();
        dialog.show();
        // The button is looked up from the dialog's holder view after show; clicking it closes the
        // dialog and opens the coupon screen.
        final Button btn = (Button) dialog.getHolderView().findViewById(R.id.cpbtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, RegisterCouponActivity.class);
                startActivity(intent);
            }
        });
    }




    /**
     * Returns true to opt this activity into the event bus.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the tab-switch listener so the bus stops calling into this activity once it is
        // gone.
        if (switchFragmentSubscription != null && !switchFragmentSubscription.isUnsubscribed()) {
            switchFragmentSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Shows the download prompt only when UpdateCheckKit judges the server version as newer,
     * passing the server's download address.
     */
    public void afterCheckUpdate(BaseBean<VersionBean> versionBean) {
        if (UpdateCheckKit.checkUpdate(versionBean.getData().getVersion())) {
            //自动弹出更新窗口
            showVersionDialog(versionBean.getData().getDownload());
        }
    }

    private void showVersionDialog(final String url) {
        new AlertDialog.Builder(this)
                .setTitle("系统提示")
                .setMessage("有新版本是否下载")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(url);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining stores false so the next launch skips the automatic check, and records
                // when the dialog was dismissed.
                SPKit.putBoolean(context, "isUpdate", false);
                SPKit.putLong(context, "updatetime", SystemClock.currentThreadTimeMillis());
            }
        }).show();
    }

    /**
     * Downloads through ApkUpdateUtils, titled with the app name, only when the system download
     * provider is usable; otherwise the user is sent to that provider's settings.
     */
    public void download(String url) {
        if (!canDownloadState()) {
            Toast.makeText(this, "下载服务不可用,请您启用", Toast.LENGTH_SHORT).show();
            showDownloadSetting();
        } else {
            ApkUpdateUtils.download(this, url, getResources().getString(R.string.app_name));
        }
    }

    private void showDownloadSetting() {
        // Opens the application details page of the system download provider so the user can
        // enable it.
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        // Guards startActivity, which would throw if no activity handles the details intent.
        if (intentAvailable(intent)) {
            startActivity(intent);
        }
    }

    /**
     * Returns true when at least one activity resolves the intent with default-only matching.
     */
    private boolean intentAvailable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Disabled, disabled-until-used and user-disabled count as unusable; default and enabled count
     * as usable.
     */
    private boolean canDownloadState() {
        try {
            int state = this.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
