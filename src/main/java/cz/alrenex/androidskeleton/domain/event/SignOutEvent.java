package cz.alrenex.androidskeleton.domain.event;

/**
 * 'Signing out' event.
 */
public class SignOutEvent {
}
