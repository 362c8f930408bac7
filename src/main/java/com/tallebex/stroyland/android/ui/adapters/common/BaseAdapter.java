package com.tallebex.stroyland.android.ui.adapters.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlinx.android.extensions.LayoutContainer;

/**
 * List adapter whose view type is the row's layout id: onCreateViewHolder inflates that layout
 * and hands it to createViewHolder, and each row is drawn by its holder's bind. The adapter keeps
 * the list it is given and changes it in place.
 */
public abstract class BaseAdapter<T, VH extends BaseAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> list;

    public BaseAdapter(List<T> list) {
        this.list = list;
    }

    protected abstract VH createViewHolder(View view, int layoutId);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(position);
    }

    /**
     * The full bind runs first, then the holder sees the payloads (an empty list for a full bind).
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
        holder.bind(position, payloads);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<T> getList() {
        return list;
    }

    public void add(T item) {
        list.add(item);
        notifyItemInserted(list.size() - 1);
    }

    public void addAll(Iterator<T> addIterator) {
        while (addIterator.hasNext()) {
            list.add(addIterator.next());
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        addAll(items.iterator());
    }

    public void remove(T item) {
        int index = list.indexOf(item);
        if (index >= 0) {
            list.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @NonNull
        @Override
        public View getContainerView() {
            return itemView;
        }

        public abstract void bind(int pos);

        /**
         * Called after bind(pos) on every bind; payloads is empty unless the row was changed with
         * one.
         */
        public void bind(int pos, List<Object> payloads) {
        }
    }
}
