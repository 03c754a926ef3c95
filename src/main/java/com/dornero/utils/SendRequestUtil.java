/*
 * Assembles the string parameters for handling an application: the entry's id and a status code,
 * each made text by concatenating it with an empty string.
 */
package com.dornero.utils;

import com.dornero.beans.ApplyEntity;

import java.util.HashMap;
import java.util.Map;

public class SendRequestUtil
{

    /**
     * 组装处理申请的请求参数
     */
    private void sendRequest(ApplyEntity.ContentData bean, int cStatus, int position, String msg)
    {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + bean.getId());
        params.put("status", "" + cStatus);
    }
}
