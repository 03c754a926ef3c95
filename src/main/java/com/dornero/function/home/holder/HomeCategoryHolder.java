/*
 * Holder for the category block. The constructor looks up four category images and a "more" text
 * view by id, then copies the images into mExtCateImages so callers can fill all four by index in
 * a loop.
 */
package com.dornero.function.home.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class HomeCategoryHolder extends BaseHolder {

    private ImageView mHomeExcCateImage00;
    private ImageView mHomeExcCateImage01;
    private ImageView mHomeExcCateImage10;
    private ImageView mHomeExcCateImage11;
    /**
     * Filled in the constructor in the order image00, image01, image10, image11 at indices 0 to 3.
     */
    public ImageView[] mExtCateImages = new ImageView[4];
    public TextView mHomeCategoryMore;

    public HomeCategoryHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        // Each cast assumes the view type the layout declares under that id; a mismatch throws
        // ClassCastException while the holder is being built.
        mHomeExcCateImage00 = (ImageView) getView(R.id.home_exc_cate_image00);
        mHomeExcCateImage01 = (ImageView) getView(R.id.home_exc_cate_image01);
        mHomeExcCateImage10 = (ImageView) getView(R.id.home_exc_cate_image10);
        mHomeExcCateImage11 = (ImageView) getView(R.id.home_exc_cate_image11);
        mHomeCategoryMore = (TextView) getView(R.id.home_category_more);

        // The array holds the same view references as the private fields, so both lead to the same
        // ImageView objects.
        mExtCateImages[0] = mHomeExcCateImage00;
        mExtCateImages[1] = mHomeExcCateImage01;
        mExtCateImages[2] = mHomeExcCateImage10;
        mExtCateImages[3] = mHomeExcCateImage11;
    }

}
