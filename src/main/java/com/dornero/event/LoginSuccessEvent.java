/*
 * A bus event with no data of its own; it carries only the login-success tag.
 */
package com.dornero.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * @功能描述 ：登录成功EVENT
 */

public class LoginSuccessEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return EventTag.LOGIN_SUCCESS_EVENT;
    }

}
