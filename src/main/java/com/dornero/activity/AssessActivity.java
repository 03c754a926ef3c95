/*
 * Shows assessments on two swipeable tabs, titled 借入 and 借出, inside a ViewPager linked to a
 * TabLayout. onCreate must call initView before initData, because initData uses the TabLayout and
 * ViewPager that initView looks up. The account id read from the launching intent is kept and
 * handed out as text through getId.
 */
package com.dornero.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dornero.R;
import com.dornero.adapter.CashCardAdapter;
import com.dornero.fragment.AssessFragment;
import com.dornero.fragment.BaseActivityFragment;
import com.dornero.fragment.BorrowAssesssFragment;

import java.util.ArrayList;
import java.util.List;

public class AssessActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager cash_vp;
    private TabLayout cashTb;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        initView();
        initData();
    }

    private void initData() {


        List<BaseActivityFragment> list = new ArrayList<>();
        list.add(new AssessFragment());
        list.add(new BorrowAssesssFragment());
        List<String> listTitle = new ArrayList<>();
        listTitle.add("借入");
        listTitle.add("借出");
        cashTb.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange_red));
        cashTb.setBackgroundColor(Color.WHITE);
        // Titles and fragments are matched by position, so both lists must keep the same order and
        // length.
        cash_vp.setAdapter(new CashCardAdapter(getSupportFragmentManager(), listTitle, list, AssessActivity.this));
        // The adapter is set before linking, so the tabs follow the pager's pages.
        cashTb.setupWithViewPager(cash_vp);


    }

    private void initView() {
        // Falls back to 0 when the extras have no "accoutId" entry.
        id = getIntent().getExtras().getInt("accoutId", 0);

        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(this);
        cashTb = (TabLayout) findViewById(R.id.cash_tb);
        cash_vp = (ViewPager) findViewById(R.id.cash_vp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public String getId() {

        // Returns the id as decimal text: 42 gives "42", and a missing id gives "0".
        return id + "";
    }
}
