/*
 * Presenter for MineFragment that loads the user's profile and account balance. Each request goes
 * through the API transformer, the scheduler and the fragment's lifecycle binding, so results
 * arrive on the scheduler's thread and stop once the fragment's lifecycle ends. Only responses
 * with code 0 are passed to the view; other codes and network errors leave the view unchanged.
 */
package com.dornero.function.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.AccountBean;
import com.dornero.beans.BaseBean;
import com.dornero.beans.UserBean;
import com.dornero.function.mine.view.MineFragment;
import com.dornero.retrofit.Api;

public class PMine extends XPresent<MineFragment> {

    /**
     * Fetches user info for userId and hands the user data to showData.
     */
    public void loadData(String userId) {
        Api.getApiInterface().apiGetUserInfo(userId).compose(XApi.<BaseBean<UserBean>>getApiTransformer())
                .compose(XApi.<BaseBean<UserBean>>getScheduler())
                .compose(getV().<BaseBean<UserBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<UserBean> userResult) {
                        // Code 0 marks success; any other code is dropped without telling the
                        // view.
                        if(userResult.getCode()==0)
                        getV().showData(userResult.getData());

                    }
                });

    }

    /**
     * Fetches the account for the access token and passes only its amount to showAccountData.
     */
    public void getAccountMoney(String accToken){
        Api.getApiInterface().apiGetAccount(accToken).compose(XApi.<BaseBean<AccountBean>>getApiTransformer())
                .compose(XApi.<BaseBean<AccountBean>>getScheduler())
                .compose(getV().<BaseBean<AccountBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean<AccountBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseBean<AccountBean> accountBeanBaseBean) {
                        if(accountBeanBaseBean.getCode()==0)
                            getV().showAccountData(accountBeanBaseBean.getData().getAmount());
                    }
                });

    }

}
