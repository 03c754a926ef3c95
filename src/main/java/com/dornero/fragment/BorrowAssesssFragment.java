/*
 * Shows a paged, pull-to-refresh list of comments fetched over HTTP for the item whose id the
 * hosting activity supplies. A refresh resets the page to zero and a pull-up advances it, and both
 * call initData and then loadData. A successful response replaces the list on page zero or appends
 * to it otherwise. A failed one rolls the page counter back.
 */
package com.dornero.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.activity.AssessActivity;
import com.dornero.adapter.AssessAdapter;
import com.dornero.beans.AssessBean;
import com.dornero.utils.VolleyTool;
import com.dornero.views.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class BorrowAssesssFragment extends BaseActivityFragment {


    private  RefreshRecyclerView rv;
    private  AssessAdapter adapter;
    private  ArrayList<AssessBean.DataBean.ContentBean> data = new ArrayList<AssessBean.DataBean.ContentBean>();

    public static BorrowingFragment instance = null;
    private  String id;
    /**
     * Zero-based page index sent to the server. It is shared between the two listeners and the
     * response callbacks.
     */
    private  int currentPage ;

    @Override
    public View initView() {
        View view =View.inflate(getActivity(), R.layout.assess,null);
        rv = (RefreshRecyclerView) view.findViewById(R.id.refreshRecyclerView);
        adapter = new AssessAdapter(data,getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        rv.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefreshListener() {
                currentPage=0;
                initData();
            }
        });
        rv.setOnPullListener(new RefreshRecyclerView.onPullListener() {
            @Override
            public void onPullListener() {
                currentPage++;
                initData();
            }
        });

        return view;
    }

    @Override
    public void initData() {
        // The cast requires the hosting activity to be an AssessActivity, or it throws
        // ClassCastException. The id is re-read on every load.
        id =(((AssessActivity)getActivity()).getId());
        rv.setLoading();
        loadData();
    }

    private void loadData() {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("type","2");
        params.put("id",id);
        params.put("targetType","1");
        // Page numbers start at 0 with 10 items each, so the third pull-up after a refresh
        // requests page 3, items 30 to 39.
        params.put("page",currentPage+"");
        params.put("size","10");
        Log.i("assess", "loadData: "+id);
        VolleyTool.get("http://www.lending-app.example/api/comment/list", params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                AssessBean bean = (AssessBean) t;
                if(bean!=null){
                    if(bean.getCode() == 0){
                        // Only a first-page result discards the old rows. Later pages are appended
                        // after the existing ones.
                        if(currentPage==0){
                            data.clear();
                        }

                        adapter.data.addAll(bean.getData().getContent());
                        adapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
                        // Undoing the increment from onPullListener means the next pull asks for
                        // the same page again. The check keeps the counter from dropping below
                        // zero after a failed refresh.
                        if(currentPage>0) {
                            currentPage--;
                        }
                    }
                    rv.setLoadFinish();
                }


            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
                Toast.makeText(getActivity(),error.getMessage()+"",Toast.LENGTH_SHORT).show();
                // Same rollback as the server-error branch, so a network failure on page 2 leaves
                // currentPage at 1.
                if(currentPage>0) {
                    currentPage--;
                }
                rv.setLoadFinish();
            }
        }, 0, AssessBean.class);
    }

}
