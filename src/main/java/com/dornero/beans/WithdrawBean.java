package com.dornero.beans;

/**
 * 提现（account/withdraw）返回的数据；页面只看返回的 code 与 message
 */
public class WithdrawBean {
}
