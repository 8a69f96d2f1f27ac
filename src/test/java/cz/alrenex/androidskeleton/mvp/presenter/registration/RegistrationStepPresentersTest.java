/*
 * Drives the nickname and password registration presenters against one recording proxy view and
 * compares the exact sequence of view calls. Each presenter must first push its current text to
 * the view, report an error while the input is invalid, and call goToNextStep only once it is
 * valid.
 */
package cz.alrenex.androidskeleton.mvp.presenter.registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationNicknameView;
import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegistrationStepPresentersTest {

    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * log.
     */
    private final List<String> mCalls = new ArrayList<>();

    /** A view of both steps that records what the presenter calls on it. */
    private Object stepView() {
        // One proxy implements both view interfaces, so either presenter can take it. Each call is
        // logged as the method name plus Arrays.toString of its arguments; setEditNicknameText[]
        // therefore means one argument that prints as empty, such as "". Returning null only works
        // for view methods that return void or an object; a method returning a primitive would
        // throw.
        return Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IRegistrationNicknameView.class, IRegistrationPasswordView.class },
                (proxy, method, args) -> {
                    mCalls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    @Test
    public void nicknameStepNeedsANickname() {
        RegistrationNicknamePresenter presenter = new RegistrationNicknamePresenter();
        presenter.create(null);
        presenter.takeView((IRegistrationNicknameView) stepView());
        // With no nickname set yet, this first call must produce showNicknameError and must not
        // advance.
        presenter.goToNextStep();
        presenter.setNickname("anna");
        presenter.goToNextStep();
        // Runs whatever the presenter posted to the main looper, so delayed view calls appear in
        // the log before it is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[setEditNicknameText[], showNicknameError, goToNextStep]", mCalls.toString());
    }

    @Test
    public void passwordStepNeedsSixCharacters() {
        RegistrationPasswordPresenter presenter = new RegistrationPasswordPresenter();
        presenter.create(null);
        presenter.takeView((IRegistrationPasswordView) stepView());
        // "abcde" is one character short of six, so only the second call, after "abcdef", may
        // reach goToNextStep.
        presenter.setPassword("abcde");
        presenter.goToNextStep();
        presenter.setPassword("abcdef");
        presenter.goToNextStep();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[setEditPasswordText[], showPasswordError, goToNextStep]", mCalls.toString());
    }
}
