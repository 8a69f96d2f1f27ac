/*
 * Collects the email step of registration. Each non-empty change in the text field goes to the
 * presenter, and Enter asks the presenter to advance. The presenter is set up from the fragment
 * arguments in onCreate, and it calls back through showEmailError, goToNextStep and
 * setEditEmailText. When the fragment stops, the presenter's email is copied into the hosting
 * RegistrationActivity. That activity must be the host, or the casts in onStop and goToNextStep
 * fail.
 */
package cz.alrenex.androidskeleton.ui.fragment.registration;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding.widget.RxTextView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.registration.RegistrationEmailPresenter;
import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationEmailView;
import cz.alrenex.androidskeleton.ui.activity.RegistrationActivity;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

import rx.Subscription;

@RequiresPresenter(RegistrationEmailPresenter.class)
public class RegistrationEmailFragment extends BaseNucleusFragment<RegistrationEmailPresenter> implements IRegistrationEmailView {

  public static final String TAG = RegistrationEmailFragment.class.getName();
  @InjectView(R.id.layout_register_email) TextInputLayout layoutEmail;
  @InjectView(R.id.edit_register_email) TextInputEditText editEmail;
  @InjectView(R.id.clear_email) ImageView btnClear;
  Subscription emailSubscription;
  public static RegistrationEmailFragment newInstance(Bundle bundle) {
    RegistrationEmailFragment fragment = new RegistrationEmailFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle bundle){
    super.onCreate(bundle);
    // The arguments come from newInstance and are null if it was given null; the presenter
    // receives them unchanged.
    getPresenter().init(getArguments());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.item_register_email, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Enter asks the presenter to advance and is consumed; other keys reach the field.
    editEmail.setOnKeyListener((v, keyCode, event) -> {
      // One press sends a down event and an up event; only the down event advances, so a single
      // press moves forward once.
      if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
        getPresenter().goToNextStep();
      }
      return keyCode == KeyEvent.KEYCODE_ENTER;
    });

    btnClear.setOnClickListener(v -> {
      editEmail.setText("");
    });

    // Empty text is filtered out, so clearing the field with the clear icon sends nothing to the
    // presenter. The value is read back from the field, which at that moment holds the same text
    // as the emitted one.
    emailSubscription = RxTextView.textChanges(editEmail)
      .filter(it -> !TextUtils.isEmpty(it))
      .subscribe(charSequence -> getPresenter().setEmail(editEmail.getText().toString()));
  }

  @Override
  public void onResume() {
    super.onResume();

    Handler handler = new Handler();
    handler.post(() -> {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editEmail, InputMethodManager.SHOW_FORCED);
      editEmail.setSelection(editEmail.getText().length());
    });
  }

  /**
   * Each time the fragment stops, the presenter's current email is handed to the activity, which
   * keeps the value outside this fragment.
   */
  @Override
  public void onStop() {
    ((RegistrationActivity)getActivity()).setEmail(getPresenter().getEmail());
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // The subscription lives from onViewCreated until here; unsubscribing stops further text
    // events from reaching the presenter.
    emailSubscription.unsubscribe();
    super.onDestroy();
  }

  @Override
  public void showEmailError() {
    layoutEmail.setError(getContext().getString(R.string.registration_error_email));

  }

  /**
   * Part of the view interface; the change of registration step itself is left to the activity.
   */
  @Override
  public void goToNextStep() {
    ((RegistrationActivity)getActivity()).goToNextStep();
  }

  @Override
  protected String getTitle() {
    return getContext().getString(R.string.registration_title);
  }

  @Override
  protected void initAB() {
    super.baseSettingsAB(true);
  }

  @Override
  public void setEditEmailText(String text) {
    editEmail.setText(text);
  }
}
