/*
 * Stub row holder: it passes the parent and layout resource to BaseHolder and keeps no view
 * references.
 */
package com.dornero.function.category.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.dornero.ui.base.BaseHolder;

public class ClassificationNormalStubHolder extends BaseHolder {


    public ClassificationNormalStubHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }
}
