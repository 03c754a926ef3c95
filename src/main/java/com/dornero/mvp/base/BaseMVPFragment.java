/*
 * Lazy-loading fragment base that makes every concrete subclass implement the display and hide
 * hooks.
 */
package com.dornero.mvp.base;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

public abstract class BaseMVPFragment<P extends IPresent> extends XLazyFragment<P> {

    // 数据刷新时调用
    public abstract void willBeDisplayed();

    // 隐藏时候调用
    public abstract void willBeHidden();


}
