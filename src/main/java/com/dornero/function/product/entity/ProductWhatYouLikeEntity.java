/*
 * Holds one WareBean. resetData replaces it with another instance's WareBean reference, throwing
 * ClassCastException for another subtype and NullPointerException for null.
 */
package com.dornero.function.product.entity;

import com.dornero.beans.WareBean;

public class ProductWhatYouLikeEntity extends ProductBaseEntity {
    private WareBean wareBean;

    public ProductWhatYouLikeEntity() {
    }

    public ProductWhatYouLikeEntity(WareBean wareBean) {
        this.wareBean = wareBean;
    }

    public WareBean getWareBean() {
        return wareBean;
    }

    public void setWareBean(WareBean wareBean) {
        this.wareBean = wareBean;
    }

    @Override
    public void resetData(ProductBaseEntity newData) {
        ProductWhatYouLikeEntity data = (ProductWhatYouLikeEntity) newData;
        this.wareBean = data.wareBean;
    }
}
