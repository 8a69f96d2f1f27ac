/*
 * Review detail contract shaped like the comment detail one, but with a Review model and no
 * loading toggle; switching to a reply takes the object id.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface IReviewDetailView extends IBaseView {

    void showSnack(String text);

    void setDataToView(Review review);

    void switchToReplyFragment(long objectId);

    void onMessageSent();
}
