/*
 * Holds a normal classification row's picture, title, description and price views. Field
 * initializers fetch each view by id through getView, so all four lookups run after the BaseHolder
 * constructor returns.
 */
package com.dornero.function.category.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ClassificationNormalHolder extends BaseHolder {


    public ClassificationNormalHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    public ImageView mItemClassificationPic = getView(R.id.item_classification_pic);
    public TextView mItemClassificationTitle = getView(R.id.item_classification_title);
    public TextView mItemClassificationDesc = getView(R.id.item_classification_desc);
    public TextView mItemClassificationPrice = getView(R.id.item_classification_price);
}
