/*
 * Supplies the image references attached to a reply at the moment it is sent.
 */
package cz.alrenex.androidskeleton.mvp.presenter.delegate;

import java.util.List;

public interface IReplyToCommentListener {
    List<String> getImageHrefs();
}
