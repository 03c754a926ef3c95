/* Replacement for flowlayout (com.zhy.view.flowlayout), which no registry serves: written from the app's calls. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout of tags: its tag views are laid out in rows. (The app only finds it in a layout;
 * it gives it no adapter or listeners.)
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
