/*
 * Screen for writing a reply to one comment post: it shows the post (author name, avatar, relative
 * time, body), a progress toggle, a strip of picked photo thumbnails and a SendingWidget for the
 * message. The presenter keeps the list of photo paths, and the layout mirrors it. onViewCreated
 * rebuilds the thumbnails from that list, onPhotoPicked adds a path to both the presenter and the
 * layout, and removeImgByTag removes it from both. The path of the photo being picked travels
 * through the fragment's arguments bundle between setPhotoPath and onPhotoPicked. Sending hands
 * the text to the presenter, and onReplySent clears temp files and leaves the screen.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.ICommentPost;
import cz.alrenex.androidskeleton.mvp.presenter.ReplyToCommentPresenter;
import cz.alrenex.androidskeleton.mvp.view.IReplyToCommentView;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.PickPhotoDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.RemoveImageDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.helper.PickPhotoHelper;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.ui.widget.ISendingWidgetHandler;
import cz.alrenex.androidskeleton.ui.widget.SendingWidget;
import cz.alrenex.androidskeleton.utils.BitmapUtils;
import cz.alrenex.androidskeleton.utils.FileUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ReplyToCommentPresenter.class)
public class ReplyToCommentFragment extends BaseNucleusFragment<ReplyToCommentPresenter> implements
        IReplyToCommentView, PickPhotoHelper.PickPhotoHelperInterface, IRemoveImageListener, ISendingWidgetHandler {

    public static final String TAG = ReplyToCommentFragment.class.getName();
    /**
     * Key in the arguments bundle for the path of the photo being taken or picked; setPhotoPath
     * writes it and onPhotoPicked reads it back through getPhotoPath.
     */
    public static final String KEY_PHOTO_PATH = "photo_path";

    @InjectView(R.id.sending_reply_to)
    SendingWidget mSendingWidget;

    @InjectView(R.id.content)
    NestedScrollView mContent;

    @InjectView(android.R.id.progress)
    ProgressBar mProgress;

    @InjectView(R.id.container_photos)
    LinearLayout mContainerPhotos;

    @InjectView(R.id.horizontal_view_photos)
    HorizontalScrollView mHorizontalViewPhotos;

    @InjectView(R.id.img_conversation_avatar)
    AvatarWidget mAvatar;

    @InjectView(R.id.text_name)
    TextView mTextName;

    @InjectView(R.id.text_time)
    TextView mTextTime;

    @InjectView(R.id.text_message)
    TextView mTextMessage;

    /**
     * Request code set on the remove-image dialog through setTargetFragment, so that the dialog's
     * result is tied to this fragment.
     */
    private static final int REMOVE_IMAGE_FRAGMENT_REQUEST = 11;
    private static final String REMOVE_IMAGE_FRAGMENT_TAG = "remove_image";

    /**
     * The bundle becomes the fragment's arguments, which onCreate hands to the presenter's init,
     * so it must carry what the presenter reads; ReviewDetailFragment builds it with
     * createBundleWithReviewPostId.
     */
    public static ReplyToCommentFragment getInstance(@NonNull Bundle bundle) {
        ReplyToCommentFragment toReturn = new ReplyToCommentFragment();
        toReturn.setArguments(bundle);
        return toReturn;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reply_to_comment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume moves focus onto the send button rather than leaving it on the message
        // field.
        mSendingWidget.getSendBtn().requestFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter outlives the view, so after the view is recreated its stored paths rebuild
        // the thumbnail strip; an empty list adds nothing and leaves the strip as the layout
        // declares it.
        List<String> imageHrefs =  getPresenter().getImageHrefs();

        for (String imageHref : imageHrefs) {
            addPickedPhotoToLayout(imageHref);
        }

        mSendingWidget.getSendBtn().setOnClickListener(v -> onSendClicked());
        mSendingWidget.setHandler(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The photo helper is attached before the presenter is initialised; onActivityResult
        // attaches it again to deliver the picked image.
        PickPhotoHelper.attach(this);
        getPresenter().init(getArguments());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.newDiscussion_reply);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public String getGAName() {
        return null;
    }

    @Override
    public void showProgress(boolean show) {
        // The content and the progress bar always take opposite visibilities, so exactly one of
        // them is shown.
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeImage(int position) {
        mSendingWidget.removeImage(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful camera or gallery results are handled; cancelled results and other
        // request codes fall through untouched.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == PickPhotoDialogFragment.TAKE_PHOTO_REQUEST_CODE
                || requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE)) {

            Uri uri = null;

            if (data != null) {
                uri = data.getData();
            }

            // The second argument is true only for a gallery pick. A null data intent, or one
            // with no data, passes a null uri on to the helper.
            PickPhotoHelper.attach(this).onResult(requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE, uri);
        }
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public boolean checkStoragePermission() {
        // Without read permission, this asks for it and returns false so the caller does not open
        // the picker yet; onRequestPermissionsResult continues with pickPhoto once the permission
        // is granted.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);

            return false;
        } else return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only one permission is requested, so only the first result is checked; an empty result
        // array, as when the request is interrupted, does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && requestCode == REQUEST_STORAGE_PERMISSION) {

            mSendingWidget.pickPhoto();
        }
    }

    @Override
    public void removeImgByTag(String href) {
        View child;

        // This is a linear search for the thumbnail whose tag equals the path. The loop stops at
        // the first match, so duplicate paths are removed one view and one presenter entry at a
        // time. Breaking also matters because removeViewAt shifts later indices below the cached
        // count.
        for (int i = 0, count = mContainerPhotos.getChildCount(); i < count; i++) {
            child = mContainerPhotos.getChildAt(i);
            String tag = (String) child.getTag();

            // Children with no tag are skipped.
            if (tag != null) {
                if (tag.equals(href)) {
                    mContainerPhotos.removeViewAt(i);
                    getPresenter().removeHref(href);
                    break;
                }
            }
        }

        // The strip is hidden once its last thumbnail goes; for example, with one photo shown,
        // removing it leaves a count of 0 and the strip becomes GONE.
        if (mContainerPhotos.getChildCount() <= 0) {
            mHorizontalViewPhotos.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhotoPicked() {
        // The path comes from the arguments bundle stored by setPhotoPath; the presenter is
        // updated before the thumbnail is added.
        getPresenter().addHref(getPhotoPath());
        addPickedPhotoToLayout(getPhotoPath());
    }

    @Override
    public void setPhotoPath(String path) {
        getArguments().putString(KEY_PHOTO_PATH, path);
    }

    private String getPhotoPath() {
        return getArguments().getString(KEY_PHOTO_PATH);
    }

    /**
     * Inflates one thumbnail without attaching it, tags it with its path so removeImgByTag can
     * find it, and makes a tap open the remove dialog for that path.
     */
    private void addPickedPhotoToLayout(String imageHref) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final ImageView image = (ImageView) inflater.inflate(R.layout.image_picked, mContainerPhotos, false);

        image.setTag(imageHref);
        image.setOnClickListener((v) -> {
            final RemoveImageDialogFragment fragment = RemoveImageDialogFragment.getInstance(imageHref);

            fragment.setTargetFragment(this, REMOVE_IMAGE_FRAGMENT_REQUEST);
            fragment.show(getActivity().getSupportFragmentManager(), REMOVE_IMAGE_FRAGMENT_TAG);
        });


        // The href is a local file path, so it is turned into a file URI. Picasso scales the image
        // to the height given by add_review_photos_height and loads it asynchronously into a view
        // that is already added to the strip.
        Picasso.with(getContext()).load("file://" + imageHref).transform(
                new BitmapUtils.SpecificHeightImageTransform((int) getResources().getDimension(R.dimen.add_review_photos_height)))
                .into(image);

        mContainerPhotos.addView(image);
        // Every added thumbnail makes the strip visible, undoing the hide done in removeImgByTag.
        mHorizontalViewPhotos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReplySent() {
        // Temporary files are cleared before the back press takes the user off this screen.
        FileUtils.clearTemp(getActivity());
        getActivity().onBackPressed();
    }

    @Override
    public void showSnack(String msg) {
        super.showSnack(getView(), msg);
    }

    @Override
    public void setCommentPost(ICommentPost commentPost) {
        mTextMessage.setText(commentPost.getBody());
        mTextName.setText(commentPost.getUser().getName());
        mAvatar.setUser(commentPost.getUser());
        // The posted time in milliseconds becomes a phrase relative to now, such as "5 minutes
        // ago".
        mTextTime.setText(DateUtils.getRelativeTimeSpanString(getActivity(),
                commentPost.getPostedAt().getTime()));
    }

    private void onSendClicked() {
        // Only the text goes to reply; the photo paths are already held by the presenter through
        // addHref. The text is read before the sending bar is reset.
        String message = mSendingWidget.getEditMessage().getText().toString();
        getPresenter().reply(message);
        Utils.hideIme(mSendingWidget.getEditMessage());
        mSendingWidget.resetSendingBar();
    }
}
