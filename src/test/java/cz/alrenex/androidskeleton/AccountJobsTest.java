/*
 * Robolectric tests that drive the account flows end to end against the stub server: registration
 * and its errors, deleting typos in each step, sign-in by an e-mailed link, and a wrong sign-in
 * code. Most tests start past onboarding on the welcome screen and act by clicking visible texts
 * or pressing Enter. They follow each started intent with AppRunner.launch and then check the
 * texts the resulting screen shows. The e-mail link is caught from the stub server's log records,
 * which carry the mail the server sends.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.RegistrationActivity;
import cz.alrenex.androidskeleton.ui.activity.WelcomeActivity;
import cz.alrenex.androidskeleton.ui.fragment.MyProfileFragment;
import cz.alrenex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the server itself starts only while api.url is unset, so later
        // tests in the same JVM reuse it.
        AppRunner.useStubServer();
    }

    /** The welcome screen, past the onboarding a new user sees. */
    private static Activity welcome() throws Exception {
        Activity welcome = AppRunner.launchApp();
        // The skip button leads past onboarding; the click also settles.
        AppRunner.click(welcome.getWindow().getDecorView(), welcome.getString(R.string.basic_skip));
        return welcome;
    }

    private static Intent nextStarted() {
        // Robolectric hands out each started intent once, oldest first, and returns null when none
        // is waiting.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types the text into the field and presses Enter, as the keyboard does. */
    private static void enter(Activity activity, int field, String text) {
        EditText edit = (EditText) activity.findViewById(field);
        edit.setText(text);
        // Only the key-down is sent; settle lets the step's request answer and the screen update.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRunner.settle();
    }

    /** Opens registration from the welcome screen and goes through its first three steps. */
    private static Activity register(String email, String nickname) throws Exception {
        Activity welcome = welcome();
        AppRunner.click(welcome.getWindow().getDecorView(), welcome.getString(R.string.welcome_register));
        // The register click only records the intent; launch starts it and anything it starts in
        // turn.
        Activity registration = AppRunner.launch(nextStarted());
        assertTrue(registration instanceof RegistrationActivity);
        enter(registration, R.id.edit_register_email, email);
        enter(registration, R.id.edit_register_password, "secret1");
        enter(registration, R.id.edit_register_nickname, nickname);
        return registration;
    }

    private static void agree(Activity registration) {
        ((CheckBox) registration.findViewById(R.id.checkbox_registration_agreement)).setChecked(true);
        registration.findViewById(R.id.btn_registration_finish).performClick();
    }

    @Test
    public void registrationLogsTheNewUserInOnTheMainScreen() throws Exception {
        String email = "anna" + System.nanoTime() + "@example.com";
        agree(register(email, "Anna"));
        Intent started = nextStarted();
        // The main screen may start only after the server answers. Up to six more settles are
        // tried, each about 1.5 s (15 sleeps of 100 ms).
        for (int i = 0; i < 6 && started == null; i++) {
            AppRunner.settle();
            started = nextStarted();
        }
        MainActivity main = (MainActivity) AppRunner.launch(started);

        main.findViewById(R.id.action_my_profile).performClick();
        AppRunner.settle();
        assertTrue(main.getCurrentFragment() instanceof MyProfileFragment);
        View screen = main.getWindow().getDecorView();
        // If the nickname is missing, the first argument prints every text on screen.
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.texts(screen).contains("Anna"));
        assertTrue(AppRunner.texts(screen).contains(email));
    }

    @Test
    public void registrationWithGpsOffNeedsANicknameAndReportsATakenEmail() throws Exception {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Registration now runs with the GPS provider reported off.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity registration = register("jana@example.com", "");
        TextInputLayout nickname = (TextInputLayout) registration.findViewById(R.id.layout_register_nickname);
        // String.valueOf turns a null error into "null", so a missing error fails the comparison
        // instead of throwing.
        assertEquals(registration.getString(R.string.registration_error_nickname), String.valueOf(nickname.getError()));

        enter(registration, R.id.edit_register_nickname, "Jana");
        agree(registration);
        AppRunner.settle();
        // The server's answer is shown on the registration screen itself, and no further activity
        // is started.
        assertTrue(AppRunner.texts(registration.getWindow().getDecorView()).contains("This e-mail is already registered."));
        assertEquals(null, nextStarted());
    }

    @Test
    public void theDeleteKeyMendsATypoInEachRegistrationStep() throws Exception {
        Activity welcome = welcome();
        AppRunner.click(welcome.getWindow().getDecorView(), welcome.getString(R.string.welcome_register));
        Activity registration = AppRunner.launch(nextStarted());
        int[] fields = {R.id.edit_register_email, R.id.edit_register_password, R.id.edit_register_nickname};
        String[] values = {"anna" + System.nanoTime() + "@example.com", "secret1", "Anna"};
        for (int i = 0; i < fields.length; i++) {
            EditText edit = (EditText) registration.findViewById(fields[i]);
            // One extra letter is added with the cursor at the end, so a single delete restores
            // the value: "Annax" becomes "Anna".
            edit.setText(values[i] + "x");
            edit.setSelection(edit.length());
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            assertEquals(values[i], edit.getText().toString());
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            AppRunner.settle();
        }
        // After the three steps, the agreement checkbox must be visible.
        assertEquals(View.VISIBLE, registration.findViewById(R.id.checkbox_registration_agreement).getVisibility());
    }

    @Test
    public void theSignInLinkOfTheServersEmailLogsTheUserIn() throws Exception {
        Activity welcome = welcome();
        AppRunner.click(welcome.getWindow().getDecorView(), welcome.getString(R.string.login_signInWithoutPassword));
        ((EditText) welcome.findViewById(R.id.edit_email)).setText("petr@example.com");
        String[] link = new String[1];
        // Collects the sign-in link from the stub server's log: the first https URL in a record
        // that names the address.
        Handler mail = new Handler() {
            @Override
            public void publish(LogRecord record) {
                Matcher m = Pattern.compile("https://\\S+").matcher(record.getMessage());
                if (record.getMessage().contains("petr@example.com") && m.find()) {
                    // A one-element array is used because an anonymous class can only read
                    // effectively final locals, but it may write into an array they hold.
                    link[0] = m.group();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger(StubServer.TAG).addHandler(mail);
        try {
            welcome.findViewById(R.id.btn_login).performClick();
            AppRunner.settle();
        } finally {
            // Loggers live for the whole JVM, so the handler is removed even if the click throws.
            Logger.getLogger(StubServer.TAG).removeHandler(mail);
        }
        View screen = welcome.getWindow().getDecorView();
        // After the link is sent, the welcome screen stays, showing register and done.
        assertTrue(AppRunner.texts(screen).contains(welcome.getString(R.string.welcome_register)));
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.texts(screen).contains(welcome.getString(R.string.basic_done)));

        // setPackage limits resolution to this app's own activities.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])).setPackage(welcome.getPackageName());
        String target = welcome.getPackageManager().resolveActivity(open, 0).activityInfo.name;
        assertEquals(WelcomeActivity.class.getName(), target);
        // setClassName makes the intent explicit for launch, which follows WelcomeActivity's own
        // start of the main screen.
        MainActivity main = (MainActivity) AppRunner.launch(new Intent(open).setClassName(welcome, target));
        main.findViewById(R.id.action_my_profile).performClick();
        AppRunner.settle();
        assertTrue(AppRunner.texts(main.getWindow().getDecorView()).contains("petr@example.com"));
    }

    @Test
    public void aWrongSignInCodeIsReported() throws Exception {
        // An explicit intent straight to WelcomeActivity, with a code the server does not accept.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beauty-portal.example/login?code=wrong"))
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        Activity welcome = AppRunner.launch(open);
        assertTrue(welcome instanceof WelcomeActivity);
        View screen = welcome.getWindow().getDecorView();
        assertTrue(AppRunner.texts(screen).contains(welcome.getString(R.string.basic_error)));
        // The e-mail form is still visible after the error.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.edit_email).getVisibility());
    }
}
