/*
 * Holds a list of UserBean under ContentBean and is filled by Gson. The factories take either the
 * whole JSON text or, after org.json parsing, only the text under one key. The array factories
 * decode a JSON array whose elements are each full UserListContentBean objects rather than bare
 * users.
 */
package com.dornero.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListContentBean extends ContentBean {
    private List<UserBean> content;

    public static UserListContentBean objectFromData(String str) {

        return new Gson().fromJson(str, UserListContentBean.class);
    }

    /**
     * A missing key or malformed outer JSON prints the JSONException and returns null; Gson
     * exceptions on the extracted text pass through.
     */
    public static UserListContentBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UserListContentBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<UserListContentBean> arrayUserListContentBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<UserListContentBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On JSONException, this keyed array variant returns an empty ArrayList instead of null.
     */
    public static List<UserListContentBean> arrayUserListContentBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<UserListContentBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public List<UserBean> getContent() {
        return content;
    }

    public void setContent(List<UserBean> content) {
        this.content = content;
    }
}
