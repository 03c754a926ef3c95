/*
 * Shows a grid of selectable tags fetched from the server and returns the user's choice to the
 * caller. onCreate clears the grid and starts a GET request. onResponse builds one CheckBox per
 * TagBean through createTag, and only afterwards attaches this activity as each box's check
 * listener. onCheckedChanged keeps the checked field as a running count and locks the other boxes
 * once three are chosen. The OK button walks the same grid, collects the names and ids of the
 * checked boxes, and finishes with RESULT_OK.
 */
package com.dornero.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.TagBean;
import com.dornero.beans.TagListBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.VolleyTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class TagActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,VolleyTool.HTTPListener{

    /**
     * Holds only CheckBoxes added by createTag; every loop here casts each child to CheckBox and
     * relies on that.
     */
    private GridLayout glTag;

    /**
     * Count of currently checked boxes; it starts at 0, which matches the unchecked boxes built in
     * onResponse.
     */
    private int checked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        glTag = (GridLayout) findViewById(R.id.gl_tag);

        // Drops any children from the layout file so the grid holds only tag boxes and the
        // CheckBox casts hold.
        glTag.removeAllViews();
        initData();

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> tags = new ArrayList<String>();
                ArrayList<Integer> tagsId = new ArrayList<Integer>();
                for (int i = 0; i < glTag.getChildCount(); i++) {
                    CheckBox cb = (CheckBox) glTag.getChildAt(i);
                    if (cb.isChecked()){
                        tags.add("" + cb.getText().toString());
                        // The tag was stored as a String ("" + id) in createTag, so it is cast to
                        // String and parsed back: id 7 becomes "7", then 7 again.
                        tagsId.add(Integer.valueOf((String) cb.getTag()));
                    }
                }
                // getIntent returns the same Intent both times, so the second setResult carries
                // both the tags and tagsId extras.
                setResult(RESULT_OK, getIntent().putExtra("tags", tags));
                setResult(RESULT_OK, getIntent().putExtra("tagsId", tagsId));
                finish();
            }
        });
    }

    private void initData(){
        // Request code 0 comes back to onResponse, with the body parsed into TagListBean.
        VolleyTool.get("http://app.example/api/tag/list", null, this, 0, TagListBean.class);
    }

    /**
     * Adds the box to the grid at once; its icons arrive later, when each image load completes.
     */
    private void createTag(final String text, final String norBitmapUrl, final String preBitmapUrl, int id){
        CheckBox cb = new CheckBox(this);
        cb.setTag("" + id);
        // gray icon while unchecked, colored icon while checked or pressed
        final StateListDrawable drawable = new StateListDrawable();
        cb.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen._5dp));
        ImageLoader.getInstance().loadImage(norBitmapUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                drawable.addState(new int[]{-android.R.attr.state_checked, -android.R.attr.state_pressed}, new BitmapDrawable(getResources(), loadedImage));
                cb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        });
        ImageLoader.getInstance().loadImage(preBitmapUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The checked-not-pressed and pressed-not-checked states both use the same loaded
                // bitmap.
                drawable.addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_pressed}, new BitmapDrawable(getResources(), loadedImage));
                drawable.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, new BitmapDrawable(getResources(), loadedImage));
                cb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        });
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // With an undefined column and weight 1, each box takes the next free cell and the columns
        // share spare width evenly.
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen._30dp), 0, 0);
        cb.setLayoutParams(params);
        // An empty BitmapDrawable replaces the default check mark, so only the icon and text show
        // the state.
        cb.setButtonDrawable(new BitmapDrawable());
        // The dimension is already in pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling it a
        // second time.
        cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_small_s));
        cb.setTextColor(getResources().getColor(R.color.text_color_nor));
        cb.setText("" + text);
        cb.setGravity(Gravity.CENTER);
        glTag.addView(cb);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: checking a third box makes checked 3, which disables every unchecked box; only
        // the three chosen stay clickable and can still be unchecked.
        if (isChecked) {
            checked++;
            if (checked >= 3) {
                for (int i = 0; i < glTag.getChildCount(); i++) {
                    CheckBox cb = (CheckBox) glTag.getChildAt(i);
                    cb.setEnabled(cb.isChecked());
                }
            }
        } else {
            // Dropping below the limit enables every box again, including those disabled at three.
            checked--;
            for (int i = 0; i < glTag.getChildCount(); i++){
                CheckBox cb = (CheckBox) glTag.getChildAt(i);
                cb.setEnabled(true);
            }
        }
    }

    @Override
    public <T> void onResponse(T response, int requestCode) {
        TagListBean listBean = (TagListBean) response;
        // A non-negative code counts as success; otherwise only the server message is shown and no
        // boxes are built.
        if (listBean.getCode() >= 0){
            for(TagBean tg : listBean.getData()){
                // Icon paths are relative and get the host prefixed; the gray icon is the normal
                // image, and the other icon is used for checked or pressed.
                createTag(tg.getName(), "http://app.example" + tg.getGrayIcon(), "http://app.example" + tg.getIcon(), tg.getId());
            }
            for (int i = 0; i < glTag.getChildCount(); i++){
                CheckBox cb = (CheckBox) glTag.getChildAt(i);
                cb.setOnCheckedChangeListener(this);
            }
        }else{
            showShortMsg(listBean.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {

    }
}
