/*
 * Connects each view field of a post view holder to the view with the matching id inside a given
 * source, and clears those fields again. inject looks up thirteen ids one after another, casts
 * each view to the declared type of its field and stores it on the target. reset sets the same
 * thirteen fields back to null so the holder stops referencing those views. The quoted string
 * passed with each lookup names the field, so a missing or mistyped view can be reported by field
 * name.
 */
package cz.alrenex.androidskeleton.ui.adapter.base;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;

public class BaseCommentPostAdapter$PostViewHolder$$ViewInjector<T extends BaseCommentPostAdapter.PostViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Several target fields, such as mAvatar and mTextBody, are package-private, so this binder
     * can assign them only because it sits in the holder's package.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused: each view is found first and then cast before the
        // next lookup overwrites it.
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so every field
        // set here is non-null after inject returns.
        view = finder.findRequiredView(source, R.id.post_root_layout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.post_root_layout, "field 'rootLayout'");
        view = finder.findRequiredView(source, R.id.avatar_comment_post, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.avatar_comment_post, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.text_comment_post_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.text_comment_post_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.text_comment_post_time, "field 'mTextTime'");
        target.mTextTime = finder.castView(view, R.id.text_comment_post_time, "field 'mTextTime'");
        view = finder.findRequiredView(source, R.id.text_comment_post_reply_to_user, "field 'mTextReplyToUser'");
        target.mTextReplyToUser = finder.castView(view, R.id.text_comment_post_reply_to_user, "field 'mTextReplyToUser'");
        view = finder.findRequiredView(source, R.id.lay_comment_post_reply_to, "field 'mLayReplyTo'");
        target.mLayReplyTo = finder.castView(view, R.id.lay_comment_post_reply_to, "field 'mLayReplyTo'");
        view = finder.findRequiredView(source, R.id.text_comment_post_body, "field 'mTextBody'");
        target.mTextBody = finder.castView(view, R.id.text_comment_post_body, "field 'mTextBody'");
        view = finder.findRequiredView(source, R.id.text_comment_post_reply, "field 'mTextReply'");
        target.mTextReply = finder.castView(view, R.id.text_comment_post_reply, "field 'mTextReply'");
        view = finder.findRequiredView(source, R.id.lay_images, "field 'mLayImages'");
        target.mLayImages = finder.castView(view, R.id.lay_images, "field 'mLayImages'");
        view = finder.findRequiredView(source, R.id.scroll_comment_post_images, "field 'mScrollImages'");
        target.mScrollImages = finder.castView(view, R.id.scroll_comment_post_images, "field 'mScrollImages'");
        view = finder.findRequiredView(source, R.id.text_comment_detail_post_like, "field 'mPostLike'");
        target.mPostLike = finder.castView(view, R.id.text_comment_detail_post_like, "field 'mPostLike'");
        view = finder.findRequiredView(source, R.id.img_like_comment, "field 'mImgLiked'");
        target.mImgLiked = finder.castView(view, R.id.img_like_comment, "field 'mImgLiked'");
        view = finder.findRequiredView(source, R.id.layout_comment_social, "field 'mLaySocial'");
        target.mLaySocial = finder.castView(view, R.id.layout_comment_social, "field 'mLaySocial'");
    }

    /**
     * Clears exactly the fields that inject sets; a field added to the holder needs a matching
     * line in both methods.
     */
    @Override
    public void reset(T target) {
        target.rootLayout = null;
        target.mAvatar = null;
        target.mTextName = null;
        target.mTextTime = null;
        target.mTextReplyToUser = null;
        target.mLayReplyTo = null;
        target.mTextBody = null;
        target.mTextReply = null;
        target.mLayImages = null;
        target.mScrollImages = null;
        target.mPostLike = null;
        target.mImgLiked = null;
        target.mLaySocial = null;
    }
}
