/*
 * Builds the home screen: a header with a tag image strip and an auto-advancing image carousel,
 * and below it two tabbed fragments. onCreate reads the display size, sizes the header, sends the
 * header request with tag 1, wires listeners and sets up the tabs. When the response arrives,
 * onResponse stores the bean and its tags and calls setData, which fills the strip, the carousel
 * pages and the dot indicators, then starts a Handler loop that moves the carousel on every 3
 * seconds. Pull-to-refresh and the floating button both act on the fragment of the selected tab,
 * and pull-to-refresh works only while the sticky layout reports zero scroll.
 */
package com.dornero.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornero.R;
import com.dornero.adapter.HomeViewpagerAdapter;
import com.dornero.beans.HomeHeadBean;
import com.dornero.beans.StuffBean;
import com.dornero.download.SpUtils;
import com.dornero.fragment.home.BaseFragment;
import com.dornero.fragment.home.HotFragment;
import com.dornero.fragment.home.NearbyFragment;
import com.dornero.utils.ScreenUtil;
import com.dornero.utils.UIHelper;
import com.dornero.utils.VolleyTool;
import com.dornero.view.StickyNavLayout;
import com.dornero.view.VpSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements VolleyTool.HTTPListener {

    /**
     * Carousel pager; its adapter reports Integer.MAX_VALUE pages, so it can keep moving forward
     * and wrap by modulo.
     */
    private ViewPager mHeadViewPager;
    /**
     * Fragments in tab order; the index of the selected tab is used directly as an index here.
     */
    private ArrayList<BaseFragment> fragmentsList;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    public StickyNavLayout id_stick;
    private RelativeLayout searchArea;
    /**
     * Null until the first successful header response; setData does nothing while it is null.
     */
    private HomeHeadBean headBean;
    /**
     * Index of the one enabled dot in carouselPoints, always between 0 and slides - 1.
     */
    private int initPosition;
    private int position;
    public VpSwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<StuffBean> mData;
    private View mFootView;
    private LinearLayout ll_head;
    private LinearLayout carouselPoints;
    /**
     * Holds the tag images, each followed by a divider, so it has two children per tag.
     */
    private LinearLayout linearLayout;
    // 标签图片，按标签 id - 1 取用
    public int[] images = new int[]{
            R.drawable.image5, R.drawable.image9, R.drawable.image6, R.drawable.image7,
            R.drawable.image2, R.drawable.image4, R.drawable.image8, R.drawable.image1,
            R.drawable.image3, R.drawable.image10};
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //得到宽度
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        // initView needs heightPixels, so the display metrics must be read first.
        initView();
        sendHeadRequest();
        initListener();
        initData();
    }

    /**
     * Raw pixel size of the default display, set in onCreate before initView uses it.
     */
    private int widthPixels;
    private int heightPixels;

    private void initView() {
        searchArea = (RelativeLayout) findViewById(R.id.searchArea);

        mSwipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        id_stick = (StickyNavLayout) findViewById(R.id.id_stick);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color, R.color.title_color, R.color.title_color, R.color.title_color);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        id_stick.setOnStickStateChangeListener(onStickStateChangeListener);
        mTabLayout = (TabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // 小点布局
        carouselPoints = (LinearLayout) findViewById(R.id.carousel_point);

        mHeadViewPager = (ViewPager) findViewById(R.id.viewPager);//头布局

        linearLayout = (LinearLayout) findViewById(R.id.ll_img);
        ViewGroup.LayoutParams params = ll_head.getLayoutParams();
        int dp2px = ScreenUtil.dp2px(this, 130);
        // Header height is half of what is left after 130dp, as converted by ScreenUtil, is taken
        // off the screen height; for example, if that gives 390 on a 1920-pixel screen, the height
        // is (1920 - 390) / 2 = 765.
        params.height = (heightPixels - dp2px) / 2;
        params.width = widthPixels;
        ll_head.setLayoutParams(params);
    }

    private void initListener() {
        searchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the fragment of the selected tab to go to its top; this relies on initData
                // having built fragmentsList.
                fragmentsList.get(mTabLayout.getSelectedTabPosition()).setOnTop();
            }
        });
    }

    public void setTop() {
        // Delegates to StickyNavLayout.setStick.
        id_stick.setStick();
    }

    // 自定义有监听事件的下拉刷新
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        public void onRefresh() {
            // A pull refresh is handed to the fragment of the selected tab.
            fragmentsList.get(mTabLayout.getSelectedTabPosition()).setRefresh();
        }
    };
    private StickyNavLayout.onStickStateChangeListener onStickStateChangeListener = new StickyNavLayout.onStickStateChangeListener() {
        @Override
        public void isStick(boolean isStick) {

        }

        @Override
        public void scrollPercent(float v) {
            // Refresh is allowed only when the sticky layout reports exactly 0; any other value
            // disables it and removes the listener, so a pull in the middle of a scroll starts no
            // refresh.
            if (v == 0) {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
                mSwipeRefreshLayout.setOnRefreshListener(null);
            }

        }
    };

    // 添加标签数据
    private void initData() {
        // Titles are passed in the same order as fragmentsList, so tab 0 shows the first fragment.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("好物");
        titles.add("附近");
        fragmentsList = new ArrayList<>();
        // 最热
        fragmentsList.add(new HotFragment());
        // 附近
        fragmentsList.add(new NearbyFragment());
        mViewPager.setAdapter(new HomeViewpagerAdapter(getSupportFragmentManager(), fragmentsList, titles));
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void setData() {
        // 设置轮播图的数据
        if (headBean != null) {
            // Tags are built before the slides check, so the strip appears even when there are no
            // slides; with no slides the method returns early with no adapter, no dots and no
            // timer.
            setTags();
            if (headBean.getSliedes().isEmpty()) {
                id_stick.updateTopViews();
                return;
            }
            ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(this, headBean.getSliedes());
            mHeadViewPager.setAdapter(imageViewPagerAdapter);
            // Clears old dots so that building again does not add a second set.
            carouselPoints.removeAllViews();
            for (int i = 0; i < headBean.getSliedes().size(); i++) {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.all_point);
                // Each dot is 15x15 pixels, with a 15-pixel left margin on every dot but the
                // first.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);

                if (i != 0) {
                    //不是第一个点
                    layoutParams.leftMargin = 15;
                }
                // All dots start disabled; the enabled state marks the current slide.
                view.setEnabled(false);
                view.setLayoutParams(layoutParams);
                carouselPoints.addView(view);
            }
            // 设置第一个点被选中
            initPosition = 0;
            carouselPoints.getChildAt(initPosition).setEnabled(true);
            mHeadViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the virtual page to a slide index; with 3 slides, page 49 gives 49 % 3
                    // = 1.
                    int size = position % headBean.getSliedes().size();

                    carouselPoints.getChildAt(initPosition).setEnabled(false);
                    carouselPoints.getChildAt(size).setEnabled(true);
                    initPosition = size;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // State 1 is dragging, which stops the auto-advance; on idle any pending
                    // message is removed first so that only one 3-second message is waiting.
                    if (state == 1) {
                        handler.removeCallbacksAndMessages(null);
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(0, 3000);
                    }
                }
            });
            // 该变量的取值影响轮播图不会轮到第一个后重新从最左边开始
            int itemNum = 50;
            // Rounds 50 down to a multiple of the slide count, so the start page maps to slide 0
            // and there are pages to the left; with 3 slides this gives 50 - 2 = 48, and 48 % 3 =
            // 0.
            itemNum = itemNum - itemNum % headBean.getSliedes().size();
            mHeadViewPager.setCurrentItem(itemNum);
            //发送延时三秒消息
            handler.sendEmptyMessageDelayed(0, 3000);
            id_stick.updateTopViews();
        }
    }

    /**
     * Same list as headBean.getTags(), set in onResponse and read by the tag click handlers.
     */
    private ArrayList<HomeHeadBean.Tags> tags;

    private void sendHeadRequest() {
        String headerUrl = "http://www.server.example/api/index/header";
        // Tag 1 sends the parsed HomeHeadBean back to case 1 of onResponse.
        VolleyTool.get(headerUrl, null, this, 1, HomeHeadBean.class);
    }

    public void setTags() {
        // For each tag it adds an image 23% of the screen width wide with a 12-pixel top margin,
        // then a 2-pixel grey divider.
        linearLayout.removeAllViews();
        for (int i = 0; i < headBean.getTags().size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int screenWidth = UIHelper.getScreenWidth(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.23), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 12, 0, 0);
            imageView.setLayoutParams(layoutParams);
            // The drawable is chosen by id - 1; for example, id 3 uses images[2]. An id above
            // images.length leaves the view with no image, but it is still clickable.
            if (headBean.getTags().get(i).getId() <= images.length) {
                imageView.setImageResource(images[headBean.getTags().get(i).getId() - 1]);
            }
            // Final copy of the index for the click listener; it indexes tags, which holds the
            // same list as headBean.getTags().
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the tag screen with that tag's id and name, but only if tags has been
                    // filled.
                    if (tags != null && tags.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("tagId", tags.get(finalI).getId());
                        intent.putExtra("name", tags.get(finalI).getName());
                        intent.setClass(HomeActivity.this, ActivitiesTagsActivity.class);
                        startActivity(intent);
                    }
                }
            });
            linearLayout.addView(imageView);
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(Color.parseColor("#d1d1d1"));
            linearLayout.addView(view);
        }
    }


    /**
     * Each message moves the carousel one page and schedules the next message in 3 seconds, so
     * once started the loop keeps itself going until its messages are removed on drag or in
     * onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 轮播图有子页面时翻到下一页
            if (mHeadViewPager != null && mHeadViewPager.getChildCount() != 0) {
                mHeadViewPager.setCurrentItem(mHeadViewPager.getCurrentItem() + 1);
            }
            //发送延时三秒的消息
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };

    @Override
    public void onBackPressed() {
        // Back handling is passed to the activity that hosts this one.
        getParent().onBackPressed();
    }

    // 轮播图的adapter
    private class ImageViewPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<HomeHeadBean.Slides> urls;

        public ImageViewPagerAdapter(Context context, ArrayList<HomeHeadBean.Slides> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // Pages wrap by modulo in instantiateItem, which needs urls to be non-empty; setData
            // returns before creating the adapter when there are no slides.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own ImageView.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, with 3 slides, position 49 shows slide 1.
            int realPosition = position % urls.size();
            final int finalPosition = realPosition;
            //准备好各个条目的控件
            ImageView imageView = new ImageView(context);
            //设置图片的缩放方式
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //设置布局参数
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            //请求图片
            Glide.with(context).load("http://www.server.example" + urls.get(realPosition).getThumbnail()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebImageActivity.class);
                    // A click opens WebImageActivity with the slide's url under the key "urls".
                    intent.putExtra("urls", urls.get(finalPosition).getUrl());
                    context.startActivity(intent);
                }
            });
            Log.e("TAG", "instantiateItem" + realPosition);
            return imageView;
        }
    }


    // 获取数据的回调
    @Override
    public <T> void onResponse(T t, int tag) {
        // Only tag 1 is handled; responses with other tags are ignored.
        switch (tag) {
            case 1:
                headBean = (HomeHeadBean) t;
                // tags must be set before setData, because the strip's click handlers read it.
                tags = headBean.getTags();
                setData();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int tag) {
        // Every failed request shows the same toast; headBean keeps its old value, so nothing is
        // built on a first failure.
        showShortMsg("当前无法连接到服务器");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the superclass never sees it.
        boolean result = true;
        Log.e("TAG", "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("TAG", "KeyEvent.KEYCODE_BACK");
            // A press more than 2000 ms after the last recorded one shows the toast and records
            // the time, while a press within 2000 ms saves the isUpdate flag and finishes; presses
            // at 10000 and 11500 ms close the screen.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                SpUtils.getInstance(this).putBoolean("isUpdate", true);
                finish();
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending carousel messages, which stops the self-scheduling loop after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
