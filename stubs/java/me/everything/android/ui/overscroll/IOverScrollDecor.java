/* Replacement for overscroll-decor (me.everything.android.ui.overscroll), which no registry serves: written from the app's calls. */
package me.everything.android.ui.overscroll;

/**
 * An over-scroll effect put on a view; handed to the update listener as the source of each update.
 */
public interface IOverScrollDecor {
}
