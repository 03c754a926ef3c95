package com.dornero.beans;

/**
 * 旧接口 ware_comment/list 的返回（StuffInfoFragment.getMessage 解析；页面改读 {@link ShopMessageBean2}）
 */
public class ShopMessageBean extends BaseEntity {
}
