/*
 * Hosts the app's four tab screens behind a bottom radio group and a centre button that toggles an
 * animated pop-up with two action buttons. Radio selection drives the tab host through
 * onCheckedChanged, and the tab index maps to radio child index by skipping child 2. The centre
 * button, the back key and taps on the pop-up background share the isFinishAnimate flag and
 * mHandler, which unlock input and hide the pop-up once the animations end. On creation it may run
 * a version check, show a one-time registration dialog and register a receiver that onDestroy
 * unregisters. Badge counts and a first-launch hint are refreshed on resume from stored
 * preferences.
 */
package com.dornero.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.beans.VersionBean;
import com.dornero.download.ApkUpdateUtils;
import com.dornero.download.SpUtils;
import com.dornero.huanxin.ChatHistoryActivity;
import com.dornero.utils.ScreenUtil;
import com.dornero.utils.SharePreUtils;
import com.dornero.utils.SpTools;
import com.dornero.utils.UpdateCheckUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private Intent homeIntent;
    private Intent findIntent;
    private Intent msgIntent;
    private Intent mineIntent;
    private TabHost tabHost;
    private RadioGroup radioGroup;
    private View pop;
    private Button btnMain;
    private TextView tv_borrow;
    private TextView tv_push;
    /**
     * Static reference set in onCreate so other code can reach the running activity.
     */
    public static MainActivity instans;
    private TextView jiaobiaoNumber,jiaobiaoNumber4;
    private TextView tv_pop;
    /**
     * Reused buffer for on-screen coordinates; it stays null until the pop-up has been laid out
     * once, and being non-null means the positions below are already measured.
     */
    private int[] loc;
    private static final int TV_POP_WINDOW = 0;
    private static final int UP_BORROW_DISMISS = 1;
    int pushLocX;
    int pushLocY;
    int borrowLocX;
    int borrowLocY;
    /**
     * Input lock for the centre button and pop-up background: it is cleared when an open or close
     * starts and set back to true by the UP_BORROW_DISMISS message, so taps during an animation
     * are ignored.
     */
    private boolean isFinishAnimate = true;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hides the first-launch hint; it is posted two seconds after the hint appears.
            if(msg.what == TV_POP_WINDOW){
                mHandler.removeMessages(TV_POP_WINDOW);
                tv_pop.setVisibility(View.GONE);

            }else if (msg.what == UP_BORROW_DISMISS){
                mHandler.removeMessages(UP_BORROW_DISMISS);
                isFinishAnimate = true;
                // The message object is the Boolean given to upAndBorrowPop, so only a closing run
                // (false) hides the pop-up container; an opening run just releases the input lock.
                if(msg.obj.equals(false)){
                    pop.setVisibility(View.GONE);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The "isUpdate" flag defaults to true and is only set to false when the user cancels the
        // update dialog, so after one refusal later launches skip the version check.
        if(SpUtils.getInstance(this).getBoolean("isUpdate",true)){
            checkUpdate();
        }
        Boolean isRegister= SpUtils.getInstance(this).getBoolean("isRegister",false);
        // The "isRegister" flag is cleared right after the dialog is shown, so the registration
        // dialog appears at most once for each time the flag is set.
        if (isRegister){
            showFirstRegister();
            SpUtils.getInstance(this).putBoolean("isRegister",false);
        }

        instans = this;
        IntentFilter cmdIntentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(cmdMessageReceiver, cmdIntentFilter);

        // 设置可以接受消息
        EMChat.getInstance().setAppInited();
        MojoyApp.getInstance().setMainActivity(this);
        tabHost = getTabHost();
        radioGroup = (RadioGroup) findViewById(R.id.rg_main);
        pop = findViewById(R.id.rl_pop);
        btnMain = (Button) findViewById(R.id.btn_main);
        jiaobiaoNumber = (TextView) findViewById(R.id.jiaobiaoNumber5);
        jiaobiaoNumber4 = (TextView) findViewById(R.id.jiaobiaoNumber4);
        tv_pop = (TextView) findViewById(R.id.tv_pop);
        tv_borrow = (TextView) findViewById(R.id.tv_borrow);
        tv_push = (TextView) findViewById(R.id.tv_push);
        tv_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
        tv_push.setOnClickListener(this);
        tv_borrow.setOnClickListener(this);
        pop.setOnClickListener(this);
        // The intents must exist before initTabs builds the tab specs from them.
        initIntent();
        radioGroup.setOnCheckedChangeListener(this);
        initTabs();
        btnMain.setOnClickListener(this);
    }

   private void showFirstRegister(){
        final View view = View.inflate(MainActivity.this,R.layout.register_dialog,null);

       DialogPlus dialog = DialogPlus.newDialog(this)
               .setGravity(Gravity.CENTER)
               .setContentHolder(new ViewHolder(view))
               .setContentBackgroundResource(R.color.bg_aa)
               .setMargin(100,0,100,0)
               .create();
       dialog.show();


       // The button lives inside the inflated dialog layout; tapping it closes the dialog and
       // opens the coupon screen.
       Button btn=(Button) dialog.getHolderView().findViewById(R.id.cpbtn);
       btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dialog.dismiss();
               Intent intent=new Intent(MainActivity.this,RegisterCouponActivity.class);
               startActivity(intent);
           }
       });

   }

    /**
     * Slides the two action views in (up is true) or out (false) relative to the centre button.
     * Both use the same horizontal offset, mirrored in sign: half the screen width minus pushLocX
     * minus half the button width. For example, a 1080 px screen, pushLocX 200 and a 160 px button
     * give 540 − 200 − 80 = 260, so tv_push moves from 260 px right to 0 and tv_borrow from 260 px
     * left to 0, each also rising by its own height plus the button height. The UP_BORROW_DISMISS
     * delay matches the longest animation, 1000 ms when opening and 800 ms when closing.
     */
    public void upAndBorrowPop(boolean up) {
        if (up) {
            popShowAnimation(tv_push, 1, 1, ScreenUtil.getScreenWidth(this) / 2 - pushLocX - btnMain.getWidth() / 2, 0, tv_push.getHeight() + btnMain.getHeight(), 0, 900,true);
            popShowAnimation(tv_borrow, 1, 1, -(ScreenUtil.getScreenWidth(this) / 2  - pushLocX - btnMain.getWidth() / 2), 0, tv_borrow.getHeight() + btnMain.getHeight(),0, 1000,true);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(UP_BORROW_DISMISS,true), 1000);
        } else {
            popShowAnimation(tv_push, 0, 0, 0, ScreenUtil.getScreenWidth(this) / 2  - pushLocX - btnMain.getWidth() / 2, 0, tv_push.getHeight() + btnMain.getHeight(), 800,false);
            popShowAnimation(tv_borrow, 0, 0, 0, -(ScreenUtil.getScreenWidth(this) / 2 - pushLocX - btnMain.getWidth() / 2), 0, tv_push.getHeight() + btnMain.getHeight(), 800,false);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(UP_BORROW_DISMISS,false), 800);
        }
    }

    public AnimatorSet popShowAnimation(View view, int alpha, int scale, int transX, int transX2, int transY, int transY2, int duration,boolean isInterpolator) {
        AnimatorSet set = new AnimatorSet();
        // The start value (x + 1) % 2 is the opposite of the end value for 0 or 1, so alpha 1
        // fades from 0 to 1 and alpha 0 fades from 1 to 0; scale works the same way. Other values
        // would give a start that is not simply the reverse.
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", (alpha + 1) % 2, alpha),
                ObjectAnimator.ofFloat(view, "scaleX", (scale + 1) % 2, scale),
                ObjectAnimator.ofFloat(view, "scaleY",(scale + 1) % 2,scale),
                ObjectAnimator.ofFloat(view, "translationX",transX,transX2),
                ObjectAnimator.ofFloat(view, "translationY", transY,transY2));
        // The bounce interpolator is used only when opening; closing runs with the default
        // interpolator.
        if (isInterpolator){
            set.setInterpolator(new BounceInterpolator());
        }
        set.setDuration(duration).start();
        return set;

    }

    private void checkUpdate() {
        //Volley库 网络请求框架
        VolleyTool.post("http://www.api-server.example/api/version/getLatestVersion", new HashMap<String, String>(), new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int what) {
                VersionBean versionBean = (VersionBean) t;
                // The dialog is offered only when the helper reports the server's version as an
                // update; request errors are ignored and nothing is shown.
                if (UpdateCheckUtil.checkUpdate(versionBean.getData().getVersion())) {
                    showVersionDialog(versionBean.getData().getDownload());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError, int what) {
            }
        }, 0, VersionBean.class);
    }

    //显示版本升级对话框
    private void showVersionDialog(final String url) {
        new AlertDialog.Builder(this)
                .setTitle("系统提示")
                .setMessage("有新版本是否下载")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        download(url);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the refusal and a timestamp, which makes onCreate skip later
                        // checks.
                        SpUtils.getInstance(MainActivity.this).putBoolean("isUpdate",false);
                        long timer = SystemClock.currentThreadTimeMillis();
                        SpUtils.getInstance(MainActivity.this).putLong("updatetime",timer);

                    }
                }).show();
    }

    public void download(String url){
        // When the system download provider is disabled, the user gets a short notice and is sent
        // to its settings page instead of starting the download.
        if(!canDownloadState()) {
            Toast.makeText(this,"下载服务不可用,请您启用",Toast.LENGTH_SHORT).show();
            showDownloadSetting();
        } else{
            ApkUpdateUtils.download(this,url, getResources().getString(R.string.app_name));
        }
    }

    private void showDownloadSetting() {
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        // The settings screen is opened only if some activity resolves the intent; otherwise
        // nothing happens after the toast.
        if (intentAvailable(intent)) {
            startActivity(intent);
        }
    }

    private boolean intentAvailable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo>list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private boolean canDownloadState() {
        try {
            int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // Any of the three disabled states counts as unavailable; the default and enabled
            // states return true.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Converts a tab index to a radio-group child index: tabs 0 and 1 map to children 0 and 1, and
     * tabs 2 and 3 map to children 3 and 4, skipping child 2. Checking the button fires
     * onCheckedChanged, which switches the tab.
     */
    public void setTabHost(int position) {
        if (position > 1) {
            position++;
        }
        RadioButton b = (RadioButton) radioGroup.getChildAt(position);
        b.setChecked(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_navigation_dismiss);
        btnMain.startAnimation(loadAnimation);
        // Re-checks the radio button for whichever tab is current, using the same index shift as
        // setTabHost, so the bar matches the shown tab after returning from another screen.
        int checked = tabHost.getCurrentTab();
        if (checked > 1) {
            checked++;
        }
        RadioButton b = (RadioButton) radioGroup.getChildAt(checked);
        b.setChecked(true);
        jiaobiao();
        //首次进入时显示提示
        boolean showTv = SpTools.getBoolean(this,"showTv");
        if (!showTv){
            SpTools.putBoolen(this,"showTv",true);
            showTv();
        }

    }

    private void showTv() {
            tv_pop.setVisibility(View.VISIBLE);
            popAnimation(tv_pop);
    }

    public void popAnimation(View view) {
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleX",0.0f,1.0f);
        PropertyValuesHolder  pvh2 = PropertyValuesHolder.ofFloat("scaleY",0.0f,1.0f);
        // Grows the view from zero to full size in 500 ms; the delayed message then hides tv_pop.
        ObjectAnimator.ofPropertyValuesHolder(view, pvh1, pvh2).setDuration(500).start();
        //2秒后页面消失
        mHandler.sendEmptyMessageDelayed(TV_POP_WINDOW,2000);

    }


    private void jiaobiao() {

        int apply = SharePreUtils.getInt(this, "apply", 0);
        int borrow = SharePreUtils.getInt(this, "borrow", 0);
        int claim = SharePreUtils.getInt(this, "claim", 0);
        int done = SharePreUtils.getInt(this, "done", 0);
        // The badge on jiaobiaoNumber sums four stored counters. A total above 99 is shown with a
        // plus sign, so 150 shows "150+", and a total of zero or less hides the badge.
        int jiaobiaoValue = apply + borrow + claim + done;
        if (jiaobiaoValue > 0) {
            jiaobiaoNumber.setVisibility(View.VISIBLE);
            if (jiaobiaoValue > 99) {
                jiaobiaoNumber.setText(jiaobiaoValue + "+");
            } else {
                jiaobiaoNumber.setText("" + jiaobiaoValue);
            }
        } else {
            jiaobiaoNumber.setVisibility(View.GONE);
        }

        // The message counter drives the second badge with the same rules; opening the message tab
        // resets it to 0.
        int message = SharePreUtils.getInt(this, "message", 0);

        if (message > 0) {
            jiaobiaoNumber4.setVisibility(View.VISIBLE);
            if (message > 99) {
                jiaobiaoNumber4.setText(message + "+");
            } else {
                jiaobiaoNumber4.setText("" + message);
            }
        } else {
            jiaobiaoNumber4.setVisibility(View.GONE);
        }
    }

    public void toFindActivity() {
        // Checking child 1 selects tab 1 through onCheckedChanged.
        RadioButton b = (RadioButton) radioGroup.getChildAt(1);
        b.setChecked(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the pop-up at once without animation when leaving the screen.
        if (pop != null && pop.getVisibility() == View.VISIBLE) {
            pop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the pop-up is open, the back key closes it with animation instead of leaving.
        if (pop.getVisibility() == View.VISIBLE) {
            popDismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void popDismiss() {
        // Plays the button's dismiss animation and starts the closing run, whose handler message
        // later hides the pop-up and releases the input lock.
        Animation loadAnimation_dismiss = AnimationUtils.loadAnimation(this, R.anim.bottom_navigation_dismiss);
        btnMain.startAnimation(loadAnimation_dismiss);
        Animation pop_dismiss = AnimationUtils.loadAnimation(this, R.anim.pop_dismiss);
        upAndBorrowPop(false);
    }

    private void initTabs() {
        // Tabs are added in this order, which fixes indices 0 to 3 used by setCurrentTab and the
        // radio index mapping.
        tabHost.addTab(buildTbs("home", homeIntent));
        tabHost.addTab(buildTbs("find", findIntent));
        tabHost.addTab(buildTbs("msg", msgIntent));
        tabHost.addTab(buildTbs("mine", mineIntent));
    }

    private TabHost.TabSpec buildTbs(String s, Intent i) {
        return tabHost.newTabSpec(s).setIndicator(s).setContent(i);
    }


    private void initIntent() {
        homeIntent = new Intent(this, HomeActivity.class);
        findIntent = new Intent(this, FindActivity.class);
        msgIntent = new Intent(this, ChatHistoryActivity.class);
        mineIntent = new Intent(this, MineActivity.class);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Badges are refreshed on every selection change, including changes made by the code
        // itself.
        jiaobiao();
        switch (checkedId) {
            case R.id.rb_0:
                tabHost.setCurrentTab(0);
                break;
            case R.id.rb_1:
                tabHost.setCurrentTab(1);
                break;
            case R.id.rb_2:
                // The message and mine tabs require login; without it, the check moves back to the
                // current tab's button (same index shift as setTabHost), which fires this listener
                // again for that button.
                if (!UserTools.isLogin(this, true)) {
                    int index = tabHost.getCurrentTab();
                    if (index > 1) {
                        index++;
                    }
                    RadioButton b = (RadioButton) group.getChildAt(index);
                    b.setChecked(true);
                } else {
                    tabHost.setCurrentTab(2);
                    // Entering the message tab clears the stored message count; the badge updates
                    // on the next refresh.
                    SharePreUtils.putInt(this, "message", 0);

                }
                break;
            case R.id.rb_3:
                if (!UserTools.isLogin(this, true)) {
                    int index = tabHost.getCurrentTab();
                    if (index > 1) {
                        index++;
                    }
                    RadioButton b = (RadioButton) group.getChildAt(index);
                    b.setChecked(true);
                } else {
                    tabHost.setCurrentTab(3);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_pop:
                // A tap on the pop-up background closes it only when no animation is running; it
                // still takes the input lock even if the pop-up is already hidden.
                if (isFinishAnimate) {
                    isFinishAnimate = false;
                    if (pop.getVisibility() == View.VISIBLE) {
                        popDismiss();
                    }
                }
                break;
            case R.id.tv_push:
                // Both actions open their screens only when logged in; otherwise the login helper
                // handles the prompt.
                if (UserTools.isLogin(this, true)) {
                    intent = new Intent(this, PushStuffActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_borrow:
                if (UserTools.isLogin(this, true)) {
                    intent = new Intent(this, WantBorrowingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_main:
                if (isFinishAnimate) {
                    isFinishAnimate = false;
                    if (pop.getVisibility() == View.VISIBLE) {
                        popDismiss();
                    } else {
                        Animation loadAnimation_show = AnimationUtils.loadAnimation(this, R.anim.bottom_navigation_show);
                        pop.setVisibility(View.VISIBLE);
                        btnMain.startAnimation(loadAnimation_show);
                        // On the first open, positions are unknown until the now-visible pop-up is
                        // laid out, so a one-shot layout listener records both views' screen
                        // positions, starts the opening animation and removes itself. Later opens
                        // reuse the stored positions.
                        if (loc == null){
                            ViewTreeObserver viewTreeObserver = pop.getViewTreeObserver();
                            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    loc = new int[2];
                                    tv_push.getLocationOnScreen(loc);
                                    pushLocX = loc[0];
                                    pushLocY = loc[1];
                                    tv_borrow.getLocationOnScreen(loc);
                                    borrowLocX = loc[0];
                                    borrowLocY = loc[1];
                                    upAndBorrowPop(true);
                                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                                }
                            });
                        }else {
                            upAndBorrowPop(true);
                        }


                    }
                }
                break;
        }
    }

    //环信接收消息
    private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the message ID, the message and its command action from the broadcast; the
            // body is cast to CmdMessageBody on the assumption that this action only carries
            // command messages.
            String msgid = intent.getStringExtra("msgid");
            EMMessage message = intent.getParcelableExtra("message");
            // 获取消息body
            CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
            String action = cmdMsgBody.action;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(cmdMessageReceiver);
    }
}
