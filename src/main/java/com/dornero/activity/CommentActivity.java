/*
 * Shows a paged list of rental comments with SwipeRefreshLayout for refresh and a scroll listener
 * for loading more. Reaching the last visible item while idle requests the next page. The loading
 * and lastPage flags stop duplicate or useless requests. A footer view found by its "foot" tag
 * shows either a spinner or the no-more text, and onResponse decides which after each page
 * arrives.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.CommentAdapter;
import com.dornero.beans.ApplyEntity;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own HTTP listener, and every request uses request code 0.
 */
public class CommentActivity extends BaseActivity implements VolleyTool.HTTPListener
{
    private RecyclerView mRefreshRecyclerView;
    private CommentAdapter mCommentAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<ApplyEntity.ContentData> mData;
    private LinearLayoutManager mLinearLayoutManager;
    private View mFootView;
    private int page = 0;
    private int size = 10;
    /**
     * Set only when a later page comes back empty, and cleared by refresh. While set, no more
     * pages are requested.
     */
    private boolean lastPage = false;
    /**
     * True from a load-more request until its reply or error, so scrolling cannot start a second
     * request in the meantime.
     */
    private boolean loading = false;
    private ImageView iv_back;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();
        initListener();
        initData();
        sendRequest();
    } 
    
    private void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRefreshRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRefreshRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color, R.color.title_color, R.color.title_color, R.color.title_color);
    }
    
    private void initListener(){
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh()
            {
                // A refresh resets page and lastPage so loading more works again after the list is
                // replaced.
                page = 0;
                lastPage = false;
                sendRequest();
            }
        });
        
        mRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is loaded only when scrolling stops, the last item is visible,
                // more pages may exist, and no load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager.findLastVisibleItemPosition() + 1 ==
                        mCommentAdapter.getItemCount() && !lastPage && !loading) {
                    loading = true;
                    showFootview(true);
                    page++;
                    sendRequest();
                }
            }
        });
        
        iv_back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                CommentActivity.this.finish();
            }
        });
    }
    
    private void initData(){
        mData = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(this, 2);
        mCommentAdapter.setData(mData);
        mRefreshRecyclerView.setAdapter(mCommentAdapter);
    }
    
    private void sendRequest(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page+"");
        params.put("size", size+"");
        params.put("acc_token", UserTools.getUser(this).getAcc_token());
        VolleyTool.get("https://www.rental.example/api/apply/comment", params, this, 0, ApplyEntity.class);
    }
    
    /**
     * The footer is looked up once by its "foot" tag and cached. If no view with that tag is
     * attached yet, the lookups below fail.
     */
    private void showFootview(boolean isVis){
        if(mFootView == null){
            mFootView = mRefreshRecyclerView.findViewWithTag("foot");
        }
        TextView tv = (TextView) mFootView.findViewById(R.id.no_more_textView);
        ProgressBar bar = (ProgressBar) mFootView.findViewById(R.id.load_more_progressBar);// 加载动画
        if(isVis){
            bar.setVisibility(View.VISIBLE);
            tv.setText("正在加载...");
        } else {
            bar.setVisibility(View.GONE);
            tv.setText("没有更多了");            
        }
    }

    @Override
    public <T> void onResponse(T t, int requestCode)
    {
        // Only request code 0 is handled, which is the code sendRequest uses.
        if (requestCode == 0)
        {
            // The flag is cleared before the code is checked, so a server error still unblocks the
            // next scroll load.
            loading = false;
            ApplyEntity bean = (ApplyEntity) t;
            if (bean.getCode() == 0)
            {
            	
                if (page == 0)
                {
                    // The refresh spinner is stopped only on the first page, which covers both the
                    // initial load and pull-to-refresh.
                    if (mSwipeRefreshLayout.isShown())
                    {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mCommentAdapter.getData().clear();
                    mData.addAll(bean.getData().getContent());
                    mCommentAdapter.notifyDataSetChanged();
                    // A page shorter than size, such as 4 items when size is 10, switches the
                    // footer to the no-more text, but lastPage stays false.
                    if (bean.getData().getContent().size() < size)
                    {
                        showFootview(false);
                    }
                } else
                {
                    if (bean.getData().getContent().size() > 0)
                    {
                        // 不是最后一页，继续添加
                        int startPosition = mCommentAdapter.getItemCount();
                        mCommentAdapter.getData().addAll(bean.getData().getContent());
                        mCommentAdapter.notifyItemRangeInserted(startPosition,
                                bean.getData().getContent().size());
                        // A short non-empty page only changes the footer text, so a later scroll
                        // can still ask for the following page.
                        if (bean.getData().getContent().size() < size)
                        {
                            showFootview(false);
                        }
                    } else
                    {
                        // 已经是最后一页
                        lastPage = true;
                        // An empty page sets lastPage, which stops the scroll listener from asking
                        // again until a refresh.
                        showFootview(false);
                    }
                }
            } else {
                // On a nonzero code, the spinner stops and the server message is shown, while page
                // keeps the value it had.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(CommentActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode)
    {
        // Clearing both the flag and the spinner here lets the user retry by scrolling or pulling
        // again.
        loading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        // The page is rolled back so the next scroll requests the page that failed, and page 0 is
        // never made negative.
        if (page > 0)
        {
            page--;
        }
        Toast.makeText(this, "服务器暂时无法连接", Toast.LENGTH_SHORT).show();
    }
}
