/*
 * Pager adapter over a fixed list of three guide drawables. Each page is a single image loaded
 * through the library's image loader. The object returned for a page is the view added to the
 * container, which lets isViewFromObject compare by identity and destroyItem remove it directly.
 */
package com.dornero.function.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.dornero.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePicsAdapter extends PagerAdapter {
    private List<Integer> mImages;
    private Context context;

    public GuidePicsAdapter(Context context) {
        this.context = context;
        mImages = new ArrayList<>();
        // The order here sets the page order, and GuideActivity treats index 2 as the last page.
        mImages.add(R.drawable.pic_guide_1);
        mImages.add(R.drawable.pic_guide_2);
        mImages.add(R.drawable.pic_guide_3);
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check holds because instantiateItem returns the same view it added to the
        // container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_product_pic, container, false);
        ImageView pics = (ImageView) v.findViewById(R.id.view_product_pic);
        // Loads the drawable resource at this position with the loader's default options.
        ILFactory.getLoader().loadResource(pics, mImages.get(position), ILoader.Options.defaultOptions());
        container.addView(pics);
        return pics;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
