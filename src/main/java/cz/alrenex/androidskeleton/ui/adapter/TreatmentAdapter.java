/*
 * Lists treatment objects as rows that each show one name, inflating one row layout per holder and
 * binding its title view through ButterKnife in the holder constructor.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseRecyclerViewAdapter;

import java.util.List;

public class TreatmentAdapter extends BaseRecyclerViewAdapter<TreatmentObject, TreatmentAdapter.ViewHolder> {

	public static final String TAG = TreatmentAdapter.class.getName();

	public TreatmentAdapter(Context context, List<TreatmentObject> data) {
		super(context, data);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final TreatmentObject treatment = getItem(position);
		holder.title.setText(treatment.getName());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates against the parent without attaching, because the RecyclerView adds the row
		// itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doctor_treatments, parent, false);
		return new ViewHolder(v);
	}

	public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

		@InjectView(R.id.text_item_doctor_treatments)
		public TextView title;

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills title from the row view, so onBindViewHolder can set text without looking the
			// view up on each bind.
			ButterKnife.inject(this, itemView);
		}
	}
}
