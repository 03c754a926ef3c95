/*
 * Flattens either a WareBean or a BusinessWareBean into one category-page item, so the page can
 * handle both kinds the same way. Each constructor copies name, description and price as given and
 * stores the id as the String productId. The business flag tells the two kinds apart.
 */
package com.dornero.function.category.entity;

import com.dornero.beans.BusinessWareBean;
import com.dornero.beans.ImagesBean;
import com.dornero.beans.WareBean;

import java.util.List;

/**
 * 分类页的一件物品：普通用户的物品（price 为日租金）或商家物品（business，price 为各租期价格的 JSON）；
 * image 为第一张图的预览图
 */
public class ClassificationNormalEntity extends ClassificationBaseEntity {
    private String productId;
    private String name;
    private String desc;
    private String price;
    private String image;
    private boolean business;

    public ClassificationNormalEntity(WareBean wareBean) {
        this.productId = wareBean.getId();
        this.name = wareBean.getName();
        this.desc = wareBean.getDescription();
        this.price = wareBean.getPrice();
        this.image = firstPreview(wareBean.getImages());
        this.business = false;
    }

    public ClassificationNormalEntity(BusinessWareBean wareBean) {
        // String.valueOf turns, for example, 42 into "42", matching the String ids of plain wares.
        this.productId = String.valueOf(wareBean.getId());
        this.name = wareBean.getName();
        this.desc = wareBean.getDescription();
        this.price = wareBean.getPrice();
        this.image = firstPreview(wareBean.getImages());
        this.business = true;
    }

    /**
     * A null or empty image list gives a null image; otherwise only the first image's preview is
     * kept.
     */
    private static String firstPreview(List<ImagesBean> images) {
        return images == null || images.isEmpty() ? null : images.get(0).getPreview();
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public boolean isBusiness() {
        return business;
    }
}
