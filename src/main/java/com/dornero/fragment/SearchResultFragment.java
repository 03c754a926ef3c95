/*
 * Shows three pages of search results in a ViewPager, each a separate SearchResultFilterFragment
 * given this fragment's arguments. A cursor image one third of the screen wide sits under the
 * three tab labels. While the user swipes, its left margin follows the scroll offset. The page
 * index saved in onPageSelected chooses which formula moves the cursor, so the cursor stays in
 * step with the page being left.
 */
package com.dornero.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.adapter.ListFragmentAdapter;
import com.dornero.utils.UIHelper;

import java.util.ArrayList;

/**
 * Description: 筛选结果
 */
public class SearchResultFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout mFragmentLayout;
    private ViewPager mViewPager;
    private TextView mBigShoot, mAnswer, mDreamGirl;
    private ImageView mTabLine;
    /**
     * One third of the screen width in pixels. It is both the cursor width and the distance
     * between tab positions.
     */
    private int mScreen1_3;
    private int mCurrentPageIndex;
    private ArrayList<Fragment> fragments;
    private ListFragmentAdapter adapter;
    SearchResultFilterFragment fragment1, fragment2, fragment3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentLayout = (RelativeLayout) inflater.inflate(R.layout.search_result_fragment, null);
        initView();
        initListener();
        initData();
        return mFragmentLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * @function 初始化视图
     */
    private void initView() {
        mViewPager = (ViewPager) mFragmentLayout.findViewById(R.id.viewPager);
        mBigShoot = (TextView) mFragmentLayout.findViewById(R.id.bigShoot);
        mAnswer = (TextView) mFragmentLayout.findViewById(R.id.answer);
        mDreamGirl = (TextView) mFragmentLayout.findViewById(R.id.dreamGirl);
        mTabLine = (ImageView) mFragmentLayout.findViewById(R.id.tabLine);
        initTabLine();
    }

    /**
     * @function方法 初始化游标
     */
    private void initTabLine() {
        mTabLine = (ImageView) mFragmentLayout.findViewById(R.id.tabLine);
        // For example, a 1080 px wide screen gives 360 px.
        mScreen1_3 = UIHelper.getScreenWidth(getActivity()) / 3;
        ViewGroup.LayoutParams lp = mTabLine.getLayoutParams();
        lp.width = mScreen1_3;
        mTabLine.setLayoutParams(lp);
    }

    /**
     * @function初始化数据
     */
    private void initData() {
        // The child fragment manager ties the three pages to this fragment's lifecycle.
        adapter = new ListFragmentAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        fragment1 = new SearchResultFilterFragment();
        // Each page gets the same arguments. Each one also casts its activity to SearchActivity,
        // so this fragment needs that host as well.
        fragment1.setArguments(getArguments());
        fragment2 = new SearchResultFilterFragment();
        fragment2.setArguments(getArguments());
        fragment3 = new SearchResultFilterFragment();
        fragment3.setArguments(getArguments());
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        adapter.setData(fragments);
        mViewPager.setAdapter(adapter);
    }

    private void initListener() {
        mBigShoot.setOnClickListener(this);
        mAnswer.setOnClickListener(this);
        mDreamGirl.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                // The cast requires the cursor's parent layout to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();

                if (mCurrentPageIndex == 0 && position == 0)// 0->1
                {
                    // With 360 px thirds, moving from page 0 at offset 0.5 gives 0.5 * 360 + 0 =
                    // 180.
                    lp.leftMargin = (int) (positionOffset * mScreen1_3 + mCurrentPageIndex * mScreen1_3);

                } else if (mCurrentPageIndex == 1 && position == 0) // 1->0
                {
                    // While position is 0, the offset falls from 1 toward 0 as the swipe heads
                    // back to page 0. For example, offset 0.7 gives 360 + (0.7 - 1) * 360 = 252.
                    lp.leftMargin = (int) (mCurrentPageIndex * mScreen1_3 + (positionOffset - 1) * mScreen1_3);

                } else if (mCurrentPageIndex == 1 && position == 1) // 1->2
                {
                    // For example, offset 0.5 gives 360 + 360 * 0.5 = 540, halfway to the third
                    // tab.
                    lp.leftMargin = (int) (mCurrentPageIndex * mScreen1_3 + mScreen1_3 * positionOffset);
                } else if (mCurrentPageIndex == 2 && position == 1) // 2->1
                {
                    // For example, offset 0.4 gives 720 + (0.4 - 1) * 360 = 504. Any other index
                    // and position pair leaves the margin as it was.
                    lp.leftMargin = (int) (mCurrentPageIndex * mScreen1_3 + (positionOffset - 1) * mScreen1_3);
                }
                mTabLine.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int i) {
                // Saving the settled page here picks the branch in onPageScrolled for the next
                // swipe.
                mCurrentPageIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
