package com.dornero.activity;

/**
 * 押金券：发布物品得到押金券后（PushStuffActivity 的领券提示）打开，列出用户的押金券，
 * 即 CashCardActivity 的押金券页面
 */
public class CouponActivity extends CashCardActivity {
}
