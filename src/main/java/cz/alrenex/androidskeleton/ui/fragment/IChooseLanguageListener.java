/*
 * Single-method callback that receives a language string once one is chosen.
 */
package cz.alrenex.androidskeleton.ui.fragment;

public interface IChooseLanguageListener {
    void onLanguageChosen(String language);
}
