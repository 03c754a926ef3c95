/*
 * Searches either goods or users, depending on whether the selector label reads "物品" or "用户", and
 * keeps a history of past keywords in a list under the search box. The search button stores the
 * typed text as the keyword and saves it to history. Tapping a history row reuses that entry as
 * the keyword instead. Either path then starts the matching request. The goods reply comes back to
 * this activity's own onResponse, and the user reply to an inline listener. Both call
 * showFragment, which keeps the four result fragments in one container, hides all but the chosen
 * one, and passes the keyword to the result fragments through onRefresh.
 */
package com.dornero.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.adapter.SearchHistoryAdapter;
import com.dornero.beans.StuffListBean;
import com.dornero.beans.UserSearch;
import com.dornero.fragment.SearchEmptyFragment;
import com.dornero.fragment.SearchResultFilterFragment;
import com.dornero.fragment.SearchUserEmptyFragment;
import com.dornero.fragment.SearchUserFragment;
import com.dornero.utils.SearchHistoryUtils;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements VolleyTool.HTTPListener {

    private EditText editSearch;
    private TextView search;
    private ListView mListView;
    private SearchHistoryAdapter adapter;
    private ArrayList<String> searchHitory;
    private SearchUserFragment mSearchUserFragment;
    private SearchUserEmptyFragment userEmptyFragment;
    private SearchResultFilterFragment mResultFragment;
    private SearchEmptyFragment mEmptyFragment;
    /**
     * Current keyword, read by both search requests and by showFragment; saveHistory fills it from
     * the edit box, and a history tap fills it from the tapped entry.
     */
    public String content;
    private PopupWindow popupWindow;
    private final int SHOP = 0;
    private final int USER = 1;
    /**
     * Its text decides the search type; the popup sets it to "物品" or "用户".
     */
    private TextView tv_xuanze;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        initView();
        initData();
        initListener();
        // Toggles the history list's visibility once the views and adapter are set up.
        showListView();
    }

    // 初始化view
    private void initView() {
        editSearch = (EditText) findViewById(R.id.editSearch);
        search = (TextView) findViewById(R.id.search);
        mListView = (ListView) findViewById(R.id.listView);
        tv_xuanze = (TextView) findViewById(R.id.tv_xuanze);
    }

    // 初始化数据
    private void initData() {
        mResultFragment = new SearchResultFilterFragment();
        mEmptyFragment = new SearchEmptyFragment();
        mSearchUserFragment = new SearchUserFragment();
        userEmptyFragment = new SearchUserEmptyFragment();
        // A null result means no saved history; the footer with the clear button is only added
        // when history exists.
        searchHitory = SearchHistoryUtils.getSearchHistory(this);
        if (searchHitory != null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.history_search_footview, null);
            view.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the list the adapter shows, drops the footer, and stores null in
                    // place of the saved history.
                    searchHitory.clear();
                    adapter.notifyDataSetChanged();
                    mListView.removeFooterView(view);
                    SearchHistoryUtils.saveSearchHistory(SearchActivity.this, null);
                }
            });
            mListView.addFooterView(view);
        } else {
            // Empty list so the adapter always has non-null data.
            searchHitory = new ArrayList<>();
        }
        adapter = new SearchHistoryAdapter(this);
        adapter.setData(searchHitory);
        mListView.setAdapter(adapter);
    }

    private void showListView() {
        // Toggle: a visible list is hidden, and any other state is made visible.
        if (mListView.getVisibility() == View.VISIBLE)
            mListView.setVisibility(View.GONE);
        else
            mListView.setVisibility(View.VISIBLE);
    }


    private void initListener() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the search, since it copies the edit box text into content,
                // which both requests send.
                saveHistory();
                // Any label other than "物品" runs the user search.
                if (tv_xuanze.getText().toString().trim().equals("物品")) {
                    searchResult();
                } else {
                    searchUserResult();
                }

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView footer rows come after the data rows, so a position equal to the data
                // size is the clear-history footer and is ignored.
                if (position >= adapter.getData().size()) return;
                editSearch.setText(adapter.getData().get(position));
                content = adapter.getData().get(position);
                // The list was visible to be tapped, so this toggle hides it.
                showListView();
                if (tv_xuanze.getText().toString().trim().equals("物品")) {
                    searchResult();
                } else {
                    searchUserResult();
                }
            }
        });

        //物品选择按钮
        tv_xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(tv_xuanze);
            }
        });
    }

    // 搜索用户
    private void searchUserResult() {
        // Hides the history list before the user request starts, while the goods search hides it
        // only when its reply arrives.
        mListView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        params.put("size", "10");
        params.put("keyword", content);
        // Uses its own listener so that user replies, parsed as UserSearch, never reach the
        // activity's onResponse, which casts to StuffListBean.
        VolleyTool.get("http://www.backend.example/api/search/find_username", params, new VolleyTool.HTTPListener() {
            @Override
            public <T> void onResponse(T t, int requestCode) {
                UserSearch bean = (UserSearch) t;
                Log.e("TAG", "bean:" + bean.toString());
                if (bean.getCode() == 0) {
                    if (bean.getData().getContent().size() > 0) {
                        // A non-empty first page shows the user result fragment, and showFragment
                        // hands it the keyword.
                        showFragment(mSearchUserFragment);
                    } else {
                        showFragment(userEmptyFragment);
                    }
                } else {
                    showShortMsg(bean.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, int requestCode) {
            }
        }, 0, UserSearch.class);
    }

    // 保存历史
    private void saveHistory() {
        // content is updated even when empty, but only a non-empty keyword is written to history.
        content = editSearch.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            ArrayList<String> history = SearchHistoryUtils.getSearchHistory(this);
            if (history == null) {
                history = new ArrayList<>();
                history.add(0, content);
            } else {
                // Removing any equal entry before inserting at index 0 moves a repeated keyword to
                // the front, e.g. [a, b, c] searched with b becomes [b, a, c].
                for (int i = 0; i < history.size(); i++) {
                    if (content.equals(history.get(i))) {
                        history.remove(history.get(i));
                    }
                }
                history.add(0, content);
            }
            SearchHistoryUtils.saveSearchHistory(this, history);
            // Clears the adapter's old list, then gives it the freshly saved one, so the shown
            // rows match what was stored.
            if (adapter.getData() != null)
                adapter.getData().clear();
            adapter.setData(history);
            adapter.notifyDataSetChanged();
        }
    }

    // 搜索货物
    private void searchResult() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        params.put("size", "10");
        // Goods search uses the parameter "kw" plus type "0", and always asks for the first page
        // of 10.
        params.put("kw", content);
        params.put("type", "0");
        VolleyTool.get("http://www.backend.example/api/search", params, this, 0, StuffListBean.class);
    }

    @Override
    public <T> void onResponse(T t, int requestCode) {
        // Hides the history list once a goods reply arrives.
        mListView.setVisibility(View.GONE);
        StuffListBean bean = (StuffListBean) t;
        if (bean.getCode() == 0) {
            if (bean.getData().getContent().size() > 0) {
                showFragment(mResultFragment);
            } else {
                showFragment(mEmptyFragment);
            }
        } else {
            showShortMsg(bean.getMessage());
        }
    }

    /**
     * 显示fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each branch hides the other three fragments and shows one; a fragment's first showing
        // adds it to fragmentContainer, and later showings reuse the added instance.
        if (fragment instanceof SearchResultFilterFragment) {
            if (!mResultFragment.isAdded()) {
                fragmentTransaction.hide(mEmptyFragment)
                        .hide(mSearchUserFragment)
                        .hide(userEmptyFragment)
                        .add(R.id.fragmentContainer, mResultFragment)
                        .show(mResultFragment).commit();
            } else {
                fragmentTransaction.hide(mEmptyFragment)
                        .hide(mSearchUserFragment)
                        .hide(userEmptyFragment)
                        .show(mResultFragment).commit();
                // The goods result fragment gets the keyword through onRefresh only when it was
                // already added, not on its first add.
                mResultFragment.onRefresh(content);
            }
        } else if (fragment instanceof SearchEmptyFragment) {
            if (!mEmptyFragment.isAdded()) {
                fragmentTransaction.hide(mResultFragment)
                        .hide(mSearchUserFragment)
                        .hide(userEmptyFragment)
                        .add(R.id.fragmentContainer, mEmptyFragment)
                        .show(mEmptyFragment).commit();
            } else {
                fragmentTransaction.hide(mResultFragment)
                        .hide(mSearchUserFragment)
                        .hide(userEmptyFragment)
                        .show(mEmptyFragment).commit();
            }
        } else if (fragment instanceof SearchUserEmptyFragment) {
            if (!userEmptyFragment.isAdded()) {
                fragmentTransaction.hide(mResultFragment)
                        .hide(mEmptyFragment)
                        .hide(mSearchUserFragment)
                        .add(R.id.fragmentContainer, userEmptyFragment)
                        .show(userEmptyFragment).commit();
            } else {
                fragmentTransaction.hide(mResultFragment)
                        .hide(mEmptyFragment)
                        .hide(mSearchUserFragment)
                        .show(userEmptyFragment).commit();
            }
        } else {
            if (!mSearchUserFragment.isAdded()) {
                fragmentTransaction.hide(mEmptyFragment)
                        .hide(mResultFragment)
                        .hide(userEmptyFragment)
                        .add(R.id.fragmentContainer, mSearchUserFragment)
                        .show(mSearchUserFragment).commit();
                // The user result fragment gets the keyword on both its first add and every later
                // showing.
                mSearchUserFragment.onRefresh(content);
            } else {
                fragmentTransaction.hide(mEmptyFragment)
                        .hide(mResultFragment)
                        .hide(userEmptyFragment)
                        .show(mSearchUserFragment).commit();
                mSearchUserFragment.onRefresh(content);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        // Failures of the goods search land here, since the user search has its own listener.
        showShortMsg("服务器忙");
    }

    /**
     * 显示 物品和用户 选择popupwindow
     *
     * @param view
     */
    private void showPopupWindow(final TextView view) {
        // Popup with two options: the complaints view sets the label to "物品" and the help view
        // sets it to "用户", each then dismissing the popup.
        View contentView = getLayoutInflater().inflate(R.layout.searc_pop, null);
        TextView tvComplaints = (TextView) contentView.findViewById(R.id.tv_complaints);
        TextView tvHelp = (TextView) contentView.findViewById(R.id.tv_help);
        tvComplaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setText("物品");
                popupWindow.dismiss();
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setText("用户");
                popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //创建一个PopupWindow:参数1:contentView指定PopupWindow的内容，参数2,3:指定PopupWindow的大小
        // 设置窗口可触摸
        popupWindow.setTouchable(true);
        // 设置一个接口监听（监听用户触摸）
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets each touch continue to the popup's normal handling.
                return false;
            }
        });
        // 如果我们想在Outside外部点击时候消失，我们要使用下面方法
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 调用showAsDropDown的方法来显示PopupWindow
        popupWindow.showAsDropDown(view, 20, 20);
    }
}
