/*
 * Holds the nickname typed on the registration nickname step and keeps it across recreation. It is
 * restored from saved state in onCreate, written back in save and pushed into the view when one is
 * attached. It is checked for emptiness before the step may advance.
 */
package cz.alrenex.androidskeleton.mvp.presenter.registration;

import android.os.Bundle;
import android.text.TextUtils;

import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationNicknameView;

public class RegistrationNicknamePresenter extends BaseRxPresenter<IRegistrationNicknameView> {

    public static final String TAG = RegistrationNicknamePresenter.class.getName();

    private static final String KEY_NICKNAME = "nickname";

    private String nickname = "";

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            // Bundle.getString returns null for a missing key, so nickname may become null here;
            // goToNextStep treats null as empty.
            nickname = savedState.getString(KEY_NICKNAME);
        }
    }

    @Override
    protected void onTakeView(IRegistrationNicknameView registrationNicknameView) {
        super.onTakeView(registrationNicknameView);
        registrationNicknameView.setEditNicknameText(nickname);
    }

    @Override
    public void save(Bundle state) {
        super.save(state);
        state.putString(KEY_NICKNAME, nickname);
    }

    public void init(Bundle args) {
        // Seeds the nickname from the arguments and updates a view that is already attached
        // through viewIfExists().
        nickname = args.getString(KEY_NICKNAME);
        viewIfExists().subscribe(v -> v.setEditNicknameText(nickname));
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void goToNextStep() {
        // TextUtils.isEmpty rejects both null and "", so a nickname of a single space still
        // passes.
        if(!TextUtils.isEmpty(nickname)) {
            viewIfExists().subscribe(IRegistrationNicknameView::goToNextStep);
        } else {
            viewIfExists().subscribe(IRegistrationNicknameView::showNicknameError);
        }
    }
}
