/*
 * Copies an activity banner's image and url into a category-page entry. A null banner leaves both
 * fields null, so the entry still exists without a picture or a link.
 */
package com.dornero.function.category.entity;

import com.dornero.beans.category.CategoryBean;

/**
 * 分类页顶部的活动图；没有活动图时 image 与 url 为 null
 */
public class ClassificationBannerEntity extends ClassificationBaseEntity {
    private String image;
    private String url;

    public ClassificationBannerEntity(CategoryBean.ActivityBannerBean banner) {
        if (banner != null) {
            this.image = banner.getImage();
            this.url = banner.getUrl();
        }
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
