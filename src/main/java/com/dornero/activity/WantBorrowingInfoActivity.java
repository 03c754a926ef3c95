/*
 * Shows one want-to-borrow request passed in the "stuff" extra, along with a paged list of wares
 * offered for it. putDataForView fills the header from the bean and decides what the bottom button
 * does. The request's owner gets an edit button when "canEdit" is true, or no button otherwise;
 * anyone else gets a button that opens ICanLendActivity. initData fetches one page of 20 for
 * currentPage: pulling to load more increments the page and refreshing resets it to 0. onResponse
 * then replaces or appends the list, and onErrorResponse steps the page back. The overflow button
 * opens a popup whose complaint item leads to ComplaintsActivity.
 */
package com.dornero.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.CanBorrowingAdapter;
import com.dornero.beans.WantBorrowListBean;
import com.dornero.beans.WaresListBean;
import com.dornero.enums.PriceModeEnum;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;
import com.dornero.utils.ViewPressedUtil;
import com.dornero.utils.VolleyTool;
import com.dornero.views.RefreshRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class WantBorrowingInfoActivity extends BaseActivity implements View.OnClickListener, VolleyTool.HTTPListener {
    private ImageView imvHead;
    private TextView tvName, tvPublishTime;
    private TextView stuffName, tvTime, tvAddress;
    private TextView canBorrowingNumber;
    private TextView tvText;
    private WantBorrowListBean.WantBorrowBean bean;
    private Button btnIGive;

    /**
     * Read from the "canEdit" extra, defaulting to false; it matters only when the viewer owns the
     * request.
     */
    private boolean canEdit;

    /**
     * Shared with the adapter and mutated in place by onResponse, so every change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<WaresListBean.DataEntity.CanBorrowingBean> data;
    private CanBorrowingAdapter adapter;
    private RefreshRecyclerView rcWares;
    /**
     * Zero-based page index sent with each wares request.
     */
    private int currentPage= 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_want_borrowing_info;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        findViewById(R.id.imb_more).setOnClickListener(this);
        findViewById(R.id.imb_more).setOnTouchListener(ViewPressedUtil.TouchPress);
        btnIGive = (Button) findViewById(R.id.btn_i_give);
        btnIGive.setOnTouchListener(ViewPressedUtil.TouchPress);

        imvHead = (ImageView) findViewById(R.id.imv_head);
        tvName = (TextView) findViewById(R.id.addr_item_name);
        tvPublishTime = (TextView) findViewById(R.id.tv_publish_time);
        stuffName = (TextView) findViewById(R.id.stuff_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        canBorrowingNumber = (TextView) findViewById(R.id.can_borrowing_number);
        rcWares = (RefreshRecyclerView) findViewById(R.id.rc_wares);
        tvText = (TextView) findViewById(R.id.tv_text);

        // Must run before initData, which reads bean.getId() for the request.
        putDataForView();

        // The list is created before the adapter so that the adapter holds the same instance
        // onResponse later clears and fills.
        data = new ArrayList<>();
        adapter = new CanBorrowingAdapter(data);
        rcWares.setAdapter(adapter);
        rcWares.setOnPullListener(new RefreshRecyclerView.onPullListener() {
            @Override
            public void onPullListener() {
                // The page is advanced before the request; onErrorResponse undoes this if the load
                // fails.
                currentPage++;
                initData();
            }
        });
        rcWares.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefreshListener() {
                // A refresh restarts from page 0, which makes onResponse clear the list instead of
                // appending.
                currentPage = 0;
                initData();
            }
        });

        initData();
    }

    private void initData() {

        HashMap<String,String> params = new HashMap<>();
        // For example, after two successful pulls the request carries page=2 and size=20.
        params.put("page",""+currentPage);
        params.put("size","20");
        params.put("id",""+bean.getId());
        VolleyTool.get("http://lendhub.example/api/borrow/wares",params,this,0, WaresListBean.class);
    }

    private void putDataForView() {

        // The bean and its user are dereferenced below without checks, so the "stuff" extra must
        // carry a bean with a user.
        bean = getIntent().getParcelableExtra("stuff");
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelOffset(R.dimen._30dp))).build();
        // The avatar path from the bean is appended to the host to form the image address, drawn
        // with rounded corners sized from a dimension resource.
        ImageLoader.getInstance().displayImage("http://lendhub.example" + bean.getUser().getAvatar80(), imvHead, options);
        tvName.setText(bean.getUser().getNickname());
        tvPublishTime.setText(bean.getCreated());
        tvAddress.setText(bean.getAddress());
        stuffName.setText(bean.getName());
        tvTime.setText("想借" + bean.getTimes() + PriceModeEnum.getModeStr(bean.getTimesMode()));
        canBorrowingNumber.setText(bean.getNumber() + "人可借");
        tvText.setText("" + bean.getDescription());
        // Ownership compares the logged-in id string with the bean user's id turned into a string.
        // For example, "15" and 15 give "15".equals("15"), so the owner branch runs.
        if (UserKit.isLogin(this) && UserKit.getUser(this).getId().equals("" + bean.getUser().getId())){
            if (canEdit){
                btnIGive.setText("编辑求借");
                btnIGive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WantBorrowingInfoActivity.this, WantBorrowingActivity.class);
                        // Passing the bean as "data" makes WantBorrowingActivity open prefilled
                        // and post to the update endpoint.
                        intent.putExtra("data",bean);
                        startActivity(intent);
                    }
                });
            }else {
                btnIGive.setVisibility(View.GONE);
            }
        }else {
            btnIGive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at tap time; when it passes, the request's id is handed
                    // over as "borrowId".
                    if (UserKit.isLogin(WantBorrowingInfoActivity.this,true)) {
                        Intent intent = new Intent(WantBorrowingInfoActivity.this, ICanLendActivity.class);
                        intent.putExtra("borrowId", bean.getId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_more:
                showPopupWindow(v);
                break;
            // This view lives in the popup, which uses this activity as its click listener;
            // tv_help has no case and falls to default.
            case R.id.tv_complaints:
                if (UserKit.isLogin(this, true)) {
                    Intent intent = new Intent(this, ComplaintsActivity.class);
                    intent.putExtra("id", "" + bean.getId());
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    private void showPopupWindow(View v) {
        View contentView = getLayoutInflater().inflate(R.layout.more_pop, null);
        TextView tvComplaints = (TextView) contentView.findViewById(R.id.tv_complaints);
        TextView tvHelp = (TextView) contentView.findViewById(R.id.tv_help);
        tvComplaints.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        // 弹出窗体可点击
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });

        // A non-null background is set so that outside taps and the back key can dismiss the popup
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the more button and offset 20 pixels right and down.
        popupWindow.showAsDropDown(v,20,20);
    }

    @Override
    public <T> void onResponse(T jsonBean, int t) {

        // Called before the branch so the loading state ends on both success and failure codes.
        rcWares.setLoadFinish();
        WaresListBean bean = (WaresListBean) jsonBean;
        if (bean.getCode() >= 0) {
            // Page 0 replaces the list, while higher pages append to it.
            if (currentPage == 0) {
                data.clear();
            }
            data.addAll(bean.getData().getContent());
            // isLast tells the list view whether further pull-to-load requests should be made.
            rcWares.setIsLastPage(bean.getData().isLast());
            adapter.notifyDataSetChanged();
        } else {
            showShortMsg(bean.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int t) {
        rcWares.setLoadFinish();
        // For example, a pull to page 3 that fails returns currentPage to 2, so the next pull asks
        // for page 3 again; the guard keeps the page from dropping below 0.
        if (currentPage > 0) {
            currentPage--;
        }
    }
}
