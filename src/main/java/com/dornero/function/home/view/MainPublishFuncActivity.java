/*
 * Shows a full-screen chooser with two actions, publishing an item or posting a want-to-borrow
 * request, plus ways to close. Tapping the container or the close button, or pressing back,
 * finishes the activity with a fade. Tapping an action first checks login. If the user is logged
 * in, both icons fade out over 200 ms. When the tapped icon's fade ends, the matching screen opens
 * and this one finishes.
 */
package com.dornero.function.home.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.activity.PushStuffActivity;
import com.dornero.activity.WantBorrowingActivity;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;

public class MainPublishFuncActivity extends BaseActivity {

  @BindView(R.id.main_func_extra_want)
  ImageView mMainFuncExtraWant;
  @BindView(R.id.main_func_extra_publish)
  ImageView mMainFuncExtraPublish;
  @BindView(R.id.main_func_extra_container)
  RelativeLayout mMainFuncExtraContainer;


  @Override
  public int getLayoutId() {
    return R.layout.activity_main_publish_func;
  }

  @OnClick({R.id.main_func_extra_close, R.id.main_func_extra_container})
  void onClose() {
    // The fade pair is applied right after finish, so closing uses fades instead of the default
    // transition.
    finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @OnClick({R.id.main_func_extra_publish, R.id.main_func_extra_want})
  void onExtraFunc(View v) {
    switch (v.getId()) {
      case R.id.main_func_extra_publish:
        // If not logged in, nothing animates and the chooser stays open.
        if (UserKit.isLogin(this, true)) {
          // Only the tapped icon's animation carries the end action, so navigation runs once,
          // after its 200 ms fade.
          mMainFuncExtraPublish.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
              Router.newIntent(context).to(PushStuffActivity.class).launch();
              finish();
            }
          });
          mMainFuncExtraWant.animate().alpha(0).setDuration(200);
        }
        break;
      case R.id.main_func_extra_want:
        if (UserKit.isLogin(this, true)) {
          mMainFuncExtraWant.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
              Router.newIntent(context).to(WantBorrowingActivity.class).launch();
              finish();
            }
          });
          mMainFuncExtraPublish.animate().alpha(0).setDuration(200);
        }
        break;
    }
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed here by returning true, so it closes with the same fade as onClose; other
    // keys go to the superclass.
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
      finish();
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
