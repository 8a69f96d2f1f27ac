/*
 * Single-method callback reporting the id of a treatment that was clicked.
 */
package cz.alrenex.androidskeleton.ui.fragment;

public interface ITreatmentDetailListener {

    void onTreatmentClicked(long treatmentId);

}
