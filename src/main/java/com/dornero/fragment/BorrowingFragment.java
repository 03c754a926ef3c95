/*
 * Shows a paged list of items fetched over HTTP in a refreshable recycler view. Creating the view
 * and pull-to-refresh request page 0, which replaces the list, while pulling past the end
 * increments currentPage and appends the next page. Results come back through the VolleyTool
 * listener callbacks, and on a negative code or network error the page counter is stepped back. A
 * static instance field points at the fragment from view creation until onDestroy.
 */
package com.dornero.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.BorrowingAdapter;
import com.dornero.beans.StuffBean;
import com.dornero.beans.StuffListBean;
import com.dornero.beans.UserBean;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A fragment representing a list of Items.
 */
public class BorrowingFragment extends Fragment implements VolleyTool.HTTPListener {
    private ArrayList<StuffBean> data;
    private BorrowingAdapter adapter;
    private RefreshRecyclerView rc;
    /**
     * Zero-based page index sent as "page"; 0 means the response replaces the list, higher values
     * append to it.
     */
    private int currentPage;
    private UserBean.User user;

    public static BorrowingFragment instance = null;

    /**
     * Sent as "size", so each request asks for 15 items.
     */
    private int PageSize = 15;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BorrowingFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        user = UserTools.getUser(getContext());
        // The request is sent before the list exists; its result is handled in onResponse, which
        // reads data, adapter and rc assigned below.
        initData();
        // Set the adapter
        View v = inflater.inflate(R.layout.fragment_item_list, container, false);
        rc = (RefreshRecyclerView)v.findViewById(R.id.list);
        data = new ArrayList<StuffBean>();
        adapter = new BorrowingAdapter(data, getActivity());
        rc.setAdapter(adapter);
        rc.setLoadFinish();
        rc.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefreshListener() {
                currentPage = 0;
                initData();
            }
        });
        rc.setOnPullListener(new RefreshRecyclerView.onPullListener() {
            @Override
            public void onPullListener() {
                currentPage++;
                initData();
            }
        });
        v.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rc.getManager().smoothScrollToPosition(rc.getRv(), null, 0);//回到顶部
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 only when the stored user's id differs from the one captured in
        // onCreateView; ids are compared as strings.
        if(UserTools.getUser(getContext()) != null && user != null &&
                !(UserTools.getUser(getContext()).getId() + "").equals(user.getId() + "")){
            currentPage = 0;
            initData();
        }
    }

    /**
     * Changes only the first item whose id matches, and does not notify the adapter.
     */
    public void changeFavor(int stuffId,boolean isFavor){
        for(StuffBean stuffBean : data){
            if(stuffBean.getId() == stuffId){
                stuffBean.setFavor(isFavor);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page",currentPage + "");
        params.put("size",PageSize + "");
        // The access token is added only for a logged-in user.
        if (UserTools.isLogin(getContext())) {
            params.put("acc_token", UserTools.getUser(getContext()).getAcc_token() + "");
        }
        VolleyTool.get("http://www.shop-service.example/api/search/find_ware",params,this,0,StuffListBean.class);

    }

    @Override
    public <T> void onResponse(T t, int requestCode) {
        StuffListBean b = (StuffListBean) t;
        if (b.getCode() >= 0) {
            // Page 0 clears the old items, while page 2, for example, is appended after pages 0
            // and 1.
            if (currentPage == 0){
                data.clear();
            }
            data.addAll(b.getData().getContent());
            // A last page tells the view that no further pages remain.
            rc.setIsLastPage(b.getData().isLast());
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), b.getMessage(), Toast.LENGTH_SHORT).show();
            // If a pull moved the page from 2 to 3 and the request fails, the counter returns to
            // 2, so the next pull asks for page 3 again.
            if (currentPage > 0) currentPage--;
        }
        // Called after every response, success or failure, as onErrorResponse does too.
        rc.setLoadFinish();
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        if (currentPage > 0) currentPage--;
        rc.setLoadFinish();
    }
}
