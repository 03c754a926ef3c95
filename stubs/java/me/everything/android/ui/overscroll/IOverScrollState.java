/* Replacement for overscroll-decor (me.everything.android.ui.overscroll), which no registry serves: written from the app's calls. */
package me.everything.android.ui.overscroll;

/**
 * The states an over-scroll effect reports to its IOverScrollUpdateListener.
 */
public interface IOverScrollState {
    /** Not over-scrolled. */
    int STATE_IDLE = 0;
    /** Dragged past the start (the top of a vertical view). */
    int STATE_DRAG_START_SIDE = 1;
    /** Dragged past the end (the bottom of a vertical view). */
    int STATE_DRAG_END_SIDE = 2;
    /** Let go: going back to rest. */
    int STATE_BOUNCE_BACK = 3;
}
