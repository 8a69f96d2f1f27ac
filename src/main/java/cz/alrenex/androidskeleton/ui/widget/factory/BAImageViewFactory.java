/*
 * Builds a display view for one gallery item, chosen by the item's runtime type. A single IImage
 * or a plain href string becomes a bare ImageView, while a BAHrefContainer inflates a two-image
 * layout and fills it with the container's before and after hrefs. Picasso loads each image
 * asynchronously, so the view is returned before any bitmap arrives. On request, the pair's images
 * go through a height-limiting transform sized from a dimension resource. A null or unsupported
 * object gives a null view and an error log entry, so callers must handle null.
 */
package cz.alrenex.androidskeleton.ui.widget.factory;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.BAHrefContainer;
import cz.alrenex.androidskeleton.domain.model.IImage;
import cz.alrenex.androidskeleton.utils.BitmapUtils;

public class BAImageViewFactory {
    public static final String TAG = BAImageViewFactory.class.getName();

    public View createView(Object object, LayoutInflater inflater, boolean transformToFixedHeight) {
        View view = null;

        if(object == null){
            Log.e(TAG, "Cannot create BAFragment. Object is null");
        } else {
            // The dimension resource is truncated to whole pixels, and only the plain-string
            // branch uses it, putting the same padding on all four sides.
            final int padding = (int)inflater.getContext().getResources().getDimension(R.dimen.medium_gap);

            if(object instanceof IImage){
                IImage image = (IImage) object;
                view = new ImageView(inflater.getContext());
                loadImageInto(inflater.getContext(), image.getHref(), (ImageView) view);
            } else if(object instanceof BAHrefContainer){
                BAHrefContainer baContainer = (BAHrefContainer) object;
                // The layout is inflated with a null parent, so its root is not attached to any
                // container here and the caller has to add the returned view itself.
                view = inflater.inflate(R.layout.fragment_ba_image, null);

                ImageView before = (ImageView)view.findViewById(R.id.image_before);
                ImageView after = (ImageView)view.findViewById(R.id.image_after);

                // The flag affects only the before/after pair; single images always load at their
                // natural size.
                if (transformToFixedHeight) {
                    loadTransformedImageInto(inflater.getContext(), baContainer.getBeforeHref(), before);
                    loadTransformedImageInto(inflater.getContext(), baContainer.getAfterHref(), after);
                } else {
                    loadImageInto(inflater.getContext(), baContainer.getBeforeHref(), before);
                    loadImageInto(inflater.getContext(), baContainer.getAfterHref(), after);
                }

            } else if(object instanceof String){
                String href = (String) object;
                view = new ImageView(inflater.getContext());
                view.setPadding(padding, padding, padding, padding);
                loadImageInto(inflater.getContext(), href, (ImageView) view);
            } else {
                Log.e(TAG, "Cannot create BAFragment from " + object.getClass().getName());
            }
        }

        return view;
    }

    private void loadImageInto(Context ctx, String href, ImageView imageView){
        Picasso.with(ctx)
            .load(href)
            .into(imageView);
    }

    private void loadTransformedImageInto(Context ctx, String href, ImageView imageView){
        Picasso.with(ctx)
            .load(href)
            .transform(new BitmapUtils.SpecificHeightImageTransform((int)ctx.getResources().getDimension(R.dimen.add_review_photos_height)))
            .into(imageView);
    }
}
