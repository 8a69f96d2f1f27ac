/*
 * Reply screen contract: the view receives an ICommentPost, shows snack messages, and is told when
 * the reply is sent.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.ICommentPost;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface IReplyToCommentView extends IBaseProgressView {

    void setCommentPost(ICommentPost commentPost);
    void showSnack(String text);

    void onReplySent();

}
