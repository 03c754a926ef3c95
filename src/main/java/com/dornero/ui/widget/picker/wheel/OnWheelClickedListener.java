package com.dornero.ui.widget.picker.wheel;

public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
