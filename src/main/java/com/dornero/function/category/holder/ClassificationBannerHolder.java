/*
 * Holds a classification row's banner image view, looked up by a field initializer that runs only
 * after the BaseHolder constructor returns.
 */
package com.dornero.function.category.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ClassificationBannerHolder extends BaseHolder {

    public ClassificationBannerHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    public ImageView mItemClassificationBanner = getView(R.id.item_classification_banner);
}
