/*
 * Fills the three view fields of a MessageFragment from its inflated root view and later clears
 * them. The constructor looks up each id in source and assigns the result to the target. unbind
 * nulls the same fields and drops the target, so each instance is bound once and unbound once.
 */
package com.dornero.function.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.dornero.R;
import com.dornero.view.MarqueeText;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if source lacks the id or holds a view of another type.
    target.mMessageMarqueeText = Utils.findRequiredViewAsType(source, R.id.message_marquee_text, "field 'mMessageMarqueeText'", MarqueeText.class);
    target.mMessageMainContainer = Utils.findRequiredViewAsType(source, R.id.message_main_container, "field 'mMessageMainContainer'", LinearLayout.class);
    target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mMessageContent'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageMarqueeText = null;
    target.mMessageMainContainer = null;
    target.mMessageContent = null;

    this.target = null;
  }
}
