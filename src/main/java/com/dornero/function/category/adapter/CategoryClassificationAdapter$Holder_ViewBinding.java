/*
 * Binds the holder's checked text view: the constructor finds the required view with id
 * item_classification in the source view and stores it on the target, and unbind clears that field
 * and the target.
 */
package com.dornero.function.category.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.R;

public class CategoryClassificationAdapter$Holder_ViewBinding<T extends CategoryClassificationAdapter.Holder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public CategoryClassificationAdapter$Holder_ViewBinding(T target, View source)
  {
    this.target = target;

    target.mItemClassification = Utils.findRequiredViewAsType(source, R.id.item_classification, "field 'mItemClassification'", AppCompatCheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind call fails here, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemClassification = null;

    this.target = null;
  }
}
