/*
 * Checks the first screens the app shows: onboarding and the welcome choices on a new install,
 * email login, Facebook sign-in, and starting on the main screen when already logged in. Each test
 * launches the app through AppRunner on the stub server and drives it by clicking visible texts.
 * When a login moves on, the test takes the next activity the application started from
 * Robolectric's application shadow and launches it.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.WelcomeActivity;
import cz.alrenex.androidskeleton.ui.fragment.FeedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    @Test
    public void newUserSeesOnboardingOnceThenTheWelcomeScreen() throws Exception {
        Activity welcome = AppRunner.launchApp();
        View screen = welcome.getWindow().getDecorView();
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(AppRunner.texts(screen).contains(welcome.getString(R.string.onboarding_follow_title)));

        // Skipping onboarding keeps the same activity, which now shows the welcome choices.
        AppRunner.click(screen, welcome.getString(R.string.basic_skip));
        assertTrue(AppRunner.texts(screen).contains(welcome.getString(R.string.welcome_register)));

        // A second launch that opens straight on the welcome choices shows that the skipped
        // onboarding is remembered.
        View again = AppRunner.launchApp().getWindow().getDecorView();
        assertTrue(AppRunner.texts(again).contains(welcome.getString(R.string.welcome_register)));
    }

    @Test
    public void loginRefusesAWrongPasswordThenOpensTheMainScreen() throws Exception {
        Activity welcome = AppRunner.launchApp();
        View screen = welcome.getWindow().getDecorView();
        // Skip and then sign in lead to the login form inside the same welcome activity.
        AppRunner.click(screen, welcome.getString(R.string.basic_skip));
        AppRunner.click(screen, welcome.getString(R.string.login_signIn));

        ((EditText) welcome.findViewById(R.id.edit_email)).setText("jana@example.com");
        ((EditText) welcome.findViewById(R.id.edit_password)).setText("wrong");
        welcome.findViewById(R.id.btn_login).performClick();
        // Settling lets the login reply arrive before the error line is checked.
        AppRunner.settle();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.txt_wrong_credentials).getVisibility());

        ((EditText) welcome.findViewById(R.id.edit_password)).setText("patient123");
        welcome.findViewById(R.id.btn_login).performClick();
        AppRunner.settle();
        // A successful login starts MainActivity rather than changing the welcome screen, so it is
        // launched from the started intent; its first fragment must be the feed.
        Activity main = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(main instanceof MainActivity);
        assertTrue(((MainActivity) main).getCurrentFragment() instanceof FeedFragment);
    }

    @Test
    public void facebookSignInRefusesAnUnknownAccountThenLogsTheDevicesAccountIn() throws Exception {
        // The facebook.token property sets the token the Facebook sign-in presents in this test,
        // and an unknown token must show the wrong-credentials line.
        System.setProperty("facebook.token", "unknown-token");
        try {
            Activity welcome = AppRunner.launchApp();
            View screen = welcome.getWindow().getDecorView();
            AppRunner.click(screen, welcome.getString(R.string.basic_skip));
            AppRunner.click(screen, welcome.getString(R.string.login_signIn));
            AppRunner.click(screen, welcome.getString(R.string.login_facebook));
            assertEquals(View.VISIBLE, welcome.findViewById(R.id.txt_wrong_credentials).getVisibility());

            // A token that the stub server links to a seeded patient logs in, and the profile tab
            // then shows that patient's name.
            System.setProperty("facebook.token", "petr-facebook-token");
            AppRunner.click(screen, welcome.getString(R.string.login_facebook));
            Activity main = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            main.findViewById(R.id.action_my_profile).performClick();
            AppRunner.settle();
            assertTrue(AppRunner.texts(main.getWindow().getDecorView()).contains("Petr"));
        } finally {
            // Cleared in finally, because system properties are shared by the whole JVM and would
            // otherwise reach later tests.
            System.clearProperty("facebook.token");
        }
    }

    @Test
    public void aLoggedInUserStartsOnTheMainScreen() throws Exception {
        // Logging in before the launch makes the app skip the welcome screens.
        AppRunner.login("petr@example.com", "patient123");
        assertTrue(AppRunner.launchApp() instanceof MainActivity);
    }
}
