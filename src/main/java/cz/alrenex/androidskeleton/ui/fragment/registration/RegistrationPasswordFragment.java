/*
 * Collects the password step of registration. Non-empty edits are forwarded to the presenter, and
 * Enter asks the presenter to continue. In onCreate the presenter is initialised from the fragment
 * arguments. It answers through showPasswordError, goToNextStep and setEditPasswordText. When the
 * fragment stops, the presenter's password is stored in the hosting RegistrationActivity. That
 * class must be the host, because onStop and goToNextStep cast to it.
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
import cz.alrenex.androidskeleton.mvp.presenter.registration.RegistrationPasswordPresenter;
import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationPasswordView;
import cz.alrenex.androidskeleton.ui.activity.RegistrationActivity;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

import rx.Subscription;

@RequiresPresenter(RegistrationPasswordPresenter.class)
public class RegistrationPasswordFragment extends BaseNucleusFragment<RegistrationPasswordPresenter> implements IRegistrationPasswordView {
  public static final String TAG = RegistrationPasswordFragment.class.getName();
  @InjectView(R.id.layout_register_password) TextInputLayout layoutPassword;
  @InjectView(R.id.edit_register_password) TextInputEditText editPassword;
  @InjectView(R.id.clear_password) ImageView btnClear;
  Subscription passwordSubscription;

  public static RegistrationPasswordFragment newInstance(Bundle bundle) {
    RegistrationPasswordFragment fragment = new RegistrationPasswordFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The bundle given to newInstance reaches the presenter as is, including the null case.
    getPresenter().init(getArguments());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.item_register_password, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Enter asks the presenter to advance and is consumed; other keys reach the field.
    editPassword.setOnKeyListener((v, keyCode, event) -> {
      // A key press arrives as a down event followed by an up event; acting only on the down event
      // makes one Enter press advance exactly once.
      if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
        getPresenter().goToNextStep();
      }
      return keyCode == KeyEvent.KEYCODE_ENTER;
    });

    btnClear.setOnClickListener(v -> {
      editPassword.setText("");
    });

    // The filter drops empty text, so clearing the field through the clear icon does not update
    // the presenter. Every other change is forwarded as a string.
    passwordSubscription = RxTextView.textChanges(editPassword)
      .filter(it -> !TextUtils.isEmpty(it))
      .subscribe(charSequence -> getPresenter().setPassword(charSequence.toString()));
  }

  @Override
  public void onResume() {
    super.onResume();

    Handler handler = new Handler();
    // Queued on the main thread so the keyboard request runs after onResume completes. The cursor
    // is then placed at the end of the text, for example at 8 for an eight-character password.
    handler.post(() -> {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editPassword, InputMethodManager.SHOW_FORCED);
      editPassword.setSelection(editPassword.getText().length());
    });
  }

  /**
   * Whenever the fragment stops, the presenter's current password is copied into the activity.
   */
  @Override
  public void onStop() {
    ((RegistrationActivity)getActivity()).setPassword(getPresenter().getPassword());
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // Closes the text-change stream opened in onViewCreated, so no further password updates reach
    // the presenter.
    passwordSubscription.unsubscribe();
    super.onDestroy();
  }

  @Override
  public void showPasswordError() {
    // The error text comes from a format string resource, and 6 is supplied as its one argument.
    layoutPassword.setError(getContext().getString(R.string.registration_passwordInfoFormat, 6));
  }

  /**
   * Called through the view interface; the activity handles the switch to the next step.
   */
  @Override
  public void goToNextStep() {
    ((RegistrationActivity)getActivity()).goToNextStep();
  }

  @Override
  public void setEditPasswordText(String password) {
    editPassword.setText(password);
  }

  @Override
  protected String getTitle() {
    return getContext().getString(R.string.registration_title);
  }

  @Override
  protected void initAB() {
    super.baseSettingsAB(true);
  }
}
