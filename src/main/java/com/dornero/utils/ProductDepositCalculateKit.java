package com.dornero.utils;

/**
 * 押金减免计算：通过学生认证或芝麻信用认证的用户，由平台按押金档位垫付一部分押金
 */
public class ProductDepositCalculateKit {

    /**
     * 计算减免后用户需支付的押金
     * <p>
     * 已认证（芝麻信用或学生认证任一通过）时用户需支付：
     * 1~999 元付 30%，1000~2999 元付 40%，3000~9999 元付 30%，10000~19999 元付 70%；
     * 其余金额与未认证用户一样全额支付。
     *
     * @param deposit       押金（元）
     * @param zhimaStatus   芝麻信用认证状态，1 为已认证
     * @param studentStatus 学生认证状态，1 为已认证
     * @return 用户需支付的押金（元）
     */
    public static int getDepositAfterDiscount(int deposit, int zhimaStatus, int studentStatus) {
        if (zhimaStatus != 1 && studentStatus != 1) {
            return deposit;
        }
        int payPercent;
        if (deposit >= 1 && deposit < 1000) {
            payPercent = 30;
        } else if (deposit >= 1000 && deposit < 3000) {
            payPercent = 40;
        } else if (deposit >= 3000 && deposit < 10000) {
            payPercent = 30;
        } else if (deposit >= 10000 && deposit < 20000) {
            payPercent = 70;
        } else {
            payPercent = 100;
        }
        return deposit * payPercent / 100;
    }
}
