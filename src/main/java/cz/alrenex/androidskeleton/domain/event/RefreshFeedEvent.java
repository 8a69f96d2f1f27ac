package cz.alrenex.androidskeleton.domain.event;

/**
 * Refresh the whole feed
 */
public class RefreshFeedEvent {
}
