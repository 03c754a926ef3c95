package com.dornero.ui.widget.picker.wheel;

/**
 * <p>
 * Scrolling listener interface.
 * <p>
 * The onScrollingStarted() method is called when the scrolling is started.
 * <p>
 * The onScrollingFinished() method is called when the scrolling was finished.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel the abstract wheel view whose scrolling was started
     */
    public void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * 
     * @param wheel the abstract wheel view whose scrolling was ended
     */
    public void onScrollingFinished(WheelView wheel);
}
