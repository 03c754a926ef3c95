/*
 * Shared code and message fields that response classes extend. It is Serializable, so serializing
 * a subclass also writes these two fields.
 */
package com.dornero.beans;

import java.io.Serializable;

/**
 * 旧接口返回的外层：code 为 0 时成功，message 为提示
 */
public class BaseEntity implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
