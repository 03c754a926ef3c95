/*
 * Shows pages of comments for the stuff item held by the host BorrowStuffDetailActivity, in a list
 * with pull-to-refresh and load-more. initData requests the page held in currentpage and registers
 * the pull and refresh listeners. Those listeners change currentpage and call initData again. The
 * fragment itself is the HTTP listener: it merges each result into the shared data list, and it
 * steps currentpage back when a load fails.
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
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.adapter.StuffCommentsRecordAdapter;
import com.dornero.beans.CommentListBean;
import com.dornero.utils.VolleyTool;
import com.dornero.views.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class StuffCommentsRecordFragment extends Fragment implements VolleyTool.HTTPListener {
    private RefreshRecyclerView rc;
    /**
     * Zero-based index of the last page requested; starts at 0 by field default.
     */
    private int currentpage;
    private ArrayList<CommentListBean.DataEntity.CommentBean> data;
    private StuffCommentsRecordAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_item_list, container, false);
        rc = (RefreshRecyclerView) v.findViewById(R.id.list);
        data = new ArrayList<>();
        adapter = new StuffCommentsRecordAdapter(data);
        rc.setAdapter(adapter);
        initData();
        v.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button smooth-scrolls the list back to the first item.
                rc.getManager().smoothScrollToPosition(rc.getRv(),null,0);
            }
        });
        return v;
    }

    /**
     * Requests 20 comments of page currentpage, with targetType 1. Each call also registers the
     * listeners again, replacing the previous ones.
     */
    private void initData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("page",""+currentpage);
        params.put("size","20");
        params.put("targetType","1");
        // Casts the host activity, so the fragment only works inside BorrowStuffDetailActivity.
        params.put("targetId",""+((BorrowStuffDetailActivity)getActivity()).getStuff().getId());
        VolleyTool.get("http://www.borrowapp.example/api/comment/list",params,this,0,CommentListBean.class);
        rc.setOnPullListener(new RefreshRecyclerView.onPullListener() {
            @Override
            public void onPullListener() {
                currentpage++;
                initData();
            }
        });
        rc.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefreshListener() {
                currentpage = 0;
                initData();
            }
        });
    }


    @Override
    public <T> void onResponse(T t, int requestCode) {
        CommentListBean cb = (CommentListBean)t;
        // Any non-negative code counts as success.
        if(cb.getCode() >= 0){
            // A refresh resets the page to 0, so its result replaces the list. Later pages, such
            // as page 1 after one pull, append to the list instead.
            if(currentpage == 0){
                data.clear();
            }
            rc.setIsLastPage(cb.getData().isLast());
            data.addAll(cb.getData().getContent());
            adapter.notifyDataSetChanged();
        }else{
            Toast.makeText(getContext(),cb.getMessage(),Toast.LENGTH_SHORT).show();
            // Stepping back from a failed page, for example 3 to 2, makes the next pull ask for
            // page 3 again.
            if(currentpage > 0){
                currentpage --;
            }
        }
        // The loading state is ended on both success and error codes, so the list can accept the
        // next pull.
        rc.setLoadFinish();
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        rc.setLoadFinish();
        if(currentpage > 0){
            currentpage --;
        }
    }

}
