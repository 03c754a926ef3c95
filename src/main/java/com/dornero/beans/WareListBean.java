/*
 * Holds a list of WareBean under ContentBean, populated from JSON text by Gson. The keyed
 * factories first parse the outer text with org.json and pass only the value under the key on to
 * Gson. arrayProductBeanFromData decodes a JSON array whose elements are each a whole
 * WareListBean.
 */
package com.dornero.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WareListBean extends ContentBean {
    private List<WareBean> content;

    public static WareListBean objectFromData(String str) {

        return new Gson().fromJson(str, WareListBean.class);
    }

    /**
     * For a missing key or bad outer JSON, the JSONException is printed and null is returned; Gson
     * errors still propagate.
     */
    public static WareListBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), WareListBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<WareListBean> arrayProductBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<WareListBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same lookup for arrays, returning a new empty list on JSONException.
     */
    public static List<WareListBean> arrayProductBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<WareListBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public List<WareBean> getContent() {
        return content;
    }

    public void setContent(List<WareBean> content) {
        this.content = content;
    }
}
