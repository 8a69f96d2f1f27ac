/*
 * Binds the thirteen view fields of a comment row holder to the views under a source, and clears
 * them again. These fields cover the header, the root post's body, the like and reply counters,
 * the share icon, the latest-reply preview area, and the image pager. inject resolves each field
 * by id with findRequiredView and casts it with castView; reset sets every field back to null.
 */
package cz.alrenex.androidskeleton.ui.adapter.delegate;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;

public class CommentAdapterDelegate$CommentViewHolder$$ViewInjector<T extends CommentAdapterDelegate.CommentViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every id below must exist in the inflated layout, or findRequiredView fails with the field
   * description. The view found must also match the field's declared type, such as ImageView for
   * postShare or ViewPager for mPagerImages, or castView fails. Lookups run in field order, so the
   * first missing or mismatched id stops the binding.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_feed_header, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_feed_header, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.text_feed_header_title, "field 'title'");
    target.title = finder.castView(view, R.id.text_feed_header_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_comment_body, "field 'body'");
    target.body = finder.castView(view, R.id.text_comment_body, "field 'body'");
    view = finder.findRequiredView(source, R.id.text_comment_post_like, "field 'postLike'");
    target.postLike = finder.castView(view, R.id.text_comment_post_like, "field 'postLike'");
    view = finder.findRequiredView(source, R.id.text_comment_post_count, "field 'postCount'");
    target.postCount = finder.castView(view, R.id.text_comment_post_count, "field 'postCount'");
    view = finder.findRequiredView(source, R.id.text_comment_post_share, "field 'postShare'");
    target.postShare = finder.castView(view, R.id.text_comment_post_share, "field 'postShare'");
    view = finder.findRequiredView(source, R.id.text_comment_post_author, "field 'postAuthor'");
    target.postAuthor = finder.castView(view, R.id.text_comment_post_author, "field 'postAuthor'");
    view = finder.findRequiredView(source, R.id.text_comment_post_body, "field 'postBody'");
    target.postBody = finder.castView(view, R.id.text_comment_post_body, "field 'postBody'");
    view = finder.findRequiredView(source, R.id.lay_comment_post, "field 'layCommentPost'");
    target.layCommentPost = finder.castView(view, R.id.lay_comment_post, "field 'layCommentPost'");
    view = finder.findRequiredView(source, R.id.form_feed_header, "field 'formFeedHeader'");
    target.formFeedHeader = finder.castView(view, R.id.form_feed_header, "field 'formFeedHeader'");
    view = finder.findRequiredView(source, R.id.spannable_author_posted_at, "field 'mTxtAuthorPostedAtSpan'");
    target.mTxtAuthorPostedAtSpan = finder.castView(view, R.id.spannable_author_posted_at, "field 'mTxtAuthorPostedAtSpan'");
    // Both avatar_feed_header and avatar_feed_comment are bound as avatar widgets, so the layout
    // needs two distinct avatar views.
    view = finder.findRequiredView(source, R.id.avatar_feed_comment, "field 'postAvatarComment'");
    target.postAvatarComment = finder.castView(view, R.id.avatar_feed_comment, "field 'postAvatarComment'");
    view = finder.findRequiredView(source, R.id.pager_images, "field 'mPagerImages'");
    target.mPagerImages = finder.castView(view, R.id.pager_images, "field 'mPagerImages'");
  }

  /**
   * After reset, each view field is null, and a bind before the next inject would throw when it
   * touches a view.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.title = null;
    target.body = null;
    target.postLike = null;
    target.postCount = null;
    target.postShare = null;
    target.postAuthor = null;
    target.postBody = null;
    target.layCommentPost = null;
    target.formFeedHeader = null;
    target.mTxtAuthorPostedAtSpan = null;
    target.postAvatarComment = null;
    target.mPagerImages = null;
  }
}
