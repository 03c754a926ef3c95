package com.dornero.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dornero.R;
import com.dornero.beans.HomePageEntity;
import com.dornero.beans.ShareUserBean;
import com.dornero.beans.StuffBean;
import com.dornero.beans.UserBean;
import com.dornero.download.SpUtils;
import com.dornero.listenter.NoJsonHttpListener;
import com.dornero.utils.SharePreUtils;
import com.dornero.utils.SpTools;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的Activity
 *
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mApply;
    private RelativeLayout mBorrow;
    private RelativeLayout mComment;
    private RelativeLayout mPeifu;
    private RelativeLayout mIPublish;
    private RelativeLayout mIBorrowed;
    private RelativeLayout mInstall;
    private RelativeLayout mAbout;
    private RelativeLayout mCollection;
    private ImageView mAvatar;
    private RelativeLayout mWithDraw;
    private UserBean.User user;
    private long mExitTime;
    private TextView applyIndex;
    private TextView borrowIndex;
    private TextView commentIndex;
    private TextView payoutIndex;
    private RelativeLayout moneyCard;
    private ImageView enter;
    private RelativeLayout share_user;

    /**
     * 双击退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here; every other key goes to the superclass.
        boolean ret = true;
        Log.e("TAG", "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("TAG", "KeyEvent.KEYCODE_BACK");
            // mExitTime starts at 0, so the first back press always shows the toast. A second
            // press within 2000 ms of it exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // The "isUpdate" flag is written before finish() so it is stored by the time the
                // activity closes.
                SpUtils.getInstance(this).putBoolean("isUpdate", true);
                finish();

            }
        } else {
            //如果是其他操作调用父类方法，让系统继续处理该事件
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener and onResume, since both use the view fields it
        // fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        setHasTitle(false);
        initView();
        initListener();
        initData();

    }

    private void initData() {
        SpTools.getUser(this, "user2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on every resume so a login or logout made on another screen shows
        // up here. onClick decides between login and the target screen from this field.
        user = UserTools.getUser(this);
        // The default avatar is set first so it stays when there is no user or the request fails,
        // instead of the previous image.
        final Bitmap myicon = BitmapFactory
                .decodeResource(getResources(), R.mipmap.head_default);
        mAvatar.setImageBitmap(myicon);
        // Only a logged-in user triggers the home page request. The id is sent as a string.
        if (user != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", "" + user.getId());
            VolleyTool.get("http://www.app-host.example/api/uc/home", params, new VolleyTool.HTTPListener() {

                @Override
                public <T> void onResponse(T responseObject, int method) {
                    // This cast holds because HomePageEntity.class is passed as the response type
                    // below.
                    HomePageEntity resp = (HomePageEntity) responseObject;
                    HomePageEntity.HomePageData data = resp.getData();

                    ((TextView) findViewById(R.id.intro)).setText(user.getSignature());
                    // This local shadows the field. From here on, name, intro and avatar come from
                    // the server's user, not the one cached at resume.
                    UserBean.User user = resp.getData().getUser();
                    ((TextView) findViewById(R.id.name)).setText(data.getUser().getNickname());
                    ((TextView) findViewById(R.id.intro)).setText(user.getSignature());
                    // The corner radius is the _50dp dimension converted to pixels.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .displayer(new RoundedBitmapDisplayer(MineActivity.this.getResources().
                                    getDimensionPixelOffset(R.dimen._50dp))).build();
                    // getAvatar80() is a path, joined to the host prefix to make the full image
                    // URL.
                    ImageLoader.getInstance().displayImage("http://www.app-host.example" + data.getUser().
                            getAvatar80(), mAvatar, options);

                }

                // Errors are ignored, so the default avatar and any earlier name and intro stay on
                // screen.
                @Override
                public void onErrorResponse(VolleyError error, int method) {

                }
            }, 0, HomePageEntity.class);
        } else {
            ((TextView) findViewById(R.id.name)).setText("");
            ((TextView) findViewById(R.id.intro)).setText("");

        }
        // Badges are refreshed on every resume, whether or not a user is logged in.
        jiaobiao();
    }

    /**
     * Shows the four counters stored under "apply", "borrow", "done" and "claim". A value of zero
     * or less hides its badge. Above 99 the number gets a trailing plus: 150 shows "150+".
     */
    private void jiaobiao() {
        int data_apply = SharePreUtils.getInt(this, "apply", 0);
        if (data_apply > 0) {
            applyIndex.setVisibility(View.VISIBLE);
            if (data_apply > 99)
                applyIndex.setText(data_apply + "+");
            else
                applyIndex.setText(data_apply + "");
        } else applyIndex.setVisibility(View.GONE);
        int data_borrow = SharePreUtils.getInt(this, "borrow", 0);
        if (data_borrow > 0) {
            borrowIndex.setVisibility(View.VISIBLE);
            if (data_borrow > 99)
                borrowIndex.setText(data_borrow + "+");
            else
                borrowIndex.setText(data_borrow + "");
        } else borrowIndex.setVisibility(View.GONE);
        // "done" backs the comment badge, and onClick resets it when that screen is opened.
        int data_comment = SharePreUtils.getInt(this, "done", 0);
        if (data_comment > 0) {
            commentIndex.setVisibility(View.VISIBLE);
            if (data_comment > 99)
                commentIndex.setText(data_comment + "+");
            else
                commentIndex.setText(data_comment + "");
        } else commentIndex.setVisibility(View.GONE);
        // "claim" backs the payout badge.
        int data_payout = SharePreUtils.getInt(this, "claim", 0);
        if (data_payout > 0) {
            payoutIndex.setVisibility(View.VISIBLE);
            if (data_payout > 99)
                payoutIndex.setText(data_payout + "+");
            else
                payoutIndex.setText(data_payout + "");
        } else payoutIndex.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the hosting parent activity. This assumes the screen runs embedded,
        // because getParent() is null otherwise.
        getParent().onBackPressed();
    }

    private void initView() {
        mApply = (RelativeLayout) findViewById(R.id.apply);
        mBorrow = (RelativeLayout) findViewById(R.id.borrow);
        mComment = (RelativeLayout) findViewById(R.id.comment);
        mPeifu = (RelativeLayout) findViewById(R.id.peifu);
        mIPublish = (RelativeLayout) findViewById(R.id.ipublish);
        mIBorrowed = (RelativeLayout) findViewById(R.id.iborrow);
        mInstall = (RelativeLayout) findViewById(R.id.install);
        mAbout = (RelativeLayout) findViewById(R.id.about);
        mCollection = (RelativeLayout) findViewById(R.id.rl_collection);
        mAvatar = (ImageView) findViewById(R.id.avatar);
        mWithDraw = (RelativeLayout) findViewById(R.id.rl_withdraw);
        applyIndex = (TextView) findViewById(R.id.applyIndex);
        borrowIndex = (TextView) findViewById(R.id.borrowIndex);
        commentIndex = (TextView) findViewById(R.id.commentIndex);
        payoutIndex = (TextView) findViewById(R.id.payoutIndex);
        moneyCard = (RelativeLayout) findViewById(R.id.money_card);
        enter = (ImageView) findViewById(R.id.iv_enter);
        share_user = (RelativeLayout) findViewById(R.id.please_card);
    }

    private void initListener() {
        enter.setOnClickListener(this);
        mApply.setOnClickListener(this);
        mBorrow.setOnClickListener(this);
        mComment.setOnClickListener(this);
        mPeifu.setOnClickListener(this);
        mIPublish.setOnClickListener(this);
        mIBorrowed.setOnClickListener(this);
        mInstall.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        mWithDraw.setOnClickListener(this);
        moneyCard.setOnClickListener(this);
        // The share card has its own listener rather than onClick. It checks login through
        // UserTools instead of the cached user field.
        share_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserTools.isLogin(MineActivity.this, true)) {
                    Map<String, String> map = new HashMap<String, String>();
                    // The id is read fresh from UserTools, while the dialog below uses the field
                    // set in onResume.
                    map.put("id", "" + UserTools.getUser(MineActivity.this).getId());
                    map.put("deviceToken", "" + UmengUtils.getToken(MineActivity.this));
                    VolleyTool.getNoJson("http://www.app-host.example/api/uc/invite", map, new NoJsonHttpListener() {
                        @Override
                        public void success(String result) {
                            Gson gson = new Gson();
                            ShareUserBean res = gson.fromJson(result, ShareUserBean.class);
                            final ShareDialog shreDialog = new ShareDialog(MineActivity.this);
                            StuffBean stuffBean = new StuffBean();
                            stuffBean.setId(user.getId());
                            stuffBean.setName("分享才是拥有，租玩更加尽兴");
                            // The invite value is passed to the dialog as text.
                            shreDialog.setUserData(stuffBean, res.getData().getInvite() + "");
                            shreDialog.show();
                        }

                        @Override
                        public void error(String error) {
                            Toast.makeText(MineActivity.this, "网络出错了", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // While logged out, every tap goes to LoginActivity, whichever view was tapped.
        Intent i = new Intent();
        if (user == null) {
            i.setClass(this, LoginActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.apply:
                    // The counter is cleared before leaving, so onResume hides the badge on
                    // return.
                    SharePreUtils.putInt(this, "apply", 0);
                    i.setClass(this, MineApplyActivity.class);
                    break;
                case R.id.borrow:
                    SharePreUtils.putInt(this, "borrow", 0);
                    i.setClass(this, MineBorrowActivity.class);
                    break;
                case R.id.comment:
                    SharePreUtils.putInt(this, "done", 0);
                    i.setClass(this, CommentNewActivity.class);
                    break;
                case R.id.peifu:
                    SharePreUtils.putInt(this, "claim", 0);
                    i.setClass(this, MinePayOutActivity.class);
                    break;
                case R.id.ipublish:
                    i.setClass(this, IPublishedActivity.class);
                    break;
                case R.id.iborrow:
                    i.setClass(this, IBorrowedActivity.class);
                    break;
                case R.id.rl_collection:
                    i.setClass(this, CollectionsActivity.class);
                    break;
                case R.id.rl_withdraw:
                    i.setClass(this, MyAccountActivity.class);
                    break;
                case R.id.install:
                    i.setClass(this, BindMailboxActivity.class);
                    break;
                case R.id.about:
                    i.setClass(this, AboutActivity.class);
                    break;
                case R.id.avatar:
                // The avatar and the arrow open the same homepage. The "mine" flag marks it as the
                // user's own.
                case R.id.iv_enter:
                    i.setClass(this, HomepageActivity.class);
                    i.putExtra("id", user.getId());
                    i.putExtra("mine", true);
                    break;
                case R.id.money_card:
                    i.setClass(this, CashCardActivity.class);
                    break;
                default:
                    break;
            }
        }
        startActivity(i);
    }
}
