/*
 * Binds the eight view fields of an ArticleDetailFragment to views looked up by resource id in a
 * source object, and clears them again. inject runs each lookup through the ButterKnife Finder,
 * which requires the view to exist and casts it to the field's type. reset sets every field back
 * to null. ArticleDetailFragment calls these through ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class ArticleDetailFragment$$ViewInjector<T extends ArticleDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing or mistyped view is reported against
    // it; findRequiredView fails rather than returning null, so a field is never left unbound
    // after inject completes.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.text_article_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.text_article_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.text_doctor_name, "field 'mAuthor'");
    target.mAuthor = finder.castView(view, R.id.text_doctor_name, "field 'mAuthor'");
    view = finder.findRequiredView(source, R.id.text_article_detail_body, "field 'mBody'");
    target.mBody = finder.castView(view, R.id.text_article_detail_body, "field 'mBody'");
    view = finder.findRequiredView(source, R.id.btn_article_detail_more, "field 'mBtnMore'");
    target.mBtnMore = finder.castView(view, R.id.btn_article_detail_more, "field 'mBtnMore'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.header_article, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header_article, "field 'mHeader'");
  }

  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mTitle = null;
    target.mAuthor = null;
    target.mBody = null;
    target.mBtnMore = null;
    target.mProgress = null;
    target.mContent = null;
    target.mHeader = null;
  }
}
