/*
 * Minimal contract for feed items, an id and a date, which is all FeedItemComparator reads.
 */
package cz.alrenex.androidskeleton.domain.model;

import java.util.Date;

public interface IFeedItem {
    long getId();
    Date getFeedPostedAt();
}
