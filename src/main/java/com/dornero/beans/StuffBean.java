/*
 * Describes an item for the older pages; it can be stored or passed with Java serialization. Every
 * object it holds is itself Serializable: the images, the TagBean tags and the UserBean.User
 * owner. Java serialization needs this for the whole object graph. Unlike WareBean, id, prices,
 * deposit and coordinates are numbers here rather than strings.
 */
package com.dornero.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 旧页面用的物品
 */
public class StuffBean implements Serializable {
    private int id;
    private String name;
    private String description;
    private String address;
    private double lat;
    private double lon;
    private int price;
    private int priceMode;
    private int deposit;
    private int lendMode;
    private int remain;
    private int box;
    private int commentCount;
    private int favors;
    /**
     * favor and favors have separate setters, and changing one never updates the other. A caller
     * toggling a favorite adjusts the count itself, e.g. favor false with favors 3 becomes favor
     * true with favors 4.
     */
    private boolean favor;
    private String created;
    /**
     * Java serialization writes the actual list object, so the list instance placed in this field
     * must itself be serializable, as ArrayList is.
     */
    private List<ImagesEntity> images;
    private List<TagBean> tags;
    private UserBean.User user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public int getDeposit() {
        return deposit;
    }

    public int getLendMode() {
        return lendMode;
    }

    public int getRemain() {
        return remain;
    }

    public int getBox() {
        return box;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getFavors() {
        return favors;
    }

    public void setFavors(int favors) {
        this.favors = favors;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    public String getCreated() {
        return created;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public UserBean.User getUser() {
        return user;
    }

    /**
     * 物品图片：origin 为原图，preview 为预览图，width/height 为原图尺寸
     */
    public static class ImagesEntity implements Serializable {
        /**
         * Images are Serializable because StuffBean keeps them in a serialized field. Width and
         * height read 0 unless they were filled.
         */
        private String origin;
        private String preview;
        private int width;
        private int height;

        public String getOrigin() {
            return origin;
        }

        public String getPreview() {
            return preview;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
