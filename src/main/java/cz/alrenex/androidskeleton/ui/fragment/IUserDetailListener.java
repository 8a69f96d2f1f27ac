/*
 * Single-method callback reporting a clicked user's id together with its list position.
 */
package cz.alrenex.androidskeleton.ui.fragment;

public interface IUserDetailListener {
    void onUserClicked(long userId, int position);
}
