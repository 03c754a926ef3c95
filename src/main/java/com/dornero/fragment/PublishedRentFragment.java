/*
 * Loads the signed-in user's published items from the server a page at a time and shows them in a
 * two-column grid. A pull-to-refresh resets the page to 0, and a pull at the end asks for the next
 * page. onResponse either replaces the list (page 0) or appends to it. A FirstEvent posted on the
 * EventBus removes one item by position. page is shared by the listeners, the request builder and
 * both callbacks; a failed load-more rolls it back.
 */
package com.dornero.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.PublishedRentAdapter;
import com.dornero.beans.IPublishBean;
import com.dornero.beans.StuffBean;
import com.dornero.listenter.FirstEvent;
import com.dornero.utils.UIHelper;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 已发布列表
 */
public class PublishedRentFragment extends Fragment implements VolleyTool.HTTPListener {

    private RelativeLayout mFragmentLayout;
    private RefreshRecyclerView mRefreshRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private PublishedRentAdapter mPublishedRentAdapter;
    private ArrayList<StuffBean> mData;
    private int page=0;
    private int size=10;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views, listeners and data must be set up in this order: initListener and initData both
        // use mRefreshRecyclerView, which initView looks up.
        mFragmentLayout = (RelativeLayout) inflater.inflate(R.layout.published_rent_fragment, null);
        initView();
        initListener();
        initData();
        // onCreateView can run again for the same instance while unregister only happens in
        // onDestroy, and EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // First load, with page still at 0.
        sendRequest();
        return mFragmentLayout;
    }



    /**
     * POSTING mode runs this handler on whatever thread posted the event. The event's message is
     * taken as the adapter position to remove.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(FirstEvent event) {
        int position = event.getMsg();
        mPublishedRentAdapter.getData().remove(position);
        mPublishedRentAdapter.notifyItemRemoved(position);
    }

    private void initView() {

        mRefreshRecyclerView = (RefreshRecyclerView) mFragmentLayout.findViewById(R.id.refreshRecyclerView);
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRefreshRecyclerView.setLayoutManager(mGridLayoutManager);
    }


    private void initData() {
        mData = new ArrayList<>();
        mPublishedRentAdapter = new PublishedRentAdapter(mData);
        // Each cell gets half the screen width minus UIHelper.dip2px(…, 15). For example, a 1080
        // px screen with dip2px returning 45 gives 540 - 45 = 495.
        mPublishedRentAdapter.setWidth(UIHelper.getScreenWidth(getActivity()) / 2 - UIHelper.dip2px(getActivity(), 15));
        mRefreshRecyclerView.setAdapter(mPublishedRentAdapter);
    }



    private void initListener() {
        mRefreshRecyclerView.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefreshListener() {
                // Going back to page 0 makes onResponse replace the list instead of appending.
                page=0;
                sendRequest();
            }
        });

        mRefreshRecyclerView.setOnPullListener(new RefreshRecyclerView.onPullListener() {
            @Override
            public void onPullListener() {
                // page is raised before the request. onErrorResponse lowers it again if the
                // request fails.
                page++;
                sendRequest();
                Log.e("TAG","加载更多！！！！！");
            }
        });

    }

    private void sendRequest() {
        Map<String,String>params=new HashMap<>();
        params.put("page",""+page);
        params.put("size",""+size);
        params.put("userId",""+ UserTools.getUser(getActivity()).getId());
        // Request code 0 with IPublishBean as the type to parse; the reply comes back through
        // onResponse or onErrorResponse on this fragment.
        VolleyTool.get("http://www.rentshare.example/api/ware/publish_list",params,this,0,IPublishBean.class);
    }

    @Override
    public <T> void onResponse(T t, int requestCode) {
        IPublishBean bean= (IPublishBean) t;
        if(bean.getCode()==0){
            mRefreshRecyclerView.setLoadFinish();
            // Page 0 means first load or refresh, so old rows are dropped and the whole set is
            // redrawn.
            if(page==0){
                mPublishedRentAdapter.getData().clear();
                mData.addAll(bean.getData().getContent());
                mPublishedRentAdapter.notifyDataSetChanged();
            }else {
                if(bean.getData().getContent().size()>0){
                    // New rows start at the current item count. For example, 10 shown plus 10
                    // received means inserting positions 10–19.
                    int startPosition=mPublishedRentAdapter.getItemCount();
                    mPublishedRentAdapter.getData().addAll(bean.getData().getContent());
                    mPublishedRentAdapter.notifyItemRangeInserted(startPosition,bean.getData().getContent().size());
                }else {
                    // An empty later page marks the end of the list. page keeps its raised value.
                    mRefreshRecyclerView.setIsLastPage(true);
                    mRefreshRecyclerView.setLoadFinish();
                }
            }

        }else {
            Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        Toast.makeText(getActivity(),"服务器暂时无法连接",Toast.LENGTH_SHORT).show();
        mRefreshRecyclerView.setLoadFinish();
        // Undo the increment from the pull listener so the next pull asks for the same page again.
        // Page 0 is never taken below zero.
        if(page>0){
            page--;
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
