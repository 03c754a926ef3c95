/*
 * Wraps a list of BusinessWareBean under ContentBean and is filled by Gson from JSON text. The
 * single-object factories read either the whole string or the text under one key. The array
 * factories expect a JSON array whose elements are each whole BusinessWareListBean objects, not
 * bare wares. The keyed variants parse the outer text with org.json first.
 */
package com.dornero.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessWareListBean extends ContentBean {
    private List<BusinessWareBean> content;

    public static BusinessWareListBean objectFromData(String str) {

        return new Gson().fromJson(str, BusinessWareListBean.class);
    }

    /**
     * A missing key or malformed outer JSON prints the JSONException and returns null; Gson errors
     * on the inner text still propagate.
     */
    public static BusinessWareListBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), BusinessWareListBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BusinessWareListBean> arrayBusinessWareListBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<BusinessWareListBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same keyed lookup; here a JSONException gives an empty list rather than null.
     */
    public static List<BusinessWareListBean> arrayBusinessWareListBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<BusinessWareListBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public List<BusinessWareBean> getContent() {
        return content;
    }

    public void setContent(List<BusinessWareBean> content) {
        this.content = content;
    }
}
