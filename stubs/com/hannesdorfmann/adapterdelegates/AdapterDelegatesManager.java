// Stand-in for AdapterDelegates 1.x's AdapterDelegatesManager (com.hannesdorfmann.adapterdelegates), which
// no registry serves: finds the delegate for a row or a view type and hands the adapter calls to it.
package com.hannesdorfmann.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

public class AdapterDelegatesManager<T> {

    private final SparseArray<AbsAdapterDelegate<T>> mDelegates = new SparseArray<>();

    public AdapterDelegatesManager<T> addDelegate(@NonNull AbsAdapterDelegate<T> delegate) {
        int viewType = delegate.getItemViewType();
        if (mDelegates.get(viewType) != null) {
            throw new IllegalArgumentException("An AdapterDelegate is already registered for view type " + viewType);
        }
        mDelegates.put(viewType, delegate);
        return this;
    }

    public int getItemViewType(@NonNull T items, int position) {
        for (int i = 0; i < mDelegates.size(); i++) {
            AbsAdapterDelegate<T> delegate = mDelegates.valueAt(i);
            if (delegate.isForViewType(items, position)) {
                return delegate.getItemViewType();
            }
        }
        throw new IllegalArgumentException("No AdapterDelegate for the item at position " + position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDelegate(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        getDelegate(holder.getItemViewType()).onBindViewHolder(items, position, holder);
    }

    private AbsAdapterDelegate<T> getDelegate(int viewType) {
        AbsAdapterDelegate<T> delegate = mDelegates.get(viewType);
        if (delegate == null) {
            throw new IllegalArgumentException("No AdapterDelegate registered for view type " + viewType);
        }
        return delegate;
    }
}
