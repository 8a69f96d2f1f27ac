/*
 * Shows one comment thread as a list of posts, with a bar for writing a reply and attaching
 * images. The CommentDetailPresenter is initialised from the fragment arguments in onCreate and
 * reports back through showLoading, setDataToView, showSnack and onMessageSent. Sending, reply
 * taps and like taps are passed to the presenter, and sending and replying first require a
 * verified email. Image attachment runs through the SendingWidget: permission results and activity
 * results come back to this fragment, which forwards them to the widget. The host must be a
 * BaseFragmentActivity whose layout holds the multiline toolbar views.
 */
package cz.alrenex.androidskeleton.ui.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.mvp.presenter.CommentDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ReplyToCommentPresenter;
import cz.alrenex.androidskeleton.mvp.view.ICommentDetailView;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.CommentPostAdapter;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseCommentPostAdapter;
import cz.alrenex.androidskeleton.ui.decoration.DividerItemDecoration;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.widget.ISendingWidgetHandler;
import cz.alrenex.androidskeleton.ui.widget.SendingWidget;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * The Nucleus annotation names the presenter class behind getPresenter; the implemented interfaces
 * let the presenter, the sending widget and the post adapter call back into this fragment.
 */
@RequiresPresenter(CommentDetailPresenter.class)
public class CommentDetailFragment extends BaseNucleusFragment<CommentDetailPresenter>
        implements ICommentDetailView, ISendingWidgetHandler, BaseCommentPostAdapter.OnReplyClickedListener,
        BaseCommentPostAdapter.OnLikeClickedListener {

    public static final String TAG = CommentDetailFragment.class.getName();

    @InjectView(R.id.progress_comment_detail)
    ProgressBar mProgress;
    @InjectView(R.id.recycler_comment_detail)
    RecyclerView mRecycler;
    @InjectView(R.id.sending_single_conversation)
    SendingWidget mSendingWidget;

    /**
     * Arguments must be set before onCreate, because onCreate hands them to the presenter's init.
     */
    public static CommentDetailFragment getInstance(@NonNull final Bundle args) {
        final CommentDetailFragment toReturn = new CommentDetailFragment();
        toReturn.setArguments(args);
        return toReturn;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPresenter().init(getArguments());
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching; ButterKnife.inject then fills mProgress, mRecycler and
        // mSendingWidget, which the following lines need to be non-null.
        final View view = inflater.inflate(R.layout.fragment_comment_detail, container, false);
        ButterKnife.inject(this, view);

        final RecyclerView.LayoutManager conversationLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(conversationLayoutManager);

        mRecycler.addItemDecoration(new DividerItemDecoration(getActivity()));
        mRecycler.setItemAnimator(new DefaultItemAnimator());

        // The send button gets its own listener, separate from the debounced click on the whole
        // widget that the injector binds.
        mSendingWidget.getSendBtn().setOnClickListener(v -> onSendClicked());
        mSendingWidget.setHandler(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; this is why onActivityResult checks mSendingWidget for null.
        ButterKnife.reset(this);
    }

    @Override
    public void showLoading(final boolean loading) {
        // GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDataToView(final Comment comment) {
        // Nothing is updated unless a root post exists; a comment whose posts all have a positive
        // parent leaves the screen unchanged.
        final CommentPost originalComment = findOriginalComment(comment);
        if (originalComment != null) {
            setMultilineTitle(originalComment.getSubject());

            mSendingWidget.setVisibility(getPresenter().checkIfEditable() ? View.VISIBLE : View.GONE);

            final CommentPostAdapter adapter = (CommentPostAdapter) mRecycler.getAdapter();
            // The first call builds the adapter with the followed users and this fragment as reply
            // and like listener, then scrolls to the presenter's target post. Later calls only
            // swap the post list and refresh it, so canReply and the scroll target are applied
            // once.
            if(adapter != null) {
                adapter.setPosts(comment.getCommentPosts());
                adapter.notifyDataSetChanged();
            } else {
                final CommentPostAdapter conversationAdapter = new CommentPostAdapter(getActivity(),
                        comment.getCommentPosts(), comment, originalComment, getPresenter().getFollowedUsers(),
                        mRecycler, this, this);
                mRecycler.setAdapter(conversationAdapter);
                conversationAdapter.setCanReply(getPresenter().checkIfEditable());
                conversationAdapter.scrollToPost(getPresenter().getScrollToPostId());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // hide toolbar
        final ActionBar actionBar = ((BaseFragmentActivity)getActivity()).getSupportActionBar();
        // The cast requires a BaseFragmentActivity host; hiding here and showing again in onStop
        // keeps the bar hidden only while this screen is in front.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onStop() {
        // show toolbar
        final ActionBar actionBar = ((BaseFragmentActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        super.onStop();
    }

    @Override
    public void showSnack(String text) {
        super.showSnack(getView(), text);
    }

    @Override
    public void onMessageSent() {
        // The null check only covers a detached fragment.
        final BaseFragmentActivity activity = getFragmentActivity();
        if (activity != null) {
            activity.triggerCustomEvent();
        }
    }

    @Override
    public void switchToReplyFragment(final long commentPostId) {
        final Bundle args = ReplyToCommentPresenter.createBundleWithCommentPostId(commentPostId);
        // Opens the reply screen for the given post without the email check that onReplyClicked
        // applies.
        BaseFragmentActivity.startActivity(getContext(),
                ReplyToCommentFragment.class.getName(), args);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initAB() {
        // used instead of default action bar
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.multiline_toolbar);
        // Needs R.id.multiline_toolbar in the host layout; its back arrow closes the screen
        // through onBackPressed.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the host and returns false, so the back press is not reported as consumed.
        finish();
        return false;
    }

    @Override
    public String getGAName() {
        return null;
    }

    @Override
    public void removeImage(int position) {
        mSendingWidget.removeImage(position);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @OnClick(R.id.sending_single_conversation)
    public void onSendingWidgetClicked() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful camera or gallery results are handled; other request codes and cancelled
        // results are ignored.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == SendingWidget.CAPTURE_IMAGE_REQUEST_CODE ||
                        requestCode == SendingWidget.PICK_IMAGES_REQUEST_CODE)) {

            // data may be null, and then a null Uri is passed on; the boolean tells the widget
            // whether the result came from picking rather than capture.
            Uri photoPath = null;
            if (data != null) {
                photoPath = data.getData();
            }

            if (mSendingWidget != null) {
                mSendingWidget.onActivityResult(requestCode == SendingWidget.PICK_IMAGES_REQUEST_CODE, photoPath);
            }
        }
    }

    private void onSendClicked() {
        if (!getPresenter().isEmailVerified()) {
            showVerificationDialog();
        } else {
            // The text and photo paths are read and posted before resetSendingBar runs, so the
            // reset cannot change what is sent.
            final String msg = mSendingWidget.getEditMessage().getText().toString();
            getPresenter().postMessage(msg, mSendingWidget.getPhotoPaths());
            Utils.hideIme(mSendingWidget.getEditMessage());
            mSendingWidget.resetSendingBar();
        }
    }

    /**
     * Returns the first post whose parent is zero or negative, treated as the thread's root. For
     * parents [5, 0, 3] it returns the second post; for an empty list or all-positive parents it
     * returns null.
     */
    private CommentPost findOriginalComment(Comment c) {
        List<CommentPost> posts = c.getCommentPosts();

        for (CommentPost p : posts) {
            if (p.getParent() <= 0) {
                return p;
            }
        }
        return null;
    }

    private void setMultilineTitle(String title) {
        // Writes into the activity's multiline toolbar text view; setDataToView passes the root
        // post's subject.
        final TextView txtTitle = (TextView) getActivity().findViewById(R.id.multiline_toolbar_text);
        txtTitle.setText(title);
    }

    @Override
    public void onReplyClicked(final long commentPostId) {
        // The same email gate as sending: only verified users log the event and open the reply
        // screen for the tapped post.
        if (!getPresenter().isEmailVerified()) {
            showVerificationDialog();
        } else {
            MixPanelUtils.logEvent(getActivity(), "Discussion Reply To 1 - Link");

            final Bundle args = ReplyToCommentPresenter.createBundleWithCommentPostId(commentPostId);
            BaseFragmentActivity.startActivity(getContext(),
                    ReplyToCommentFragment.class.getName(), args);
        }
    }

    @Override
    public void onLikeClicked(final long commentId, final long postId,
                              final boolean isLiked) {
        // isLiked is the current state, so a liked post is unliked and the other way round.
        if (isLiked) {
            getPresenter().unLikeComment(commentId, postId);
        } else {
            getPresenter().likeComment(commentId, postId);
        }
    }

    @Override
    public boolean checkStoragePermission() {
        // Returns true only when read-storage permission is already held; otherwise it starts the
        // request and returns false, and the outcome arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
            }, REQUEST_STORAGE_PERMISSION);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android delivers when the request is cancelled, is
        // skipped; only a granted REQUEST_STORAGE_PERMISSION resumes photo picking.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_STORAGE_PERMISSION) {
            mSendingWidget.pickPhoto();
        }
    }
}
