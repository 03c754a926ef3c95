/* Replacement for overscroll-decor (me.everything.android.ui.overscroll), which no registry serves: written from the app's calls. */
package me.everything.android.ui.overscroll.adapters;

import android.view.View;
import android.widget.ScrollView;

/**
 * Tells an over-scroll effect about a ScrollView: the view, and whether it stands at its top or bottom end.
 */
public class ScrollViewOverScrollDecorAdapter {

    private final ScrollView mView;

    public ScrollViewOverScrollDecorAdapter(ScrollView view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    public boolean isInAbsoluteStart() {
        return !mView.canScrollVertically(-1);
    }

    public boolean isInAbsoluteEnd() {
        return !mView.canScrollVertically(1);
    }
}
