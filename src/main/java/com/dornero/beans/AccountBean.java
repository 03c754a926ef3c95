/*
 * Maps JSON onto an account record holding an amount and an id, both kept as strings. Static
 * factories either hand the whole string to Gson or first parse it with org.json, take the value
 * under a key as text, and hand that inner text to Gson. The keyed variants catch only
 * JSONException.
 */
package com.dornero.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBean{
    private String amount;
    private String id;
    public static AccountBean objectFromData(String str) {

        return new Gson().fromJson(str, com.dornero.beans.AccountBean.class);
    }

    /**
     * A missing key or malformed outer JSON throws JSONException, which is printed and turned into
     * a null return; errors that Gson raises on the inner text are not caught here.
     */
    public static AccountBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), com.dornero.beans.AccountBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<AccountBean> arrayAccountBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<AccountBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same key lookup, but on JSONException the caller gets a new empty list rather than null.
     */
    public static List<AccountBean> arrayAccountBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<AccountBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
