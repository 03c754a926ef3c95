/*
 * Shows one classification's wares under a title. It reads "title" and "id" from the launching
 * intent and places a ClassificationDetailSearchFragment carrying that id into the detail
 * container. The back icon finishes the activity.
 */
package com.dornero.function.category.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

public class ClassificationDetailActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView mTitleText;

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {

        // Without an "id" extra, the container stays empty and the title is not set.
        if (getIntent().hasExtra("id")) {
            String title = getIntent().getStringExtra("title");
            long id = getIntent().getLongExtra("id", 1);
            mTitleText.setText(title);
            showBusinessSearchResult(id);
        }
    }

    private void showBusinessSearchResult(long id) {
        ClassificationDetailSearchFragment searchFragment = new ClassificationDetailSearchFragment();
        Bundle bundle = new Bundle();
        // The search fragment reads this id from its arguments.
        bundle.putLong("id", id);
        searchFragment.setArguments(bundle);
        // replace removes any fragment already in the container, so only the new search fragment
        // remains.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.category_detail_container, searchFragment)
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                .commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classification_detail;
    }

    @OnClick(R.id.title_func_back)
    void OnClose() {
        finish();
    }
}
