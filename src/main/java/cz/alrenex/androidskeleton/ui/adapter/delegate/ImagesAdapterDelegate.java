/*
 * Renders image-collection feed items as rows for a delegate-based RecyclerView adapter.
 * isForViewType claims ImageCollection items, onCreateViewHolder inflates the row, and
 * onBindViewHolder fills the header, the author line and the image pager and wires up clicks.
 * Avatar taps open a doctor or user profile. Row taps call showFullscreen, which opens a
 * full-screen image dialog, and the pager adapter gets this delegate as its full-screen listener.
 * The activity given to the constructor supplies the inflater and hosts every screen that is
 * opened.
 */
package cz.alrenex.androidskeleton.ui.adapter.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.ImageCollection;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.UnitedImagesPagerAdapter;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.UserProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.UnitedImagesFullScreenDialogFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

public class ImagesAdapterDelegate extends AbsAdapterDelegate<List<IFeedItem>>
        implements IShowFullScreenListener {

    public final static String TAG = ImagesAdapterDelegate.class.getName();

    private final static String IMAGE_DIALOG_FRAGMENT = "image_dialog";

    private final LayoutInflater inflater;
    private final Activity mActivity;

    /**
     * Handed, with the item's author, to each avatar widget on bind.
     */
    private List<FollowedUser> mFollowedUsers;

    public ImagesAdapterDelegate(Activity activity, int viewType, List<FollowedUser> users) {
        super(viewType);
        mFollowedUsers = users;
        this.inflater = activity.getLayoutInflater();
        mActivity = activity;
    }

    /**
     * Only ImageCollection items return true, and the unchecked cast in onBindViewHolder depends
     * on that.
     */
    @Override
    public boolean isForViewType(@NonNull List<IFeedItem> items, int position) {
        return items.get(position) instanceof ImageCollection;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view type given to the constructor only routes rows here; the layout is
        // item_image_collection.
        View v = inflater.inflate(R.layout.item_image_collection, parent, false);
        return new ImageCollectionViewHolder(v);
    }

    @Override
    public void showFullscreen(List<Object> images, int startPosition) {
        // Without a FragmentActivity there is no support fragment manager, so no dialog is shown
        // and only an error is logged.
        FragmentActivity fa = mActivity instanceof FragmentActivity ? (FragmentActivity) mActivity : null;
        if (fa != null) {
            UnitedImagesFullScreenDialogFragment fragment = UnitedImagesFullScreenDialogFragment.getInstance(images, startPosition);
            fragment.show(fa.getSupportFragmentManager(), IMAGE_DIALOG_FRAGMENT);
        } else {
            Log.e(TAG, "Activity isn't instance of FragmentActivity. Can't show detail.");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull List<IFeedItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final ImageCollectionViewHolder vh = (ImageCollectionViewHolder) holder;
        final ImageCollection ic = (ImageCollection) items.get(position);

        vh.avatar.setUsers(ic.getAuthor(), mFollowedUsers);
        // The title comes from the first image, falling back to the treatment name when that title
        // is null or empty. get(0) needs the collection to hold at least one image.
        if (TextUtils.isEmpty(ic.getImage().get(0).getTitle())) {
            vh.title.setText(ic.getTreatment().getName());
        } else {
            vh.title.setText(ic.getImage().get(0).getTitle());
        }

        vh.mTxtAuthorPostedAtSpan.setText(Utils.getAuthorPostedAtSpannable(mActivity, ic.getAuthor().getName(), ic
                .getFeedPostedAt().getTime()));

        // Listeners are replaced on every bind, so a recycled holder opens the current author. The
        // cast needs the activity to be a BaseFragmentActivity. Doctors open DoctorProfileFragment
        // with an extra false argument, and everyone else opens UserProfileFragment.
        vh.avatar.setOnClickListener(v -> {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) mActivity;
            if (Utils.isUserDoctor(ic.getAuthor())) {
                BaseFragmentActivity.startActivity(baseActivity, DoctorProfileFragment.class
                                .getName(),
                        DoctorProfilePresenter.getArguments(ic.getAuthor().getId()), false);
            } else {
                Bundle bundle = UserProfilePresenter.getArguments(ic.getAuthor().getId());
                BaseFragmentActivity.startActivity(mActivity, UserProfileFragment.class.getName
                        (), bundle);
            }
        });

        // The images are converted once, and the same list backs both the pager and the row click,
        // which always opens the dialog at position 0.
        List<Object> converted = Utils.convertToObjects(ic.getImage());
        vh.mView.setOnClickListener(v -> showFullscreen(converted, 0));

        loadImages(converted, vh.pagerImages);
    }

    /**
     * A fresh pager adapter is built on every bind, replacing any adapter a recycled holder's
     * pager still had. Registering this delegate as its listener lets the pager request
     * showFullscreen.
     */
    private void loadImages(List<Object> images, ViewPager viewPager) {

        UnitedImagesPagerAdapter pagerAdapter = new UnitedImagesPagerAdapter(mActivity, images, true);
        pagerAdapter.setListener(this);
        viewPager.setAdapter(pagerAdapter);
    }

    static class ImageCollectionViewHolder extends RecyclerView.ViewHolder {

        final View mView;

        @InjectView(R.id.avatar_feed_header)
        AvatarWidget avatar;

        @InjectView(R.id.text_feed_header_title)
        TextView title;

        @InjectView(R.id.pager_images)
        ViewPager pagerImages;

        @InjectView(R.id.spannable_author_posted_at)
        TextView mTxtAuthorPostedAtSpan;

        /**
         * ButterKnife.inject fills the four annotated fields through the matching view injector,
         * so they are set before any bind reads them.
         */
        public ImageCollectionViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            mView = view;
        }
    }

}
