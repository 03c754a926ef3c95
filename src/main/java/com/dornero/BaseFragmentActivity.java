/*
 * An activity base that resets the HXSDKHelper singleton's notifier every time it resumes, after
 * BaseActivity's own resume steps.
 */
package com.dornero;

import com.dornero.activity.BaseActivity;
import com.dornero.huanxin.HXSDKHelper;

public class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        HXSDKHelper.getInstance().getNotifier().reset();
    }
}
