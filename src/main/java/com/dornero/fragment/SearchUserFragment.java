/*
 * Shows user search results in a vertical list of avatars and nicknames, and opens a user's
 * homepage when a row is tapped. onCreateView must run first: it creates the adapter with an empty
 * list. After that, the host calls onRefresh with a keyword, which fetches the first ten matches
 * over HTTP. On success the callback swaps the adapter's list contents in place and notifies the
 * RecyclerView. The fragment and its adapter share that one list.
 */
package com.dornero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornero.R;
import com.dornero.activity.HomepageActivity;
import com.dornero.beans.UserSearch;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search keyword is not stored; each onRefresh call carries its own keyword.
 */
public class SearchUserFragment extends Fragment {
    private RecyclerView recyclerView;
    private MySeachUserAdapter userAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root is not attached here and the caller
        // attaches the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_user, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        userAdapter = new MySeachUserAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list rather than null, so getData() in the response callback can be
        // cleared and filled, and the list shows zero rows until results arrive.
        userAdapter.setData(new ArrayList<UserSearch.DataBean.ContentBean>());
        recyclerView.setAdapter(userAdapter);
        return view;
    }

    /**
     * Always asks for page 0 with size 10, so only the first ten matches are ever shown. It uses
     * userAdapter, so it only works after onCreateView has run.
     */
    public void onRefresh(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        params.put("size", "10");
        params.put("keyword", content);
        VolleyTool.get("http://www.borrowapp.example/api/search/find_username",params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                UserSearch bean = (UserSearch) t;
                Log.e("TAG", "bean:" + bean.toString());
                // Only code 0 updates the list; any other code, like a failed request, leaves the
                // previous results on screen.
                if (bean.getCode() == 0) {
                    // Clearing and refilling the adapter's own list makes each search replace the
                    // last one instead of appending to it.
                    userAdapter.getData().clear();
                    userAdapter.getData().addAll(bean.getData().getContent());
                    userAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
            }
        }, 0, UserSearch.class);
    }

    private class MySeachUserAdapter extends RecyclerView.Adapter {
        private List<UserSearch.DataBean.ContentBean> data;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated against the RecyclerView parent without attaching, so their layout
            // params come from the item layout.
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.search_user_itme, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Guards against a null list, which only happens if setData was given null.
            if (data != null) {
                UserSearch.DataBean.ContentBean contentBean = data.get(position);
                if (holder instanceof MyViewHolder) {
                    ((MyViewHolder) holder).user_name.setText(contentBean.getNickname());
                    // The avatar field holds a path that is appended to the site host; if loading
                    // fails, the loading drawable is shown in its place.
                    Glide.with(getActivity())
                            .load("http://www.borrowapp.example" + contentBean.getAvatar80())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_picture_loading)
                            .into(((MyViewHolder) holder).user_icon);
                    ((MyViewHolder) holder).parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), HomepageActivity.class);
                            // HomepageActivity receives the tapped user's id under the extra key
                            // "id".
                            intent.putExtra("id", contentBean.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Keeps the given list itself rather than a copy, which is why changes made through
         * getData show up once notifyDataSetChanged is called.
         */
        public void setData(List<UserSearch.DataBean.ContentBean> data) {
            this.data = data;
        }

        public List<UserSearch.DataBean.ContentBean> getData() {
            return data;
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView user_icon;
        public TextView user_name;
        public RelativeLayout parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            user_icon = (ImageView) itemView.findViewById(R.id.user_icon);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            parent = (RelativeLayout) itemView.findViewById(R.id.parent);
        }
    }
}
