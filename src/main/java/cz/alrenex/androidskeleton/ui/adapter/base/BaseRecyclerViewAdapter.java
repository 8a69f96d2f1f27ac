/*
 * Holds the context, the item list and an optional click listener for its subclasses. Subclass
 * holders extend the inner ViewHolder, whose constructor injects annotated view fields with
 * ButterKnife and sets a row click listener. That listener looks up the item at the holder's
 * current adapter position. Because ViewHolder is an inner class, each tap reads the adapter's
 * list and listener as they are at that moment.
 */
package cz.alrenex.androidskeleton.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import butterknife.ButterKnife;

/**
 * RecyclerView adapter over a list of items; a tap on an item's row is handed to the item click
 * listener.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public static final String TAG = BaseRecyclerViewAdapter.class.getName();

    private final Context mContext;
    private List<T> mData;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        // Only swaps the reference. Callers must notify the adapter themselves for the change to
        // be shown.
        mData = data;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be made before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns -1 while the holder has no position, for example
                // during removal, and the range check then ignores the tap.
                int position = getAdapterPosition();
                if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                    mOnItemClickListener.onItemClick(getItem(position));
                }
            });
        }
    }
}
