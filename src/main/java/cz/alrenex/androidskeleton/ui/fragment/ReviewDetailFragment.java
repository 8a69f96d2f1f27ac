/*
 * Shows one review and its replies in a RecyclerView, with a custom toolbar holding a title and a
 * treatment line, and a SendingWidget for posting a message with photos. onCreate initialises the
 * presenter with the arguments, and the presenter later pushes the review through setDataToView.
 * The first delivery creates the adapter and scrolls to the presenter's post id, and later
 * deliveries only swap the replies. A reply tap opens ReplyToCommentFragment with a bundle built
 * from the post id and the review id. Both sending and replying require a verified email and
 * otherwise show the verification dialog. The activity's action bar is hidden while this screen is
 * resumed and shown again on stop.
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
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.mvp.presenter.ReplyToCommentPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ReviewDetailPresenter;
import cz.alrenex.androidskeleton.mvp.view.IReviewDetailView;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.ReviewCommentPostAdapter;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseCommentPostAdapter;
import cz.alrenex.androidskeleton.ui.decoration.DividerItemDecoration;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.widget.ISendingWidgetHandler;
import cz.alrenex.androidskeleton.ui.widget.SendingWidget;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ReviewDetailPresenter.class)
public class ReviewDetailFragment extends BaseNucleusFragment<ReviewDetailPresenter> implements IReviewDetailView, ISendingWidgetHandler, BaseCommentPostAdapter.OnReplyClickedListener {

    public static final String TAG = ReviewDetailFragment.class.getName();

    @InjectView(R.id.progress_comment_detail)
    ProgressBar mProgress;

    @InjectView(R.id.recycler_comment_detail)
    RecyclerView mRecycler;

    @InjectView(R.id.sending_single_conversation)
    SendingWidget mSendingWidget;

    public static ReviewDetailFragment getInstance(@NonNull Bundle bundle) {
        ReviewDetailFragment fragment = new ReviewDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getPresenter().init(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a BaseFragmentActivity; its shared action bar is hidden here because
        // initAB sets up the review_toolbar in its place.
        ActionBar supportActionBar = ((BaseFragmentActivity)getActivity()).getSupportActionBar();
        if(supportActionBar!=null) supportActionBar.hide();

    }

    @Override
    public void onStop() {
        // The action bar is restored before super.onStop, so the screen that follows in the same
        // activity gets it back.
        ActionBar supportActionBar = ((BaseFragmentActivity)getActivity()).getSupportActionBar();
        if(supportActionBar!=null) supportActionBar.show();
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review_detail, container, false);
    }

    @Override
    public void switchToReplyFragment(long reviewPostId) {
        // The bundle pairs the chosen reply's post id with this screen's review id, which is what
        // ReplyToCommentFragment's presenter receives in init.
        Bundle bundle = ReplyToCommentPresenter.createBundleWithReviewPostId(reviewPostId,
                getPresenter().getReviewId());
        getFragmentActivity().replaceFragment(ReplyToCommentFragment.getInstance(bundle), true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.addItemDecoration(new DividerItemDecoration(getActivity()));
        mRecycler.setItemAnimator(new DefaultItemAnimator());

        mSendingWidget.getSendBtn().setOnClickListener(v -> onSendClicked());
        mSendingWidget.setHandler(this);
    }

    @Override
    protected String getTitle() {
        // The title is empty because setMultilineTitle writes the title straight into the
        // toolbar's own text views.
        return "";
    }

    @Override
    protected void initAB() {

        // The toolbar lives in the activity layout, not the fragment's view, so the host layout
        // must contain review_toolbar.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.review_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    public String getGAName() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go to the widget, with a flag that is true only for a gallery
        // pick. While the widget field is null, as after the bindings are reset, the result is
        // dropped.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == SendingWidget.CAPTURE_IMAGE_REQUEST_CODE
                || requestCode == SendingWidget.PICK_IMAGES_REQUEST_CODE)) {

            Uri uri = null;

            if (data != null) {
                uri = data.getData();
            }

            if (mSendingWidget != null) {
                mSendingWidget.onActivityResult(requestCode == SendingWidget.PICK_IMAGES_REQUEST_CODE, uri);
            }
        }
    }

    @OnClick(R.id.sending_single_conversation)
    public void onSendingWidgetClicked() {

    }

    @Override
    public void removeImage(int position) {
        mSendingWidget.removeImage(position);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setDataToView(@NonNull Review review) {
        // The progress bar is hidden as soon as any review data arrives.
        mProgress.setVisibility(View.GONE);

        // The adapter is null only on the first delivery. That call builds the adapter and scrolls
        // to the target post, and later calls replace the replies in place without scrolling.
        ReviewCommentPostAdapter adapter = (ReviewCommentPostAdapter) mRecycler.getAdapter();

        if (adapter != null) {
            adapter.setPosts(review.getReplies());
            adapter.notifyDataSetChanged();

        } else {
            ReviewCommentPostAdapter reviewCommentPostAdapter =
                    new ReviewCommentPostAdapter(getActivity(), review,
                            getPresenter().getFollowedUsers(), mRecycler, this);

            mRecycler.setAdapter(reviewCommentPostAdapter);
            reviewCommentPostAdapter.scrollToPost(getPresenter().getReviewPostId());
        }

        // The sending bar appears only for a review with a non-zero post id; a post id of 0 hides
        // it.
        mSendingWidget.setVisibility(review.getIdPost() != 0 ? View.VISIBLE : View.GONE);

        // The treatment line uses the treatment's name, or getTreatmentUnknown when the name is
        // empty. Without a treatment it stays "", which hides the treatment line.
        String treatmentName = "";

        if(review.getTreatment() != null) {
            Treatment treatment = review.getTreatment();
            treatmentName = !TextUtils.isEmpty(treatment.getName()) ? treatment.getName() : treatment.getTreatmentUnknown();
        }
        setMultilineTitle(review.getTitle(), treatmentName);
    }

    @Override
    public void showSnack(String msg) {
        super.showSnack(getView(), msg);
    }

    @Override
    public void onMessageSent() {
        // The fragment may be detached when the presenter reports the message as sent, so a null
        // activity skips the event.
        BaseFragmentActivity activity = getFragmentActivity();

        if (activity != null) {
            activity.triggerCustomEvent();
        }
    }

    private void onSendClicked() {
        // Unverified users get the verification dialog, and nothing is posted.
        if (!getPresenter().isEmailVerified()) {
            showVerificationDialog();
        } else {
            String message = mSendingWidget.getEditMessage().getText().toString();

            // Unlike the reply screen, the photo paths here come from the widget itself together
            // with the text.
            getPresenter().postMessage(message, mSendingWidget.getPhotoPaths());

            Utils.hideIme(mSendingWidget.getEditMessage());
            mSendingWidget.resetSendingBar();
        }
    }

    /**
     * Both text views are looked up in the activity's toolbar; the treatment view is GONE for an
     * empty string, for example when the review has no treatment.
     */
    private void setMultilineTitle(String title, String treatment) {

        final TextView txtTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        txtTitle.setText(title);

        TextView txtTreatment = (TextView) getActivity().findViewById(R.id.toolbar_treatment);
        txtTreatment.setVisibility(!TextUtils.isEmpty(treatment) ? View.VISIBLE : View.GONE);
        txtTreatment.setText(treatment);
    }

    @Override
    public void onReplyClicked(long reviewPostId) {
        if (!getPresenter().isEmailVerified()) {
            showVerificationDialog();
        } else {
            // The analytics event is logged before navigating, and only for verified users.
            MixPanelUtils.logEvent(getActivity(), "Discussion Reply To 1 - Link");
            Bundle bundle = ReplyToCommentPresenter.createBundleWithReviewPostId(reviewPostId,
                    getPresenter().getReviewId());

            Fragment replyFragment = ReplyToCommentFragment.getInstance(bundle);
            getFragmentActivity().replaceFragment(replyFragment, true);
        }
    }

    @Override
    public boolean checkStoragePermission() {
        // Without read permission, this requests it and returns false; a grant then continues in
        // onRequestPermissionsResult with pickPhoto.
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

        // Only the first result of the single requested permission is checked; an empty array does
        // nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && requestCode == REQUEST_STORAGE_PERMISSION) {

            mSendingWidget.pickPhoto();
        }
    }

}
