package com.dornero.beans;

/**
 * 旧接口只带 code 与 message 的返回（验证码、绑定手机号等）
 */
public class NormalBean1 extends BaseEntity {
}
