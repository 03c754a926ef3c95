/*
 * Loads and deletes the user's saved addresses for AddressManagerActivity. Both requests pass
 * through the library's API transformer and scheduler and are bound to the view's lifecycle. The
 * reply is then handed to showAddressData or afterDelete.
 */
package com.dornero.function.address.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornero.beans.AddressBean;
import com.dornero.beans.BaseBean;
import com.dornero.function.address.view.AddressManagerActivity;
import com.dornero.retrofit.Api;

import java.util.List;

public class PAddressManager extends XPresent<AddressManagerActivity> {

    public void loadAddress(String accToken) {
        // The whole BaseBean wrapper, not just the list, is passed on, so the view reads the
        // address list out of it.
        Api.getApiInterface().apiGetUserAddressList(accToken).compose(XApi.<BaseBean<List<AddressBean>>>getApiTransformer())
                .compose(XApi.<BaseBean<List<AddressBean>>>getScheduler())
                .compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseBean<List<AddressBean>>>() {
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(BaseBean<List<AddressBean>> baseBean) {
                getV().showAddressData(baseBean);
            }
        });
    }

    public void deleteAddress(String accToken, long id) {
        // Unlike the edit calls, the token comes first here, followed by the id of the address to
        // remove.
        Api.getApiInterface().apiDeleteUserAddress(accToken, id).compose(XApi.<BaseBean>getApiTransformer())
                .compose(XApi.<BaseBean>getScheduler())
                .compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseBean>() {
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getV().afterDelete(baseBean);
            }
        });
    }
}
