/*
 * Shows a horizontally swiped image banner with one page per image URL, a row of indicator dots,
 * and optional timed auto-advance. setUrls builds a NetworkImageView per URL through createHeader,
 * hands them to BannerAdapter, then builds the dots and the page listener, so setWh must come
 * before setUrls to take effect. A Timer thread posts message 0 to the handler, which moves the
 * ViewPager forward on the thread that created the view. Scrolling restarts that timer, and
 * detaching from the window cancels it.
 */
package com.dornero.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.dornero.R;
import com.dornero.utils.UIHelper;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播图
 */

public class BannerView extends RelativeLayout {

    /**
     * One indicator per page, in the same order as views; rebuilt by every initDot call.
     */
    private List<View> dotViewsList;
    private ViewPager vp;
    private boolean isAutoPlay = true;
    private ArrayList<View> views;
    private BannerAdapter adapter;
    private LinearLayout llDot;
    private View v;
    /**
     * Page height as a fraction of screen width, read only when pages are built.
     */
    private double wh = 0.7733333333333333;
    private Timer timer;
    private static final int TIME_INTERVAL = 5000;
    private OnPageClickListener onPageClickListener;


    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public BannerView(Context context) {
        super(context);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates banner_layout without a parent, keeps its pager and dot row, then adds the inflated
     * tree as a child of this layout.
     */
    private void initView() {
        v = LayoutInflater.from(getContext()).inflate(R.layout.banner_layout, null);
        vp = (ViewPager) v.findViewById(R.id.banner_vp);
        llDot = (LinearLayout) v.findViewById(R.id.dotLayout);

        addView(v);
    }

    public void setWh(double wh) {
        this.wh = wh;
    }

    /**
     * Auto-play is rescheduled here only when a timer already exists, auto-play is on and at least
     * one page has been built.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null && isAutoPlay && views != null && views.size() != 0) {
            timer = new Timer();
            timer.schedule(new MyTask(), TIME_INTERVAL, 1000);
        }
    }

    /**
     * Removing pending message 0 as well as cancelling the timer keeps an already queued tick from
     * changing the page after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * Replaces any earlier pages, adapter and dots, so calling it again fully rebuilds the banner.
     */
    private void createHeader(ArrayList<String> urls) {
        views = new ArrayList<>();


        int i = 0;
        for (String s : urls) {
            NetworkImageView imv = new NetworkImageView(getContext());
            // For a 750 px wide screen and the default ratio, each page is (int)(750 * 0.7733…) =
            // 580 px tall.
            imv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (UIHelper.getScreenWidth(getContext()) * wh)));
            imv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imv.setBackgroundColor(getResources().getColor(R.color.banner_bg));
            // The tag holds the page index that the click listener reports to onPageClickListener.
            imv.setTag(i);
            imv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick((Integer) view.getTag());
                    }

                }
            });
            views.add(imv);
            imv.setImageUrl(s, VolleyTool.getImageLoader());
            i++;
        }
        adapter = new BannerAdapter(views);

        vp.setAdapter(adapter);
        initDot();
        initListener();
    }

    private void initListener() {
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                // Each scroll callback cancels and recreates the timer, so a manual swipe delays
                // the next advance. The first tick comes after 5000 ms; each advance scrolls the
                // pager and resets the timer again, so the 1000 ms period does not take effect
                // while ticks keep changing pages.
                if (isAutoPlay) {

                    if (views.size() != 0) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        timer.schedule(new MyTask(), TIME_INTERVAL, 1000);
                    }


                }


                // Highlights the dot of the pager's current item and resets all others.
                for (int i = 0; i < dotViewsList.size(); i++) {
                    if (i == vp.getCurrentItem()) {
                        dotViewsList.get(vp.getCurrentItem()).setBackgroundResource(R.mipmap.dot_pre);
                    } else {
                        dotViewsList.get(i).setBackgroundResource(R.mipmap.dot_nor);

                    }

                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Only sets the flag; an existing timer keeps ticking, but the handler then ignores its
     * messages and scrolling no longer reschedules it.
     */
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;

    }

    public int getCurrentItem() {
        return vp.getCurrentItem();
    }

    private void initDot() {
        llDot.removeAllViews();
        dotViewsList = new ArrayList<>();
        if (views.size() == 0) {

        } else {

            for (int i = 0; i < views.size(); i++) {
                ImageView dotView = new ImageView(getContext());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels, not density-scaled.
                params.leftMargin = 4;
                params.rightMargin = 4;

                llDot.addView(dotView, params);
                dotViewsList.add(dotView);
            }

            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == vp.getCurrentItem()) {
                    dotViewsList.get(vp.getCurrentItem()).setBackgroundResource(R.mipmap.dot_pre);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.dot_nor);

                }
            }
        }
    }

    /**
     * Serves the prebuilt page views directly instead of creating them per position.
     */
    class BannerAdapter extends PagerAdapter {
        ArrayList<View> views;

        public BannerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(views.get(position));
            return views.get(position);
        }
    }


    public void setUrls(ArrayList<String> urls) {
        createHeader(urls);
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message instead of touching the
     * pager.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Handler() binds to the looper of the thread constructing the view, so the page change runs
     * there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isAutoPlay && views.size() != 0) {

                // The modulo wraps past the last page: with 3 pages, item 2 becomes (2 + 1) % 3 =
                // 0.
                vp.setCurrentItem((vp.getCurrentItem() + 1) % views.size());
            }

        }
    };
}
