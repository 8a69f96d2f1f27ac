/*
 * Single-method callback receiving a chosen search result, typed only as Object.
 */
package cz.alrenex.androidskeleton.ui.fragment;

public interface ISearchListener {
    void onItemChosen(Object item);
}
