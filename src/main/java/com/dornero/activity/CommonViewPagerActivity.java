/*
 * Full-screen image viewer opened with the "netImageUrls" and "position" intent extras. Each URL
 * becomes a zoomable PhotoView page in the pager, starting at the given position. textView1 shows
 * the 1-based current page and textView2 the total. Releasing the back key or tapping a photo
 * finishes the screen with the same exit animation.
 */
package com.dornero.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.view.MyImageViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CommonViewPagerActivity extends BaseActivity  implements ImageLoader.ImageListener {

    private ArrayList<String> imageUrlList;
    private int position;
    private MyImageViewPager viewPager;
    private TextView textView1;
    private TextView textView2;

    /**
     * Acts only on the key-up of BACK; every other event, including BACK's key-down, goes to
     * super. Finishing here lets the custom exit animation be applied.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            CommonViewPagerActivity.this.finish();
            overridePendingTransition(R.anim.activity_nothing, R.anim.activity_imageviewpager_out);
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_viewpager);

        // Callers must pass netImageUrls. The code below calls size() on the list, and position
        // defaults to 0.
        if (getIntent().hasExtra("netImageUrls")) {
            position = getIntent().getIntExtra("position", 0);
            imageUrlList = getIntent().getStringArrayListExtra("netImageUrls");

        }


        viewPager = (MyImageViewPager) findViewById(R.id.myImageViewPager);
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // reloaded when swiping back.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new SamplePagerAdapter());
        // false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(position, false);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setText("" + imageUrlList.size());
        // The page indicator is hidden when there is one image or none.
        if (imageUrlList.size() <= 1) {
            findViewById(R.id.linearLayout).setVisibility(View.GONE);
        }
    }

    public static void launcher(Context activity, ArrayList<String> netImageUrls, int position) {

    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer, boolean b) {

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }



    private class SamplePagerAdapter extends PagerAdapter {

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
            // Refreshes the 1-based counter each time the pager begins an update pass. For
            // example, current item 2 shows "3".
            textView1.setText("" + (viewPager.getCurrentItem() + 1));
        }

        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setMaxScale(10f);
            String bigImageUrl = imageUrlList.get(position);
            // URLs containing "store" are treated as server paths and get the server host
            // prepended. Others are loaded as local file paths.
            photoView.setTag(bigImageUrl);
            if (bigImageUrl.contains("store")) {
                ILFactory.getLoader().loadNet(photoView, "http://app-server.example" + bigImageUrl, ILoader.Options.defaultOptions());
            } else {
                ILFactory.getLoader().loadFile(photoView, bigImageUrl, ILoader.Options.defaultOptions());
            }

            // A single tap on the photo closes the viewer, the same way the back key does.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    CommonViewPagerActivity.this.finish();
                    overridePendingTransition(R.anim.activity_nothing, R.anim.activity_imageviewpager_out);
                }
            });
            // Each page fills the pager in both directions.
            container.addView(photoView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object returned by instantiateItem is the view itself, so removing it as a
            // View is valid and isViewFromObject can compare by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
