package cz.alrenex.androidskeleton.di;

/**
 * Marker interface for classes that are not injected.
 */
public interface INoInjectClass {
}
