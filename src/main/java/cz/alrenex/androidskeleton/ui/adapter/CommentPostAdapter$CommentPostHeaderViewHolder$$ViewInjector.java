/*
 * Connects the header views of a comment post to the holder's fields and later releases them. The
 * holder's constructor calls ButterKnife.inject, which runs inject with the item view as source.
 * That fills ten fields from the item_comment_detail_header layout by resource id. reset sets the
 * same ten fields back to null.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;

public class CommentPostAdapter$CommentPostHeaderViewHolder$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.adapter.CommentPostAdapter.CommentPostHeaderViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up with findRequiredView, so binding fails if an id is absent from the
   * source. castView then casts the view to the field's type. The quoted field name labels the
   * error for either failure. Any field assigned here must also be cleared in reset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_detail_header, "field 'mAvatar'");
    target.mAvatar = (AvatarWidget) finder.castView(view, R.id.avatar_detail_header, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.text_detail_header_author, "field 'mAuthor'");
    target.mAuthor = (TextView) finder.castView(view, R.id.text_detail_header_author, "field 'mAuthor'");
    view = finder.findRequiredView(source, R.id.text_detail_header_posted_at, "field 'mPostedAt'");
    target.mPostedAt = (TextView) finder.castView(view, R.id.text_detail_header_posted_at, "field 'mPostedAt'");
    view = finder.findRequiredView(source, R.id.text_comment_detail_header_body, "field 'mTextBody'");
    target.mTextBody = (TextView) finder.castView(view, R.id.text_comment_detail_header_body, "field 'mTextBody'");
    view = finder.findRequiredView(source, R.id.lay_images, "field 'mLayImages'");
    target.mLayImages = (LinearLayout) finder.castView(view, R.id.lay_images, "field 'mLayImages'");
    view = finder.findRequiredView(source, R.id.scroll_comment_post_images, "field 'mScrollImages'");
    target.mScrollImages = (HorizontalScrollView) finder.castView(view, R.id.scroll_comment_post_images, "field 'mScrollImages'");
    view = finder.findRequiredView(source, R.id.text_comment_detail_header_like, "field 'mLikeCount'");
    target.mLikeCount = (TextView) finder.castView(view, R.id.text_comment_detail_header_like, "field 'mLikeCount'");
    view = finder.findRequiredView(source, R.id.text_comment_detail_header_comments, "field 'mPostCount'");
    target.mPostCount = (TextView) finder.castView(view, R.id.text_comment_detail_header_comments, "field 'mPostCount'");
    view = finder.findRequiredView(source, R.id.img_favorites, "field 'mImgFavorites'");
    target.mImgFavorites = (AppCompatImageView) finder.castView(view, R.id.img_favorites, "field 'mImgFavorites'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'mImgShare'");
    target.mImgShare = (AppCompatImageView) finder.castView(view, R.id.img_share, "field 'mImgShare'");
  }

  /**
   * Nulls exactly the fields set in inject. Touching any of them after this call gives a
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mAuthor = null;
    target.mPostedAt = null;
    target.mTextBody = null;
    target.mLayImages = null;
    target.mScrollImages = null;
    target.mLikeCount = null;
    target.mPostCount = null;
    target.mImgFavorites = null;
    target.mImgShare = null;
  }
}
