/*
 * Callback that receives an int telling which button was clicked.
 */
package cz.alrenex.androidskeleton.rating;

public interface OnClickButtonListener {
    void onClickButton(int which);
}
