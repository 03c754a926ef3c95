package com.dornero.activity;

/**
 * 绑定新手机（账号管理 IntercalateActivity 打开）：输入新手机号和短信验证码，即 CheckPhoneActivity 的改绑手机页面
 */
public class NewPhoneActivity extends CheckPhoneActivity {
}
