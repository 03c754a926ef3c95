/*
 * Carries a WareBean with two deposit amounts, one after discount and one for the discount itself.
 * resetData overwrites all three from another ProductInfoEntity in place.
 */
package com.dornero.function.product.entity;

import com.dornero.beans.WareBean;

public class ProductInfoEntity extends ProductBaseEntity {
    private int depositAfterDiscount;
    private int depositDiscount;
    private WareBean wareBean;

    public ProductInfoEntity() {
    }

    public ProductInfoEntity(WareBean wareBean, int depositAfterDiscount, int depositDiscount) {
        this.wareBean = wareBean;
        this.depositAfterDiscount = depositAfterDiscount;
        this.depositDiscount = depositDiscount;
    }

    public int getDepositAfterDiscount() {
        return depositAfterDiscount;
    }

    public void setDepositAfterDiscount(int depositAfterDiscount) {
        this.depositAfterDiscount = depositAfterDiscount;
    }

    public int getDepositDiscount() {
        return depositDiscount;
    }

    public void setDepositDiscount(int depositDiscount) {
        this.depositDiscount = depositDiscount;
    }

    public WareBean getWareBean() {
        return wareBean;
    }

    public void setWareBean(WareBean wareBean) {
        this.wareBean = wareBean;
    }

    @Override
    public void resetData(ProductBaseEntity newData) {
        // Another subtype throws ClassCastException here; null throws NullPointerException on the
        // next line.
        ProductInfoEntity data = (ProductInfoEntity) newData;
        // Copies the reference, so both entities then share the same WareBean.
        this.wareBean = data.wareBean;
        this.depositAfterDiscount = data.depositAfterDiscount;
        this.depositDiscount = data.depositDiscount;
    }
}
