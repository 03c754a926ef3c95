package com.dornero.utils;

import android.support.annotation.StringRes;

import com.dornero.MojoyApp;

/**
 * 由字符串模板（R.string.stub_*）生成显示文字
 */
public class StubStringKit {

    /**
     * @param stubRes 带占位符的字符串资源
     * @param args    填入占位符的值
     * @return 填好的文字
     */
    public static String getStringFormStub(@StringRes int stubRes, Object... args) {
        return MojoyApp.getInstance().getString(stubRes, args);
    }
}
