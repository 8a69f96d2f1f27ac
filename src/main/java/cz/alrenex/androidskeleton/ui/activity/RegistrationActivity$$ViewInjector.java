/*
 * Binds RegistrationActivity's seven views by id through ButterKnife. inject looks up each
 * required view in the source and assigns it to the matching package-private field; reset sets all
 * of them back to null. Each lookup is paired with a cast to the field's type. The quoted field
 * name appears in the error raised when a required view is missing.
 */
package cz.alrenex.androidskeleton.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class RegistrationActivity$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.activity.RegistrationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // progress_registration is the step bar, while android.R.id.progress is the circular indicator
    // toggled by showProgress.
    view = finder.findRequiredView(source, R.id.progress_registration, "field 'progressBarSteps'");
    target.progressBarSteps = finder.castView(view, R.id.progress_registration, "field 'progressBarSteps'");
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressCircular'");
    target.progressCircular = finder.castView(view, android.R.id.progress, "field 'progressCircular'");
    view = finder.findRequiredView(source, R.id.txt_registration_step, "field 'registrationStep'");
    target.registrationStep = finder.castView(view, R.id.txt_registration_step, "field 'registrationStep'");
    view = finder.findRequiredView(source, R.id.layout_registration_progress, "field 'layoutProgress'");
    target.layoutProgress = finder.castView(view, R.id.layout_registration_progress, "field 'layoutProgress'");
    // The agreement layout, checkbox and finish button are bound here and used only for the final
    // step.
    view = finder.findRequiredView(source, R.id.layout_registration_agreement, "field 'layoutAgreement'");
    target.layoutAgreement = finder.castView(view, R.id.layout_registration_agreement, "field 'layoutAgreement'");
    view = finder.findRequiredView(source, R.id.checkbox_registration_agreement, "field 'checkBoxAgreement'");
    target.checkBoxAgreement = finder.castView(view, R.id.checkbox_registration_agreement, "field 'checkBoxAgreement'");
    view = finder.findRequiredView(source, R.id.btn_registration_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_registration_finish, "field 'btnFinish'");
  }

  /**
   * Clears every bound field, so the activity keeps no view references after unbinding.
   */
  @Override public void reset(T target) {
    target.progressBarSteps = null;
    target.progressCircular = null;
    target.registrationStep = null;
    target.layoutProgress = null;
    target.layoutAgreement = null;
    target.checkBoxAgreement = null;
    target.btnFinish = null;
  }
}
