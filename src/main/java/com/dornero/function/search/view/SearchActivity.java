/*
 * Hosts the search screen: a keyword field, a type spinner and a content frame that shows one
 * result fragment at a time. When launched with a keyword extra, it fills the field and shows
 * goods results at once; otherwise the user types a keyword and presses the keyboard's search
 * action. The spinner position, kept in selectType, picks the result kind: position 0 shows
 * SearchFragment's goods tabs, and any other position shows BusinessSearchResultFragment. Each
 * search replaces the fragment in the frame with a new one and hides the soft keyboard, and the
 * cancel button pops the screen.
 */
package com.dornero.function.search.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.HideShowSoftInputUtil;
import com.dornero.utils.ScreenKit;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.search_func_cancel)
    TextView mSearchFuncCancel;
    @BindView(R.id.search_func_search_keyword)
    EditText mSearchFuncSearchKeyword;
    @BindView(R.id.search_content)
    FrameLayout mSearchContent;
    @BindView(R.id.search_func_search_type_chooser)
    AppCompatSpinner mSearchFuncSearchTypeChooser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        // This search runs before the spinner is set up and always shows goods results, because
        // selectType is still 0 at this point.
        if (getIntent().hasExtra("keyword")) {
            String keyword = getIntent().getStringExtra("keyword");
            mSearchFuncSearchKeyword.setText(keyword);
            showWareSearchResult(keyword);
        }
        final String[] mItems = getResources().getStringArray(R.array.search_type);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                SearchActivity.this, android.R.layout.simple_spinner_item, mItems) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                // Each drop-down row is inflated fresh, ignoring convertView, so its color follows
                // the current selection: the selected position gets white text and the others the
                // dark normal color.
                View view = LayoutInflater.from(context).inflate(R.layout.item_spinner_list, parent, false);
                TextView item = (TextView) view.findViewById(R.id.text);
                if (mSearchFuncSearchTypeChooser.getSelectedItemPosition() == position) {
                    item.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    item.setTextColor(context.getResources().getColor(R.color.normal_text_color_dark));
                }
                item.setText(mItems[position]);
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.item_spinner_list);
        mSearchFuncSearchTypeChooser.setAdapter(adapter);
        mSearchFuncSearchTypeChooser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; nothing is searched until the keyboard search action
                // fires.
                selectType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Moves the drop-down 46dp down, converted to pixels for the screen density.
        mSearchFuncSearchTypeChooser.setDropDownVerticalOffset(ScreenKit.dp2px(context, 46));
        mSearchFuncSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling. An empty keyword is still searched.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (selectType == 0) {
                        showWareSearchResult(mSearchFuncSearchKeyword.getText().toString());
                    } else {
                        showBusinessSearchResult(mSearchFuncSearchKeyword.getText().toString());
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Spinner position last selected. The default of 0 means goods search.
     */
    private int selectType;

    private void showBusinessSearchResult(String keyword) {
        BusinessSearchResultFragment searchFragment = new BusinessSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        searchFragment.setArguments(bundle);
        // replace drops whatever result fragment was in search_content, so only the latest search
        // stays on screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_content, searchFragment)
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                .commit();
        // Focus stays on the keyword field while the keyboard hides, so the user can edit the
        // keyword and search again.
        mSearchFuncSearchKeyword.requestFocus();
        HideShowSoftInputUtil.hideSoftKeyboard(mSearchFuncSearchKeyword, context);
    }

    /**
     * Public, unlike the business variant. It builds the goods result fragment with the same
     * keyword argument.
     */
    public void showWareSearchResult(String keyword) {
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        searchFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.search_content, searchFragment)
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                .commit();
        mSearchFuncSearchKeyword.requestFocus();
        HideShowSoftInputUtil.hideSoftKeyboard(mSearchFuncSearchKeyword, context);
    }

    @OnClick(R.id.search_func_cancel)
    void onCancel() {
        Router.pop(context);
    }
}
