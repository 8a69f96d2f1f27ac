/*
 * Shows one pair of before and after images per row, loading each pair's two links with Picasso
 * into the holder's image views with a rounding transformation. All rows come from one layout, and
 * addItems appends further pairs to the existing data and refreshes the whole list.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.BAHrefContainer;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseRecyclerViewAdapter;
import cz.alrenex.androidskeleton.ui.transformation.RoundedTransformation;

import java.util.ArrayList;
import java.util.List;

public class TreatmentBAImagesAdapter extends BaseRecyclerViewAdapter<BAHrefContainer, TreatmentBAImagesAdapter.ViewHolder> {

	public static final String TAG = TreatmentBAImagesAdapter.class.getName();

	public TreatmentBAImagesAdapter(Context context, List<BAHrefContainer> data) {
		super(context, data);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final BAHrefContainer item = getItem(position);
		// Both loads use radius 5, and each of the after image's four flags is the inverse of the
		// before image's; loading into a reused view replaces its earlier pending request.
		Picasso.with(getContext()).load(item.getBeforeHref())
		       .transform(new RoundedTransformation(getContext(), 5, false, true, false, true))
		       .into(holder.imageBefore);
		Picasso.with(getContext()).load(item.getAfterHref())
		       .transform(new RoundedTransformation(getContext(), 5, true, false, true, false))
		       .into(holder.imageAfter);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_treatment_images, parent, false);
		return new ViewHolder(v);
	}

	public void addItems(ArrayList<BAHrefContainer> imageItems) {
		// Appends to the list from getData and then redraws every row, since notifyDataSetChanged
		// reports no item positions.
		getData().addAll(imageItems);
		notifyDataSetChanged();
	}

	public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

		@InjectView(R.id.image_before)
		public ImageView imageBefore;

		@InjectView(R.id.image_after)
		public ImageView imageAfter;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

}
