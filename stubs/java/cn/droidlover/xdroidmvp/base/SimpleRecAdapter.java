/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView adapter over a list of data, one item layout ({@link #getLayoutId()}) whose holder
 * {@link #newViewHolder(View)} makes. Subclasses bind {@link #data} and may tell clicks to the
 * {@link RecyclerItemCallback} set with {@link #setRecItemClick(RecyclerItemCallback)}.
 */
public abstract class SimpleRecAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {

    protected Context context;
    protected List<T> data = new ArrayList<>();
    private RecyclerItemCallback<T, F> recItemClick;

    public SimpleRecAdapter(Context context) {
        this.context = context;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    public abstract F newViewHolder(View itemView);

    public abstract int getLayoutId();

    @Override
    public F onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return newViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Shows {@code data} in place of what the list held. */
    public void setData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Shows {@code data} in place of what the list held. */
    public void setData(T[] data) {
        setData(data == null ? null : Arrays.asList(data));
    }

    /** Adds {@code data} at the end of the list. */
    public void addData(List<T> data) {
        if (data != null) {
            int start = this.data.size();
            this.data.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /** Adds {@code data} at the end of the list. */
    public void addData(T[] data) {
        if (data != null) {
            addData(Arrays.asList(data));
        }
    }

    /** Adds one element at the end of the list. */
    public void addElement(T element) {
        data.add(element);
        notifyItemInserted(data.size() - 1);
    }

    /** Puts {@code element} at {@code position} in place of the one there. */
    public void updateElement(T element, int position) {
        data.set(position, element);
        notifyItemChanged(position);
    }

    /** Empties the list. */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setRecItemClick(RecyclerItemCallback<T, F> recItemClick) {
        this.recItemClick = recItemClick;
    }

    public RecyclerItemCallback<T, F> getRecItemClick() {
        return recItemClick;
    }
}
