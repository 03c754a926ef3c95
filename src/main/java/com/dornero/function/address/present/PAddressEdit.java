/*
 * Sends a new or edited address to the server. Each method unpacks an AddressBean into request
 * fields, runs the call through the library's API transformer and scheduler, and binds it to the
 * view's lifecycle. The server's reply then goes to AddressEditActivity.afterFuncDone. Both
 * methods share that callback, so the view handles add and update replies the same way.
 */
package com.dornero.function.address.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.AddressBean;
import com.dornero.beans.BaseBean;
import com.dornero.function.address.view.AddressEditActivity;
import com.dornero.retrofit.Api;

public class PAddressEdit extends XPresent<AddressEditActivity> {

    public void addAddress(long userId, AddressBean bean, String accToken) {
        // No address id is sent here, only the user id, unlike updateAddress.
        Api.getApiInterface().apiAddUserAddress(userId, bean.getLat(), bean.getLon(),
                bean.getName(), bean.getMobile(), bean.getAddress(), bean.getAddressDetail(), bean.getIsDefault(), accToken)
                .compose(XApi.<BaseBean>getApiTransformer()).compose(XApi.<BaseBean>getScheduler())
                .compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseBean>() {
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getV().afterFuncDone(baseBean);
            }
        });
    }

    public void updateAddress(long userId, AddressBean bean, String accToken) {
        // The bean's own id comes first and names the stored address to replace; the remaining
        // fields follow in the same order as in addAddress.
        Api.getApiInterface().apiUpdateUserAddress(bean.getId(), userId, bean.getLat(), bean.getLon(),
                bean.getName(), bean.getMobile(), bean.getAddress(), bean.getAddressDetail(), bean.getIsDefault(), accToken)
                .compose(XApi.<BaseBean>getApiTransformer()).compose(XApi.<BaseBean>getScheduler())
                .compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseBean>() {
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getV().afterFuncDone(baseBean);
            }
        });
    }
}
