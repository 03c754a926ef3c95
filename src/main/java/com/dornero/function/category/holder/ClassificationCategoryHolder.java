/*
 * Holds the picture and name views of a category row. Field initializers fetch both through
 * getView; they run after the BaseHolder constructor returns, in declaration order.
 */
package com.dornero.function.category.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ClassificationCategoryHolder extends BaseHolder {

    public ClassificationCategoryHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }


    public ImageView mItemClassificationCategoryPic = getView(R.id.item_classification_category_pic);
    public TextView mItemClassificationCategoryName = getView(R.id.item_classification_category_name);
}
