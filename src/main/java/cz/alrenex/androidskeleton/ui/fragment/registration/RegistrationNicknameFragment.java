/*
 * Collects the nickname step of registration. Non-empty text changes go to the presenter, and
 * Enter asks the presenter to advance. onCreate initialises the presenter with the fragment
 * arguments. The presenter reports back through showNicknameError, goToNextStep and
 * setEditNicknameText. On stop, the presenter's nickname is pushed into the hosting
 * RegistrationActivity. The casts in onStop and goToNextStep require that activity as host.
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
import cz.alrenex.androidskeleton.mvp.presenter.registration.RegistrationNicknamePresenter;
import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationNicknameView;
import cz.alrenex.androidskeleton.ui.activity.RegistrationActivity;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

import rx.Subscription;

@RequiresPresenter(RegistrationNicknamePresenter.class)
public class RegistrationNicknameFragment extends BaseNucleusFragment<RegistrationNicknamePresenter> implements IRegistrationNicknameView {

  public static final String TAG = RegistrationNicknameFragment.class.getName();
  @InjectView(R.id.layout_register_nickname) TextInputLayout layoutNickname;
  @InjectView(R.id.edit_register_nickname) TextInputEditText editNickname;
  @InjectView(R.id.clear_nickname) ImageView btnClear;
  Subscription nicknameSubscription;

  public static RegistrationNicknameFragment newInstance(Bundle bundle) {
    RegistrationNicknameFragment fragment = new RegistrationNicknameFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Passes the arguments bundle from newInstance straight through; it is null when newInstance
    // received null.
    getPresenter().init(getArguments());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.item_register_nickname, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Enter asks the presenter to advance and is consumed; other keys reach the field.
    editNickname.setOnKeyListener((v, keyCode, event) -> {
      // Only the down event of a press advances, so the down and up pair sent by one Enter press
      // triggers a single step.
      if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
        getPresenter().goToNextStep();
      }
      return keyCode == KeyEvent.KEYCODE_ENTER;
    });

    btnClear.setOnClickListener(v -> {
      editNickname.setText("");
    });

    // Empty text never passes the filter, so tapping the clear icon leaves the presenter without
    // an update. The emitted text itself is converted and forwarded.
    nicknameSubscription = RxTextView.textChanges(editNickname)
      .filter(it -> !TextUtils.isEmpty(it))
      .subscribe(charSequence -> getPresenter().setNickname(charSequence.toString()));
  }

  @Override
  public void onResume() {
    super.onResume();

    Handler handler = new Handler();
    // Deferred to the main-thread queue so the keyboard is requested after onResume returns. The
    // cursor is then put after the last character, for example at 4 for "neon".
    handler.post(() -> {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editNickname, InputMethodManager.SHOW_FORCED);
      editNickname.setSelection(editNickname.getText().length());
    });
  }

  /**
   * On every stop, the nickname held by the presenter is passed to the activity.
   */
  @Override
  public void onStop() {
    ((RegistrationActivity)getActivity()).setNickname(getPresenter().getNickname());
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // Ends the text-change stream started in onViewCreated, so no further nickname updates reach
    // the presenter.
    nicknameSubscription.unsubscribe();
    super.onDestroy();
  }

  @Override
  public void showNicknameError() {
    layoutNickname.setError(getContext().getString(R.string.registration_error_nickname));
  }

  /**
   * A view callback; the activity performs the actual move to the next registration step.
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
  public void setEditNicknameText(String nickname) {
    editNickname.setText(nickname);
  }
}
