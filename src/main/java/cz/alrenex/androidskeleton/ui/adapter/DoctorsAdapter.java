/*
 * Shows a list of doctors in a RecyclerView. When load-more is enabled, the list ends with one
 * extra progress row. Each doctor row shows the avatar, the name with the search query
 * highlighted, the certifications, the review summary and an online indicator. Sections are hidden
 * when they have no data. Row counting and view types depend on two things the caller sets: the
 * load-more flag and the current query. changeDoctorPresence updates the online state of one
 * doctor in place and refreshes only that row.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.DoctorPresence;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseRecyclerViewAdapter;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

public class DoctorsAdapter extends BaseRecyclerViewAdapter<UserObject, DoctorsAdapter.ViewHolder> {

    public static final String TAG = DoctorsAdapter.class.getName();
    /**
     * This is the search text that gets highlighted in doctor names. When it is null or empty,
     * names are shown unmarked.
     */
    private String mQuery;
    /**
     * When true, one progress row is added after the data. Setting it does not notify the list, so
     * the caller has to trigger a refresh.
     */
    private boolean mLoadMoreEnabled;

    public DoctorsAdapter(Context context, List<UserObject> items, String query) {
        super(context, items);
        mQuery = query;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DoctorsAdapter.ViewHolder holder;
        // View type 4 comes from getItemViewType for the trailing progress row; every other type
        // inflates a doctor row.
        if (viewType == 4) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_progress, parent, false);
            holder = new ProgressHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doctor, parent, false);
            holder = new ItemHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Progress holders are not bound at all. For a doctor row, every view's visibility is set
        // on each bind, because recycled holders keep whatever state the previous doctor left
        // behind.
        if (holder instanceof ItemHolder) {
            UserObject userObject = getItem(position);
            ((ItemHolder) holder).avatar.setUser(userObject);

            ((ItemHolder) holder).name.setText(markSearchedWord(userObject.getName()));

            // The certification view is hidden when the formatted string is null or empty, so it
            // leaves no blank gap.
            String certification = Utils.certificationString(userObject.getCertifications());
            if (TextUtils.isEmpty(certification)) {
                ((ItemHolder) holder).certification.setVisibility(View.GONE);
            } else {
                ((ItemHolder) holder).certification.setText(certification);
                ((ItemHolder) holder).certification.setVisibility(View.VISIBLE);
            }

            // With null reviews the container is hidden, as with a total of zero.
            if (userObject.getReviews() != null) {
                // The plural resource picks its form from the total and also uses the total as its
                // format argument. A total of 3, for example, selects the "other" form and fills
                // in 3.
                if (userObject.getReviews().getTotal() > 0) {
                    ((ItemHolder) holder).containerReviews.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).ratingValue.setText(userObject.getReviews().getRating() + "");
                    ((ItemHolder) holder).rating.setRating(userObject.getReviews().getRating());
                    ((ItemHolder) holder).reviews.setText(getContext().getResources().getQuantityString(R.plurals.reviews_count, userObject.getReviews().getTotal(), userObject.getReviews().getTotal()));
                } else {
                    ((ItemHolder) holder).containerReviews.setVisibility(View.GONE);
                }
            } else {
                ((ItemHolder) holder).containerReviews.setVisibility(View.GONE);
            }

            ((ItemHolder) holder).online.setVisibility(userObject.isOnline() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Looks for the first doctor whose id matches the presence. It sets the online flag and
     * notifies that one row only when the flag actually changes. A null presence, null data or an
     * unknown id leaves everything unchanged.
     */
    public void changeDoctorPresence(DoctorPresence presence) {
        if (presence != null && getData() != null) {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                UserObject u = getData().get(i);
                if (u.getId() == presence.getDoctorId()) {
                    if (u.isOnline() != presence.isOnline()) {
                        u.setOnline(presence.isOnline());
                        notifyItemChanged(i);
                    }
                    // Ids are treated as unique, so the search stops at the first match, whether
                    // or not anything changed.
                    return;
                }
            }
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }


    @Override
    public int getItemCount() {
        // Null data gives 0 rows. Otherwise, for example, 10 doctors give 11 rows with load-more
        // on and 10 with it off.
        return getData() == null ? 0 : mLoadMoreEnabled ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // 4 marks the trailing progress row, 5 a regular doctor row
        return mLoadMoreEnabled && position == getItemCount() - 1 ?
                4 : 5;
    }

    /**
     * Colours only the first match of the query in the name, matching without regard to case. For
     * example, "Jan Novak" with the query "nov" gives index 4, so characters 4 to 6 take the
     * primary colour. When there is no match or no query, the plain string is returned.
     */
    private CharSequence markSearchedWord(String string) {
        CharSequence text = string;
        if (!TextUtils.isEmpty(mQuery)) {
            int index = string.toLowerCase().indexOf(mQuery.toLowerCase());
            if (index != -1) {
                SpannableString foundString = new SpannableString(string);
                ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_primary));
                // Exclusive-exclusive means text inserted at either edge of the span would not
                // take the colour.
                foundString.setSpan(span, index, index + mQuery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text = foundString;
            }
        }
        return text;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    public class ProgressHolder extends ViewHolder {

        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Its views are filled in by name through the matching injector class, and they are read
     * directly in onBindViewHolder.
     */
    public class ItemHolder extends ViewHolder {
        @InjectView(R.id.avatar)
        public AvatarWidget avatar;
        @InjectView(R.id.text_name)
        public TextView name;
        @InjectView(R.id.text_certification)
        public TextView certification;
        @InjectView(R.id.text_rating_value)
        public TextView ratingValue;
        @InjectView(R.id.rating_doctor)
        public RatingBar rating;
        @InjectView(R.id.text_reviews)
        public TextView reviews;
        @InjectView(R.id.indicator_online)
        public View online;
        @InjectView(R.id.container_reviews)
        public LinearLayout containerReviews;

        public ItemHolder(View view) {
            super(view);
        }
    }
}
