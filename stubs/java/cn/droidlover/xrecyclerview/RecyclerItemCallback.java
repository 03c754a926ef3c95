/* Replacement for XRecyclerView (cn.droidlover.xrecyclerview), which no registry serves: written from the app's calls. */
package cn.droidlover.xrecyclerview;

/**
 * Told of a click on an item of a list: its position, its data, a tag saying which part of the
 * item was clicked (the adapter's own codes) and its view holder.
 */
public abstract class RecyclerItemCallback<T, F> {

    public abstract void onItemClick(int position, T model, int tag, F holder);
}
