/*
 * Empty supertype extended by UserInfoWareEntity; it declares no state or behavior.
 */
package com.dornero.function.userinfo.customor.entity;

public class UserInfoBaseEntity {

}
