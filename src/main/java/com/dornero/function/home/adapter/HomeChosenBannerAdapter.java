/*
 * Pages a looping banner of slide thumbnails and routes a tap on a slide to a screen chosen from
 * its URL. instantiateItem builds one ImageView per page, loads the thumbnail from the media host
 * and maps the virtual position back onto the slide list by remainder. A URL that BannerUrlKit
 * recognises is split into parameters whose "type" picks a product, user or category screen, and
 * any other URL opens WebActivity with the slide. Every navigation casts the context to Activity,
 * so the adapter must be built with one.
 */
package com.dornero.function.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.beans.BaseBean;
import com.dornero.beans.HomeHeadBean;
import com.dornero.beans.WareBean;
import com.dornero.function.home.view.HomeCategoryDetailActivity;
import com.dornero.function.home.view.WebActivity;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.BannerUrlKit;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;

import java.util.List;
import java.util.Map;

public class HomeChosenBannerAdapter extends PagerAdapter {

    private List<HomeHeadBean.Slides> slides;
    private Context context;

    public HomeChosenBannerAdapter(Context context, List<HomeHeadBean.Slides> slides) {
        this.slides = slides;
        this.context = context;
    }

    /**
     * A null or empty list reports zero pages, which keeps instantiateItem from taking a remainder
     * by a size of zero.
     */
    @Override
    public int getCount() {
        // Effectively endless paging for looping banners
        return slides == null || slides.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        // Positions run up to Integer.MAX_VALUE, so the remainder wraps them onto the list: with 3
        // slides, position 7 shows slide 1 and position 9 shows slide 0.
        final int index = position % slides.size();
        ILFactory.getLoader().loadNet(imageView, "http://media-host.example" + slides.get(index).getThumbnail(), ILoader.Options.defaultOptions()
                .scaleType(ImageView.ScaleType.CENTER_CROP));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHeadBean.Slides currentSlide = slides.get(index);
                if (BannerUrlKit.isMojoyUrl(currentSlide.getUrl())) {
                    Map<String, String> mojoyParams = BannerUrlKit.getMojoyParams(currentSlide.getUrl());
                    routerWithMojoyParams(mojoyParams);
                } else {
                    Router.newIntent((Activity) context).to(WebActivity.class)
                            .putParcelable("slide", currentSlide)
                            .launch();
                }

            }
        });
        container.addView(imageView);
        return imageView;
    }

    private void routerWithMojoyParams(Map<String, String> mojoyParams) {
        String type = mojoyParams.get("type");
        final Router router = Router.newIntent((Activity) context);
        // Types other than "1", "2" and "3" match no case and navigate nowhere.
        switch (type) {
            case "1":
                // Type 1 fetches the ware first, sending the stored user's access token or null
                // when no user is stored. It navigates only after the response arrives.
                Api.getApiInterface().apiGetWareInfo(mojoyParams.get("id"),
                        UserKit.getUser(context) == null ? null : UserKit.getUser(context).getAcc_token())
                        .compose(XApi.getApiTransformer())
                        .compose(XApi.getScheduler())
                        .subscribe(new ApiSubscriber<BaseBean<WareBean>>() {
                            // Network errors end here with no toast and no navigation.
                            @Override
                            protected void onFail(NetError error) {

                            }

                            @Override
                            public void onNext(BaseBean<WareBean> wareBeanBaseBean) {
                                // A code of 0 is treated as success. Any other code shows the
                                // server message instead of opening the product.
                                if (wareBeanBaseBean.getCode() == 0) {
                                    router.to(ProductDetailActivity.class)
                                            .putParcelable("ware", wareBeanBaseBean.getData()).launch();
                                } else {
                                    ToastKit.showShortToast(context, wareBeanBaseBean.getMessage());
                                }
                            }
                        });
                break;
            case "2":
                router.to(UserInfoActivity.class)
                        .putString("id", mojoyParams.get("id"))
                        .launch();
                break;
            case "3":
                // The category screen's extras come straight from the URL parameters, and any that
                // are absent are passed as null.
                try {
                    router.to(HomeCategoryDetailActivity.class)
                            .putString("id", mojoyParams.get("id"))
                            .putString("title", mojoyParams.get("title"))
                            .putString("pic", mojoyParams.get("pic"))
                            .launch();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is a single ImageView, so the object that instantiateItem returned is itself
        // the view to remove.
        container.removeView((View) object);
    }
}
