package com.dornero.activity;

/**
 * 修改密码（账号管理 IntercalateActivity 打开）：输入当前密码和新密码，即 VerifyPasswordActivity 的修改密码页面
 */
public class ModifyPasswordActivity extends VerifyPasswordActivity {
}
