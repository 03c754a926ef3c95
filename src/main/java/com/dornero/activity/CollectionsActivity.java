/*
 * Shows the user's favourites in a two-column grid, loaded page by page from the favour list
 * endpoint. Pull-to-refresh resets page to 0, and pulling at the end advances it. Both paths call
 * sendRequest, and onResponse either replaces or appends items depending on page. A failed request
 * rolls page back so the same page is asked for again next time.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.CollectionAdapter;
import com.dornero.beans.ConllectionListBean;
import com.dornero.utils.UIHelper;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own HTTP listener, so every request it sends reports to onResponse and
 * onErrorResponse.
 */
public class CollectionsActivity extends BaseActivity implements View.OnClickListener, VolleyTool.HTTPListener{
    private RefreshRecyclerView mRefreshRecyclerView;
    private CollectionAdapter mCollectionAdapter;
    private ArrayList<ConllectionListBean.DataEntity.ContentEntity> mData;
    private GridLayoutManager mGridLayoutManager;
    /**
     * page is the zero-based index of the page last requested, and size is the number of items per
     * page.
     */
    private int page = 0;
    private int size = 10;
    private ImageView iv_back;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections);
        initView();
        initListener();
        initData();
        sendRequest();
    }
    
    private void initView(){
        mRefreshRecyclerView = (RefreshRecyclerView) findViewById(R.id.refreshRecyclerView);
        mGridLayoutManager = new GridLayoutManager(this,2);
        mRefreshRecyclerView.setLayoutManager(mGridLayoutManager);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }
    
    private void initData(){
        mData = new ArrayList<>();
        mCollectionAdapter = new CollectionAdapter(mData);
        // Each cell is half the screen width minus the value dip2px returns for 15.
        mCollectionAdapter.setWidth(UIHelper.getScreenWidth(this)/2 - UIHelper.dip2px(this, 15));
        mRefreshRecyclerView.setAdapter(mCollectionAdapter);
    }
    
    private void initListener(){
        mRefreshRecyclerView.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            
            @Override
            public void onRefreshListener() {
                // A refresh starts again from the first page, and onResponse then replaces the
                // list instead of appending.
                page = 0;
                sendRequest();
            }
        });
        mRefreshRecyclerView.setOnPullListener(new RefreshRecyclerView.onPullListener() {
            
            @Override
            public void onPullListener() {
                // page is raised before the request is sent. onErrorResponse undoes this if the
                // load fails.
                page ++;
                sendRequest();
            }
        });
        
        iv_back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CollectionsActivity.this.finish();
            }
        });
    } 
    
    /**
     * Sends a GET for the current page and size with the stored access token. The reply goes to
     * this activity's onResponse.
     */
    private void sendRequest(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page+"");
        params.put("size", size+"");
        params.put("acc_token", UserTools.getUser(this).getAcc_token());
        VolleyTool.get("https://www.rental.example/api/favor/list", params, this, 0, ConllectionListBean.class);
        
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onResponse(T t, int requestCode)
    {
        ConllectionListBean bean = (ConllectionListBean) t;
        // A code of 0 is success; any other code ends the loading indicator and shows the server
        // message.
        if(bean.getCode() == 0) {
            mRefreshRecyclerView.setLoadFinish();
            // On the first page, the adapter's data list is cleared, mData gets the new items, and
            // the whole grid is redrawn.
            if (page == 0) {
                mCollectionAdapter.getData().clear();
                mData.addAll(bean.getData().getContent());
                mCollectionAdapter.notifyDataSetChanged();
             } else {
                 if (bean.getData().getContent().size() > 0) {// 不是最后一页，继续添加
                     // New items are inserted starting at the current item count, so only the
                     // added range is animated. For example, with 10 items and 10 more arriving,
                     // positions 10 to 19 are inserted.
                     int startPosition = mCollectionAdapter.getItemCount();
                     mCollectionAdapter.getData().addAll(bean.getData().getContent());
                     mCollectionAdapter.notifyItemRangeInserted(startPosition, bean.getData().getContent().size());
                 } else {// 已经是最后一页
                     mRefreshRecyclerView.setIsLastPage(true);
                     mRefreshRecyclerView.setLoadFinish();
                 }
             } 
        } else {
            mRefreshRecyclerView.setLoadFinish();
            showShortMsg(bean.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode)
    {
        showShortMsg("服务器暂时无法连接");
        mRefreshRecyclerView.setLoadFinish();
        // The page is only rolled back above 0, so a failed refresh stays on page 0.
        if (page > 0) {
            page--;
        }
    }
    
}
