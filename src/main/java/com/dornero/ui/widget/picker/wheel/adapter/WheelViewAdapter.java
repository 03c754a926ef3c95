package com.dornero.ui.widget.picker.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Default wheel adapter interface
 * <p>
 * Interface for custom wheel view adapter
 * <p>
 * The implementation could provide view item or just the item data on demand. If the user provides the View item, the wheel view widget just
 * displays it. Otherwise wheel view adapter renderer takes this responsibility.
 */
public interface WheelViewAdapter {
    /**
     * Returns a view for the item
     * There is no need to create a new view. Instead, an existing view object may be reused.
     * If this method returns null, then the wheel view uses default renderer to render the item view using the item text.
     *
     * @param index       the item index
     * @param convertView an old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns count of items in adapter.
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Returns a view for an empty item
     *
     * @param convertView an old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered
     * with this adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the observer to be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
