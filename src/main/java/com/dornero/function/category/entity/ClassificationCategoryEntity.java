/*
 * Copies a second-level classification into a category-page entry, with its name becoming title.
 * The argument must not be null, because the constructor reads from it directly; id and image pass
 * through unchanged.
 */
package com.dornero.function.category.entity;

import com.dornero.beans.category.Classification1Bean;

/**
 * 分类页的一个二级分类
 */
public class ClassificationCategoryEntity extends ClassificationBaseEntity {
    private long id;
    private String title;
    private String image;

    public ClassificationCategoryEntity(Classification1Bean classification1Bean) {
        this.id = classification1Bean.getId();
        this.title = classification1Bean.getName();
        this.image = classification1Bean.getImage();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
