/*
 * Shows a titled, vertically scrolling list of eighteen fixed categories, each with a drawable, a
 * label and two string values, all built in code rather than loaded. getLayoutId names the layout
 * whose views the generated binding class assigns to the annotated fields, and initDataAfterAgent
 * relies on those fields already being bound. The back button in the title bar closes the screen.
 */
package com.dornero.function.home.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.function.home.adapter.HomeAllCategoryAdapter;
import com.dornero.function.home.entity.HomeAllCategoryEntity;
import com.dornero.mvp.base.BaseActivity;

public class HomeAllCategoryActivity extends BaseActivity {

    @BindView(R.id.all_category_container)
    XRecyclerView mAllCategoryContainer;

    private HomeAllCategoryAdapter adapter;

    @BindView(R.id.title_text) TextView mTitleText;

    /**
     * Builds the list. The adapter is attached to the recycler before any rows are added, so every
     * addElement call goes to the adapter the view already displays.
     */
    @Override public void initDataAfterAgent(Bundle savedInstanceState) {
        mTitleText.setText("全部热门");

        adapter = new HomeAllCategoryAdapter(context);
        mAllCategoryContainer.verticalLayoutManager(context);
        mAllCategoryContainer.setAdapter(adapter);

        // Rows appear in insertion order. The first string runs from 1 to 18 in that order, while
        // the last string is a separate value that does not always match it: row 1 carries 3 and
        // row 15 carries 17.
        adapter.addElement(new HomeAllCategoryEntity("1",R.drawable.pic_all_cate_1,"自然风光","3"));
        adapter.addElement(new HomeAllCategoryEntity("2",R.drawable.pic_all_cate_2,"极限运动","1"));
        adapter.addElement(new HomeAllCategoryEntity("3",R.drawable.pic_all_cate_3,"人像特写","2"));
        adapter.addElement(new HomeAllCategoryEntity("4",R.drawable.pic_all_cate_4,"星空","4"));
        adapter.addElement(new HomeAllCategoryEntity("5",R.drawable.pic_all_cate_5,"赛事、演唱会","5"));
        adapter.addElement(new HomeAllCategoryEntity("6",R.drawable.pic_all_cate_6,"城市建筑","6"));
        adapter.addElement(new HomeAllCategoryEntity("7",R.drawable.pic_all_cate_7,"细节捕捉","7"));
        adapter.addElement(new HomeAllCategoryEntity("8",R.drawable.pic_all_cate_8,"野生动物","8"));
        adapter.addElement(new HomeAllCategoryEntity("9",R.drawable.pic_all_cate_9,"专业影视航拍","9"));
        adapter.addElement(new HomeAllCategoryEntity("10",R.drawable.pic_all_cate_10,"家庭日常航拍","10"));
        adapter.addElement(new HomeAllCategoryEntity("11",R.drawable.pic_all_cate_11,"临时办公","11"));
        adapter.addElement(new HomeAllCategoryEntity("12",R.drawable.pic_all_cate_12,"闲时开打","12"));
        adapter.addElement(new HomeAllCategoryEntity("13",R.drawable.pic_all_cate_13,"周末骑行","13"));
        adapter.addElement(new HomeAllCategoryEntity("14",R.drawable.pic_all_cate_14,"近郊扎营","14"));
        adapter.addElement(new HomeAllCategoryEntity("15",R.drawable.pic_all_cate_15,"聚会演出","17"));
        adapter.addElement(new HomeAllCategoryEntity("16",R.drawable.pic_all_cate_16,"水中日常","15"));
        adapter.addElement(new HomeAllCategoryEntity("17",R.drawable.pic_all_cate_17,"COS大全","16"));
        adapter.addElement(new HomeAllCategoryEntity("18",R.drawable.pic_all_cate_18,"文艺青年","18"));

    }

    /**
     * The binding class wires this to the title bar back button, and finishing removes this screen
     * from the back stack.
     */
    @OnClick(R.id.title_func_back) void onClick() {
        finish();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_home_all_category;
    }
}
