/*
 * Shows the signed-in user's messages as a paged list that is fetched from a remote endpoint. Both
 * pull-to-refresh and pull-to-load-more change currentPage and then call initData, which requests
 * that page. A successful response for page 0 replaces the list, and later pages are appended. On
 * an error code or a network failure, the message is shown and the page index is rolled back.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.MyMessageAdapter;
import com.dornero.beans.MassageBean;
import com.dornero.beans.UserBean;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.views.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageActivity extends BaseActivity {

    private RefreshRecyclerView rv;
    private MyMessageAdapter adapter;
    private UserBean.User user;
    private ArrayList< MassageBean.DataBean.ContentBean> data=new ArrayList<>();
    /**
     * Zero-based page index sent with each request; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int currentPage=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        rv = (RefreshRecyclerView) findViewById(R.id.refreshRecyclerView);
        adapter = new MyMessageAdapter(data, this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        rv.setLoadFinish();
        initData();
        rv.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefreshListener() {
                // Resetting to 0 makes the response handler clear the list before adding, so a
                // refresh replaces the items instead of duplicating them.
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
    }

    /**
     * Requests page currentPage with size 10 using the stored user's token; when no user is
     * stored, no request is sent.
     */
    private void initData() {
        user = UserTools.getUser(this);
        if (user != null) {
            HashMap<String, String> map = new HashMap<String,String>();
            map.put("acc_token", user.getAcc_token());
            map.put("page", currentPage+"");
            map.put("size", "10");
            VolleyTool.get("http://www.api-server.example/api/ware_comment/list_by_user", map, new VolleyTool.HTTPListener() {
                @Override
                public <T> void onResponse(T t, int what) {
                    MassageBean massageBean = (MassageBean) t;
                    if (massageBean != null) {
                        if (massageBean.getCode() == 0) {
                            // Only a page-0 response clears the list; page 2, for example, appends
                            // items 21–30 after the 20 already shown.
                            if (currentPage == 0) {
                                data.clear();
                            }
                            adapter.data.addAll(massageBean.getData().getContent());
                            adapter.notifyDataSetChanged();
                        } else {
                            showLongMsg(massageBean.getMessage());
                            // Undoes the pull listener's increment so the next pull asks for the
                            // same page again, and keeps the index from going below 0.
                            if (currentPage > 0) {
                                currentPage--;
                            }
                        }
                        rv.setLoadFinish();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError, int what) {
                    showLongMsg(volleyError.getMessage());
                    // Same rollback as for a non-zero code, so a failed load-more does not skip a
                    // page.
                    if (currentPage > 0) {
                        currentPage--;
                    }
                    rv.setLoadFinish();
                }
            }, 0, MassageBean.class);
        }
    }

}
