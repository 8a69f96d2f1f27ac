/*
 * Binds the four view fields of an article row holder to the views under a source, and clears them
 * again. For each field, inject looks up the view by id, requiring it to exist, and casts it to
 * the field's declared type; reset sets every field back to null.
 */
package cz.alrenex.androidskeleton.ui.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;

public class ArticleAdapterDelegate$ArticleViewHolder$$ViewInjector<T extends ArticleAdapterDelegate.ArticleViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The description string names the field in the error that findRequiredView or castView raises,
   * so a layout missing one of these ids, or holding the wrong view type, fails here rather than
   * at first use.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_feed_header, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_feed_header, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.text_feed_header_title, "field 'title'");
    target.title = finder.castView(view, R.id.text_feed_header_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_article_body, "field 'body'");
    target.body = finder.castView(view, R.id.text_article_body, "field 'body'");
    view = finder.findRequiredView(source, R.id.spannable_author_posted_at, "field 'mTxtAuthorPostedAtSpan'");
    target.mTxtAuthorPostedAtSpan = finder.castView(view, R.id.spannable_author_posted_at, "field 'mTxtAuthorPostedAtSpan'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views; the holder must be
   * injected again before those fields are read.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.title = null;
    target.body = null;
    target.mTxtAuthorPostedAtSpan = null;
  }
}
