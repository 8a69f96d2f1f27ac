/*
 * Shows search results as a capped list of rows, each showing the name of a destination or
 * treatment with the first match of the current query colored. The query is set at construction or
 * through setQuery and is read during binding, so a new query shows only on rows bound after it
 * changes.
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
import android.widget.TextView;

import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseRecyclerViewAdapter;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

public class SearchAdapter<T> extends BaseRecyclerViewAdapter<T, SearchAdapter<T>.ViewHolder> {

	public static final String TAG = SearchAdapter.class.getName();

	private String mQuery;

	public SearchAdapter(Context context, List<T> data, String q) {
		super(context, data);
		mQuery = q;
	}

	public void setQuery(String q) {
		mQuery = q;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_search, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Items of any other type get no text, and a recycled row's previous text is cleared.
		if (getItem(position) instanceof UserObject.Address.Destination) {
			holder.text.setText(markSearchedWord(((UserObject.Address.Destination) getItem(position)).getName()));
		} else if (getItem(position) instanceof Treatment) {
			holder.text.setText(markSearchedWord(((Treatment) getItem(position)).getName()));
		} else {
			holder.text.setText(null);
		}
	}

	@Override
	public int getItemCount() {
		// Caps the row count at 50: 120 items give 50 rows, while 30 items give 30.
		return super.getItemCount() < 50 ? super.getItemCount() : 50;
	}

	public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

		@InjectView(R.id.text)
		public TextView text;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Matching ignores case and accents in both strings, and only the first occurrence is colored;
	 * an empty or null query returns the text unchanged.
	 */
	private CharSequence markSearchedWord(final String text) {
		if (!TextUtils.isEmpty(mQuery)) {
			final int startIndex = Utils.stripAccents(text.toLowerCase()).indexOf(Utils.stripAccents(mQuery.toLowerCase()));
			if (startIndex != -1) {
				Spannable textToSet = new SpannableString(text);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(
						R.color.color_primary));
				// The span starts at the found index and runs for the query's own length; for
				// example, text Praha and query pr give index 0, so the characters Pr are colored.
				textToSet.setSpan(colorSpan, startIndex, startIndex + mQuery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				return textToSet;
			}
		}
		return text;
	}

}
