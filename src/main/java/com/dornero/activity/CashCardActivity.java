/*
 * Shows the user's deposit coupons in three tabs and fetches them from the server once the screen
 * is set up. The "state" and "deposit" values from the launching intent are handed to the tab
 * fragments after the coupons load. The response is split by each coupon's status into three
 * lists, one per fragment, in tab order. Pressing back or the title's back button ends the screen
 * with result code 100, carrying id -1 and amount 0.
 */
package com.dornero.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dornero.R;
import com.dornero.adapter.CashCardAdapter;
import com.dornero.beans.CashCard;
import com.dornero.fragment.BaseActivityFragment;
import com.dornero.fragment.CashCardAlreadyUseFragment;
import com.dornero.fragment.CashCardHaveMoneyFragment;
import com.dornero.fragment.CashCardNOMoneyFragment;
import com.dornero.listenter.NoJsonHttpListener;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 现金券
 */

public class CashCardActivity extends BaseActivity {

    /**
     * The generated CashCardActivity_ViewBinding writes these views straight into the fields, so
     * they cannot be private.
     */
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.cash_tb)
    TabLayout mCashTb;
    @BindView(R.id.cash_vp)
    ViewPager mCashVp;

    /**
     * Kept as fields so the network callback in getNet can push data into the same instances the
     * adapter shows. fragment1, fragment2 and fragment3 match tabs 0, 1 and 2.
     */
    private BaseActivityFragment fragment1;
    private BaseActivityFragment fragment2;
    private BaseActivityFragment fragment3;
    /**
     * Both come from intent extras and default to 0 when the caller leaves them out.
     */
    private int deposit;
    private int state;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_card;

    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        state=getIntent().getIntExtra("state",0);
        deposit=getIntent().getIntExtra("deposit",0);
        mTitleText.setText("押金券");
        // The fragment list and the title list are paired by index, so the order of the add calls
        // sets which fragment shows under which title.
        List<BaseActivityFragment> list = new ArrayList<>();
        fragment1 = new CashCardHaveMoneyFragment();
        fragment2 = new CashCardNOMoneyFragment();
        fragment3 = new CashCardAlreadyUseFragment();
        list.add(fragment1);
        list.add(fragment2);
        list.add(fragment3);

        List<String> listTitle = new ArrayList<>();
        listTitle.add("未使用");
        listTitle.add("已使用");
        listTitle.add("已过期");
        mCashTb.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange_red));//设置下划线颜色
        mCashTb.setBackgroundColor(Color.WHITE);//设置tab背景颜色
        // The adapter is set before setupWithViewPager so the TabLayout has pages to build its
        // tabs from.
        mCashVp.setAdapter(new CashCardAdapter(getSupportFragmentManager(), listTitle, list, this));
        mCashTb.setupWithViewPager(mCashVp);
        // Runs last so the fragment fields are already assigned when the callback casts and fills
        // them.
        getNet();
    }

    @OnClick(R.id.title_func_back)
    void onClose() {
        // Sends the extras on the launching intent. onKeyDown sends the same extras but on a new
        // Intent.
        setResult(100,getIntent().putExtra("id", -1).putExtra("amount", 0));
        finish();

    }


    /**
     * Requests the current user's coupons, sending the user id as a string. In success the body is
     * parsed with Gson into a CashCard, and its content list is split by status.
     */
    public void getNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", UserKit.getUser(this).getId() + "");
        VolleyTool.getNoJson("http://app-server.example/api/uc/coupon", map,
                new NoJsonHttpListener() {

                    @Override
                    public void success(String json) {
                        Gson gson = new Gson();
                        CashCard cashCard = gson.fromJson(json, CashCard.class);
                        List<CashCard.DataBean.ContentBean> data1 = new ArrayList<>();
                        List<CashCard.DataBean.ContentBean> data2 = new ArrayList<>();
                        List<CashCard.DataBean.ContentBean> data3 = new ArrayList<>();

                        // Status 0 goes to data1, 1 to data2 and 2 to data3; any other status is
                        // dropped. For example, statuses [0, 2, 1, 0] give data1 two items and
                        // data2 and data3 one each.
                        for (int i = 0; i < cashCard.getData().getContent().size(); i++) {
                            CashCard.DataBean.ContentBean contentBean = cashCard.getData().getContent().get(i);
                            if (contentBean.getStatus() == 2) {
                                data3.add(contentBean);
                            }
                            if (contentBean.getStatus() == 0) {
                                data1.add(contentBean);
                            }
                            if (contentBean.getStatus() == 1) {
                                data2.add(contentBean);
                            }

                        }
                        ((CashCardHaveMoneyFragment) fragment1).setData(data1);
                        ((CashCardHaveMoneyFragment) fragment1).setState(state);
                        ((CashCardHaveMoneyFragment) fragment1).setNeed(deposit);

                        ((CashCardNOMoneyFragment) fragment2).setData(data2);
                        ((CashCardNOMoneyFragment) fragment2).setState(state);
                        ((CashCardAlreadyUseFragment) fragment3).setData(data3);
                        ((CashCardAlreadyUseFragment) fragment3).setState(state);

                    }

                    // On failure nothing is updated, so the fragments keep whatever data they
                    // already had.
                    @Override
                    public void error(String error) {

                    }
                });
    }
    /**
     * Returns false for every key without calling super. Only the back key is acted on here, by
     * setting the result and finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(100,new Intent().putExtra("id", -1).putExtra("amount", 0));
            finish();
        }
        return false;
    }
}
