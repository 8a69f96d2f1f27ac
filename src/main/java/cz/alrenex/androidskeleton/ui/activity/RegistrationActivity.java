/*
 * Hosts the multi-step registration flow: step fragments are swapped into the registration
 * container, while a presenter owns the step state. Public methods forward the entered email,
 * password and nickname, and next or back requests, to the presenter. The presenter calls back to
 * update the progress layout, show messages or progress, and finally open the main app or leave.
 * The last step shows an agreement checkbox that enables the finish button, and that button asks
 * the presenter to register the user.
 */
package cz.alrenex.androidskeleton.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.RegistrationPresenter;
import cz.alrenex.androidskeleton.mvp.view.IRegistrationView;
import cz.alrenex.androidskeleton.ui.activity.base.BaseNucleusActivity;
import cz.alrenex.androidskeleton.utils.Utils;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(RegistrationPresenter.class)
public class RegistrationActivity extends BaseNucleusActivity<RegistrationPresenter> implements IRegistrationView {
    public static final String TAG = RegistrationActivity.class.getName();

    /**
     * Same container id that replaceFragment uses for the step fragments.
     */
    public static final int CONTAINER_ID = R.id.registration_container;

    @InjectView(R.id.progress_registration) ProgressBar progressBarSteps;
    @InjectView(android.R.id.progress) ProgressBar progressCircular;
    @InjectView(R.id.txt_registration_step) TextView registrationStep;
    @InjectView(R.id.layout_registration_progress) LinearLayout layoutProgress;
    @InjectView(R.id.layout_registration_agreement) LinearLayout layoutAgreement;
    @InjectView(R.id.checkbox_registration_agreement) CheckBox checkBoxAgreement;
    @InjectView(R.id.btn_registration_finish) TextView btnFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Views are bound only after setContentView, because the lookups need the inflated layout;
        // addClickListeners then relies on the bound views.
        ButterKnife.inject(this);
        addClickListeners();
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        // Each fragment is tagged with its class name and is not added to the back stack, so Back
        // is handled by onBackPressed instead of by fragment pops.
        getSupportFragmentManager().beginTransaction().replace(R.id.registration_container, fragment, fragment.getClass().getName()).commit();
    }

    public void goToNextStep() {
        getPresenter().goToNextStep();
    }

    public void goToPreviousStep() {
        getPresenter().goToPreviousStep();
    }

    public void setEmail(String email) {
        getPresenter().setEmail(email);
    }

    public void setPassword(String password) {
        getPresenter().setPassword(password);
    }

    public void setNickname(String nickname) {
        getPresenter().setNickname(nickname);
    }

    @Override
    public void updateProgressLayout(int currentProgress, int currentStep) {
        // Step 4 swaps the step bar for the agreement layout; any other step shows the bar at
        // currentProgress and puts the step number in the label. INVISIBLE keeps the hidden
        // layout's space. Example: (50, 2) sets the progress to 50 and formats the label with 2.
        if (currentStep != 4) {
            layoutAgreement.setVisibility(View.INVISIBLE);
            layoutProgress.setVisibility(View.VISIBLE);
            progressBarSteps.setProgress(currentProgress);
            registrationStep.setText(getString(R.string.registration_steps, currentStep));
        } else {
            layoutProgress.setVisibility(View.INVISIBLE);
            layoutAgreement.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSnack(String msg) {
        // Snackbars attach to the registration coordinator layout instead of the content view.
        Snackbar.make(findViewById(R.id.registration_coordinator), msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showSnack(int strRes) {
        Snackbar.make(findViewById(R.id.registration_coordinator), strRes, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void goToApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from MainActivity
        // does not return to the registration screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void leaveRegistration() {
        // The keyboard of the focused view is hidden before the activity finishes.
        Utils.hideIme(getCurrentFocus());
        finish();
    }

    @Override
    public void showProgress(boolean show) {
        progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        Utils.hideIme(getCurrentFocus());
        goToPreviousStep();
    }

    private void addClickListeners() {
        // The finish button is enabled only while the agreement box is checked; until the first
        // change, its enabled state comes from the layout.
        checkBoxAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> btnFinish.setEnabled(isChecked));
        btnFinish.setOnClickListener(v -> getPresenter().registerUser());
    }
}
