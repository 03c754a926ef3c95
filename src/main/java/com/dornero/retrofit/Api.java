/*
 * Builds two lazily created ApiInterface proxies from the same endpoint declarations. One is
 * rooted at ADDRESS plus /api/ and the other at ADDRESS plus /api/business/, so each relative path
 * resolves under whichever base the caller's getter supplies. Each getter locks on Api.class only
 * while its field is still null.
 */
package com.dornero.retrofit;

import cn.droidlover.xdroidmvp.net.XApi;

public class Api {

    //区分环境地址
    public static final String DEBUG_ADDRESS = "http://203.0.113.17/debug-web";
    public static final String RELEASE_ADDRESS = "https://borrow-service.example";

    /**
     * Switching this to DEBUG_ADDRESS moves HOST and BUSINESS_HOST together, because both are
     * built from it.
     */
    public static final String ADDRESS = RELEASE_ADDRESS;

    private static final String HOST = ADDRESS + "/api/";
    private static final String BUSINESS = "business/";
    private static final String BUSINESS_HOST = ADDRESS + "/api/" + BUSINESS;

    private static ApiInterface apiInterface;
    private static ApiInterface businessApiInterface;


    public static ApiInterface getApiInterface() {
        if (apiInterface == null) {
            synchronized (Api.class) {
                if (apiInterface == null) {
                    apiInterface = XApi.getInstance().getRetrofit(HOST, true).create(ApiInterface.class);
                }
            }
        }
        return apiInterface;
    }

    public static ApiInterface getBusinessApiInterface() {
        if (businessApiInterface == null) {
            synchronized (Api.class) {
                if (businessApiInterface == null) {
                    businessApiInterface = XApi.getInstance().getRetrofit(BUSINESS_HOST, true).create(ApiInterface.class);
                }
            }
        }
        return businessApiInterface;
    }


}
