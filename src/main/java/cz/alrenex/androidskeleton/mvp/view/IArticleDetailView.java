/*
 * Article detail screen contract with progress handling; it can be filled either from an Article
 * model or from a SingleFeedObject response.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.response.object.SingleFeedObject;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface IArticleDetailView extends IBaseProgressView {
    void setDataToView(Article article);

    /**
     * Overload of the method above, for feed response objects instead of the Article model.
     */
    void setDataToView(SingleFeedObject article);

    void showSnack(String message);
}
