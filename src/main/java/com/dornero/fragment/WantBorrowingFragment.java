/*
 * Shows a paged list of borrowing requests fetched over HTTP. Pull-to-refresh reloads from page
 * zero, and pulling up loads the next page. Both gestures set currentPage and then call initData,
 * which sends a GET with the page and size. Results come back to this fragment through the
 * HTTPListener callbacks, which replace or append list rows and roll the page counter back when a
 * request fails. The floating button scrolls the list back to the top.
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
import com.dornero.adapter.WantBorrowingAdapter;
import com.dornero.beans.WantBorringListBean;
import com.dornero.utils.VolleyTool;
import com.dornero.views.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class WantBorrowingFragment extends Fragment implements VolleyTool.HTTPListener {

    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter shows new rows
     * after notifyDataSetChanged.
     */
    private ArrayList<WantBorringListBean.DataEntity.WantBorrowingBean> data;
    private WantBorrowingAdapter adapter;
    private RefreshRecyclerView rc;
    /**
     * Zero-based page index sent to the server; it moves before a request is sent and is undone if
     * that request fails.
     */
    private int currentPage;
    private int PageSize = 20;

    public WantBorrowingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_item_list, container, false);
        rc = (RefreshRecyclerView) v.findViewById(R.id.list);

        data = new ArrayList<>();
        adapter = new WantBorrowingAdapter(data);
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
                // Moved before the request so initData asks for the next page; for example, 0
                // becomes 1 for the second batch of 20.
                currentPage++;
                initData();
            }
        });

        initData();
        v.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rc.getManager().smoothScrollToPosition(rc.getRv(), null, 0);
            }
        });
        return v;
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", currentPage + "");
        params.put("size", PageSize + "");
        VolleyTool.get("http://api.lending.example/api/search/find_borrow", params, this, 0, WantBorringListBean.class);
    }

    @Override
    public <T> void onResponse(T t, int requestCode) {
        WantBorringListBean b = (WantBorringListBean) t;
        // A negative code means the server rejected the request.
        if (b.getCode() >= 0) {
            // Page zero replaces the list so a refresh drops stale rows; later pages append.
            if (currentPage == 0) {
                data.clear();
            }
            data.addAll(b.getData().getContent());
            rc.setIsLastPage(b.getData().isLast());
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), b.getMessage(), Toast.LENGTH_SHORT).show();
            // Undo the pull's increment so the next pull asks for the same page again; page zero
            // stays at zero.
            if (currentPage > 0) {
                currentPage--;
            }
        }
        // Ends the loading state whether the call succeeded or not.
        rc.setLoadFinish();
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        if (currentPage > 0) {
            currentPage--;
        }
        rc.setLoadFinish();
    }
}
