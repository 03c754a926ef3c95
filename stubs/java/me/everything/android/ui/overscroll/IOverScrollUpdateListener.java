/* Replacement for overscroll-decor (me.everything.android.ui.overscroll), which no registry serves: written from the app's calls. */
package me.everything.android.ui.overscroll;

public interface IOverScrollUpdateListener {

    /**
     * @param decor  the effect that moved
     * @param state  one of the IOverScrollState values
     * @param offset how far the view stands off its place, in pixels: above 0 past the start (pulled
     *               down), below 0 past the end (pushed up), 0 at rest
     */
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
