/*
 * Pages through a WareBean's images, one ImageView per page, each loaded from the fixed host
 * followed by that image's origin path. The image list is read once in the constructor, and a null
 * list gives zero pages. Each page's ImageView is also its key, so isViewFromObject compares by
 * identity and destroyItem removes that same view. Tapping a page starts DetailPicActivity with
 * the whole WareBean and the tapped position.
 */
package com.dornero.function.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.activity.DetailPicActivity;
import com.dornero.beans.ImagesBean;
import com.dornero.beans.WareBean;

import java.util.List;

public class ProductPicsAdapter extends PagerAdapter {

    private Context context;
    private List<ImagesBean> mImages;
    private WareBean data;

    public ProductPicsAdapter(Context context, WareBean data) {
        this.context = context;
        this.data = data;
        this.mImages = data.getImages();
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching; only the ImageView found by id is added to the container and
        // returned.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_product_pic, container, false);
        ImageView pics = (ImageView) inflate.findViewById(R.id.view_product_pic);
        ILFactory.getLoader().loadNet(pics,
                "http://media-host.example" + mImages.get(position).getOrigin(),
                ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        pics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the full WareBean, not just the one image, so the next screen can show
                // every image starting at position.
                Router.newIntent((Activity) context).to(DetailPicActivity.class).putParcelable("images", data).putInt("position", position).launch();
            }
        });
        container.addView(pics);
        return pics;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
