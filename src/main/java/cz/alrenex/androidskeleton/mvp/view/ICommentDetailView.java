/*
 * Comment detail screen contract built on the base view rather than the progress view, so it
 * declares its own showLoading toggle alongside data, reply switching and sent callbacks.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface ICommentDetailView extends IBaseView {

    void showSnack(String text);

    void setDataToView(Comment comment);

    void showLoading(boolean visible);

    void switchToReplyFragment(long objectId);

    void onMessageSent();

}
