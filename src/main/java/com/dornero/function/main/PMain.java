/*
 * Asks the server for the latest version information and hands the reply to MainActivity.
 * checkUpdate chains the api transformer, then the scheduler, then the view's lifecycle binding,
 * so the request is tied to the activity's lifecycle before onNext can reach the view.
 */
package com.dornero.function.main;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.BaseBean;
import com.dornero.beans.VersionBean;
import com.dornero.retrofit.Api;

public class PMain extends XPresent<MainActivity> {

    public void checkUpdate() {
        Api.getApiInterface()
                .apiCheckUpdate().compose(XApi.<BaseBean<VersionBean>>getApiTransformer())
                .compose(XApi.<BaseBean<VersionBean>>getScheduler())
                .compose(getV().<BaseBean<VersionBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<VersionBean>>() {
                    // Errors produce no call to the view, so afterCheckUpdate runs only when a
                    // response arrives.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<VersionBean> versionBean) {
                        getV().afterCheckUpdate(versionBean);
                    }

                });

    }
}
