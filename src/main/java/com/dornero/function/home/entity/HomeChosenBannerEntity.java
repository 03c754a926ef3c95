/*
 * Wraps the list of banner slides from a HomeHeadBean so that one home-list entry can carry the
 * whole banner.
 */
package com.dornero.function.home.entity;

import com.dornero.beans.HomeHeadBean;

import java.util.List;

public class HomeChosenBannerEntity extends HomeBaseEntity {

    private List<HomeHeadBean.Slides> slides;
    /**
     * Leaves slides null until setSlides is called.
     */
    public HomeChosenBannerEntity(){
    }
    public HomeChosenBannerEntity(List<HomeHeadBean.Slides> slides) {
        this.slides = slides;
    }

    public List<HomeHeadBean.Slides> getSlides() {
        return slides;
    }

    public void setSlides(List<HomeHeadBean.Slides> slides) {
        this.slides = slides;
    }
}
