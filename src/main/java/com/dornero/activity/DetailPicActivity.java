/*
 * Shows a WareBean's images full-screen in a swipeable pager of zoomable photos, opening on the
 * index passed as the "position" extra. onCreate reads the image list once and builds the pager;
 * the inner adapter reads that same list and updates the shared counter text views, where
 * textView1 holds the 1-based current page and textView2 the total. Each page loads the image's
 * origin path over the network, and tapping a photo closes the screen.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.dornero.R;
import com.dornero.beans.ImagesBean;
import com.dornero.beans.WareBean;
import com.dornero.mvp.base.BaseActivity;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DetailPicActivity extends BaseActivity {


    private ViewPager vp_pic;
    private int position;
    private WareBean data;
    private List<ImagesBean> images;
    private TextView textView1;
    private TextView textView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_recycler_pic);
        if (getIntent().hasExtra("images")) {
            data = getIntent().getParcelableExtra("images");
        }
        position = getIntent().getIntExtra("position", 0);
        images = data.getImages();
        vp_pic = (ViewPager) findViewById(R.id.vp_pic);
        // Using the image count as the offscreen limit keeps every page attached, so each page is
        // built once and is not destroyed while swiping.
        vp_pic.setOffscreenPageLimit(images.size());
        vp_pic.setAdapter(new SamplePagerAdapter());
        // Passing false jumps straight to the chosen image with no scroll animation.
        vp_pic.setCurrentItem(position, false);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        // "0" is a placeholder until the adapter's startUpdate writes the real page number.
        textView1.setText("0");
        textView2.setText(images.size() + "");
        // With a single image the counter is forced to read 1 of 1.
        if (images.size() == 1) {
            textView1.setText("1");
            textView2.setText("1");
        }
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
            // startUpdate runs before each pager update, so the counter follows swipes; current
            // item 2 shows "3".
            textView1.setText((vp_pic.getCurrentItem() + 1) + "");
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager instead of failing.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Allows zooming up to ten times the fitted size.
            photoView.setMaxScale(10f);

            // The origin value is a path that gets appended to the server base address when
            // loading.
            String bigImageUrl = images.get(position).getOrigin();
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    finish();
                }
            });
            ILFactory.getLoader().loadNet(photoView, "http://app-server.example" + bigImageUrl, ILoader.Options.defaultOptions());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The PhotoView itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem casts the object back to a View.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


}
