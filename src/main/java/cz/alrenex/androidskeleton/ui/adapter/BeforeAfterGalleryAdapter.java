/*
 * Binds each treatment of a before/after images response to a row showing its name and two
 * pictures. The constructor passes the treatment list to the base adapter and keeps only the
 * linked image list for itself. On each bind, the first linked image of the row's treatment that
 * has a positive parent is taken as the after image, and the image whose id equals that parent
 * becomes the before image. Both then go through load, which runs even when no image matched.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.BeforeAfterImagesResponse;
import cz.alrenex.androidskeleton.domain.response.object.ImageObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * One row per treatment of the response, named and previewed by the first before/after pair of
 * the linked images that belongs to it. An after image names its before image as its parent.
 */
public class BeforeAfterGalleryAdapter extends BaseRecyclerViewAdapter<TreatmentObject, BeforeAfterGalleryAdapter.ViewHolder> {

    public static final String TAG = BeforeAfterGalleryAdapter.class.getName();

    private final List<ImageObject> mImages;

    public BeforeAfterGalleryAdapter(Context context, BeforeAfterImagesResponse response) {
        super(context, response.getData().getTreatment());
        // Linked may be absent. A null list makes onBindViewHolder skip both searches and pass
        // null to both loads.
        mImages = response.getLinked() == null ? null : response.getLinked().getImages();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_before_after, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TreatmentObject treatment = getItem(position);
        holder.title.setText(treatment.getName());
        ImageObject after = null;
        ImageObject before = null;
        // Stops at the first match in list order. For example, images [id 5 parent 0, id 6 parent
        // 5] of treatment 3 give id 6 as the after image. An image whose parent is 0 or less
        // counts as a before image and is never picked here.
        for (int i = 0; mImages != null && after == null && i < mImages.size(); i++) {
            ImageObject image = mImages.get(i);
            if (image.getTreatment() == treatment.getId() && image.getParent() > 0) {
                after = image;
            }
        }
        // Runs only when an after image was found, which also means mImages is not null here.
        // Continuing the example, id 5 equals the parent and becomes the before image. The before
        // image's treatment is not checked.
        for (int i = 0; after != null && before == null && i < mImages.size(); i++) {
            if (mImages.get(i).getId() == after.getParent()) {
                before = mImages.get(i);
            }
        }
        load(before, holder.imageBefore);
        load(after, holder.imageAfter);
    }

    private void load(ImageObject image, ImageView view) {
        // Without a href Picasso cancels the row's earlier request and clears the view.
        Picasso.with(getContext()).load(image == null ? null : image.getHref()).into(view);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @InjectView(R.id.text_treatment)
        public TextView title;

        @InjectView(R.id.image_before)
        public ImageView imageBefore;

        @InjectView(R.id.image_after)
        public ImageView imageAfter;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
