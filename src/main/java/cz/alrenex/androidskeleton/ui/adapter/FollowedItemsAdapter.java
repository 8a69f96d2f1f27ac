/*
 * Shows followed treatments and followed users as one flat list of rounded text chips built in
 * code. Positions below the treatment count map to treatments, and the rest map to users offset by
 * that count, so both lists share one index space and one view type. Each setter swaps the list
 * reference and redraws everything. The listener is called only from treatment chips, and only
 * when the adapter was made removable and given a listener.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.ui.fragment.IFollowTreatmentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of the followed treatments, then of the followed users. When removable, a tap on a
 * treatment's chip asks the listener to unfollow it.
 */
public class FollowedItemsAdapter extends RecyclerView.Adapter<FollowedItemsAdapter.ChipHolder> {

    public static final String TAG = FollowedItemsAdapter.class.getName();

    private final boolean mRemovable;
    private final IFollowTreatmentListener mListener;
    /**
     * Both lists start empty so getItemCount works before any setter runs. The setters expect
     * non-null lists, since getItemCount calls size on both.
     */
    private List<Treatment> mFollowedTreatments = new ArrayList<>();
    private List<User> mFollowedUsers = new ArrayList<>();

    public FollowedItemsAdapter(boolean removable) {
        this(removable, null);
    }

    public FollowedItemsAdapter(boolean removable, IFollowTreatmentListener listener) {
        mRemovable = removable;
        mListener = listener;
    }

    /**
     * Returns the stored list itself. Changes made through it are not shown until a setter or a
     * notify call.
     */
    public List<Treatment> getFollowedTreatments() {
        return mFollowedTreatments;
    }

    public void setFollowedTreatments(List<Treatment> followedTreatments) {
        mFollowedTreatments = followedTreatments;
        notifyDataSetChanged();
    }

    public void setFollowedUsers(List<User> followedUsers) {
        mFollowedUsers = followedUsers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Treatments come first, then users. For example, 2 treatments and 3 users give 5 chips.
        return mFollowedTreatments.size() + mFollowedUsers.size();
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        // All spacing comes from one dimension. With a gap of 8px, the margins are 4px, the side
        // padding 16px, the vertical padding 8px and the corner radius 32px.
        int gap = parent.getResources().getDimensionPixelSize(R.dimen.small_gap);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        chip.setLayoutParams(params);
        chip.setPadding(gap * 2, gap, gap * 2, gap);
        chip.setCompoundDrawablePadding(gap);
        chip.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.black));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(parent.getContext(), R.color.light_grey));
        background.setCornerRadius(gap * 4);
        chip.setBackground(background);
        return new ChipHolder(chip);
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        // With 2 treatments, positions 0 and 1 are treatments and position 2 is user 0.
        if (position < mFollowedTreatments.size()) {
            Treatment treatment = mFollowedTreatments.get(position);
            holder.mText.setText(treatment.getName());
            // Both conditions are needed. A removable adapter made with the one-argument
            // constructor shows no close icon and ignores taps.
            boolean removable = mRemovable && mListener != null;
            holder.mText.setCompoundDrawablesWithIntrinsicBounds(0, 0, removable ? R.drawable.x : 0, 0);
            // Chips are recycled across both kinds, so each branch sets the text, icon and click
            // listener on every bind, clearing whatever an earlier binding left.
            holder.mText.setOnClickListener(removable ? v -> mListener.unfollowTreatment(treatment) : null);
        } else {
            // Subtracting the treatment count turns the shared position into a user index.
            holder.mText.setText(mFollowedUsers.get(position - mFollowedTreatments.size()).getName());
            holder.mText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mText.setOnClickListener(null);
        }
    }

    static class ChipHolder extends RecyclerView.ViewHolder {

        final TextView mText;

        ChipHolder(TextView itemView) {
            super(itemView);
            mText = itemView;
        }
    }
}
