/*
 * Feed item that also has a settable author User.
 */
package cz.alrenex.androidskeleton.domain.model;

public interface IFeedItemWithAuthor extends IFeedItem {
    public void setAuthor(User author);
    public User getAuthor();
}
