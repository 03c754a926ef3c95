/*
 * Connects a ProductMessageDetailActivity to its layout. The constructor looks up the title text,
 * the message list container and the message input by id and stores them in the activity's fields.
 * It then attaches debounced click listeners that call onSendClick for the send button and onClose
 * for the back button. The two clickable views are kept in fields so unbind can detach their
 * listeners later. unbind nulls every bound field and listener and clears the target, so a second
 * call throws.
 */
package com.dornero.function.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;

public class ProductMessageDetailActivity_ViewBinding<T extends ProductMessageDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Send-button view, kept only so unbind can remove its click listener.
     */
    private View view2131689772;

    private View view2131690301;

    @UiThread
    public ProductMessageDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mMessageDetailContent = Utils.findRequiredViewAsType(source, R.id.message_detail_content, "field 'mMessageDetailContent'", XRecyclerContentLayout.class);
        target.mMessageDetailFuncMsg = Utils.findRequiredViewAsType(source, R.id.message_detail_func_msg, "field 'mMessageDetailFuncMsg'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.message_detail_func_btn, "method 'onSendClick'");
        view2131689772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_func_back, "method 'onClose'");
        view2131690301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and the check turns a repeat call into an
        // explicit error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;
        target.mMessageDetailContent = null;
        target.mMessageDetailFuncMsg = null;

        view2131689772.setOnClickListener(null);
        view2131689772 = null;
        view2131690301.setOnClickListener(null);
        view2131690301 = null;

        this.target = null;
    }
}
