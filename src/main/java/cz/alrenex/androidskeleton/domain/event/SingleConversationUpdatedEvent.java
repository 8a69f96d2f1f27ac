/*
 * Marker event carrying no data beyond its class-name tag.
 */
package cz.alrenex.androidskeleton.domain.event;

/**
 * Updated single conversation
 */
public class SingleConversationUpdatedEvent {
    public static final String TAG = SingleConversationUpdatedEvent.class.getName();
}
