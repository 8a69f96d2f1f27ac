/*
 * Drives the ask-a-question screen end to end against the stub server. Each test logs a patient
 * in, opens a surgeon profile, taps its ask button and launches the activity that tap started. The
 * first test fills in the name, text, treatment and a photo, and sends them. It then reads the
 * stored message back over the REST API through Server and finds it again on the app's messages
 * tab. The second test checks when the send button becomes enabled and how a blank question is
 * refused. Both tests use SurgeonJobsTest helpers for opening profiles, taking started intents and
 * waiting.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

    private static final String QUESTION = "Do I need a consultation before a rhinoplasty?";

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    @Test
    public void aQuestionWithTextAndAPhotoStartsADiscussionShownInMessages() throws Exception {
        // A freshly registered account keeps the conversation read back below apart from those of
        // other tests.
        String email = Server.register();
        AppRunner.login(email, "patient123");
        Activity profile = SurgeonJobsTest.openProfile(101);
        ((DoctorProfileFragment) SurgeonJobsTest.current(profile)).layout.getBtnAskQuestion().performClick();
        // The ask button only starts an activity, so the test launches the intent it queued and
        // works in that activity from then on.
        Activity ask = AppRunner.launch(SurgeonJobsTest.nextStarted());
        View screen = ask.getWindow().getDecorView();
        type(ask, "Job Tester", QUESTION);
        // Name and text alone leave sending disabled, because a treatment must also be chosen.
        assertFalse(ask.findViewById(R.id.btn_ask_question_send).isEnabled());

        ask.findViewById(R.id.btn_ask_question_treatment).performClick();
        // The treatment button opens a picker; settling first lets it appear before its row is
        // clicked by text.
        AppRunner.settle();
        AppRunner.click(screen, "Rhinoplasty");
        assertTrue(AppRunner.texts(screen).contains("Rhinoplasty"));
        assertTrue(ask.findViewById(R.id.btn_ask_question_send).isEnabled());

        // An 8 by 8 JPEG written into the activity's cache directory gives the photo result a
        // real, readable file.
        File photo = File.createTempFile("photo", ".jpg", ask.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker result goes straight to the current fragment with request code 121, RESULT_OK
        // and the file URI, as the system would deliver it.
        SurgeonJobsTest.current(ask).onActivityResult(121, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRunner.settle();
        // One delivered photo must add exactly one child to the photo container.
        assertEquals(1, ((android.view.ViewGroup) ask.findViewById(R.id.container_photos)).getChildCount());

        ask.findViewById(R.id.btn_ask_question_send).performClick();
        // The screen finishes once sending succeeds; await only retries, so the assertions that
        // follow are what fail on a timeout.
        SurgeonJobsTest.await(ask::isFinishing);
        assertEquals(ask.getString(R.string.messages_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());

        String token = Server.token(email, "patient123");
        // The user id comes from the me resource, and the conversation list carries its messages
        // under linked.message.
        long me = Server.json("GET", "me", token, null).getAsJsonObject("data").get("id").getAsLong();
        JsonObject message = Server.json("GET", "users/" + me + "/conversations", token, null)
                .getAsJsonObject("linked").getAsJsonArray("message").get(0).getAsJsonObject();
        assertEquals(QUESTION, message.get("body").getAsString());
        assertEquals(1, message.getAsJsonArray("images").size());

        // Relaunching the app and opening the messages tab checks that the discussion is listed in
        // the app, not only stored on the server.
        Activity main = AppRunner.launchApp();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_messages);
        SurgeonJobsTest.await(() -> AppRunner.texts(main.getWindow().getDecorView()).contains(QUESTION));
        // The collected screen texts serve as the failure message, so a miss shows what was on
        // screen.
        assertTrue(AppRunner.texts(main.getWindow().getDecorView()).toString(), AppRunner.texts(main.getWindow().getDecorView()).contains(QUESTION));
    }

    @Test
    public void sendStaysDisabledWithoutANameOrATextAndABlankQuestionIsRefused() throws Exception {
        // A seeded account is enough here, since nothing is read back from the server.
        AppRunner.login("petr@example.com", "patient123");
        Activity profile = SurgeonJobsTest.openProfile(102);
        ((DoctorProfileFragment) SurgeonJobsTest.current(profile)).layout.getBtnAskQuestion().performClick();
        Activity ask = AppRunner.launch(SurgeonJobsTest.nextStarted());
        // The treatment is chosen first, so only the name and text decide the button state in the
        // checks below.
        ask.findViewById(R.id.btn_ask_question_treatment).performClick();
        AppRunner.settle();
        AppRunner.click(ask.getWindow().getDecorView(), "Liposuction");
        View send = ask.findViewById(R.id.btn_ask_question_send);
        type(ask, "", QUESTION);
        assertFalse(send.isEnabled());
        type(ask, "Petr", "");
        assertFalse(send.isEnabled());
        type(ask, "Petr", QUESTION);
        assertTrue(send.isEnabled());

        // Whitespace-only text is not stopped on the device: the click goes out, the screen shows
        // the 422 status with the server's message, and the activity stays open.
        type(ask, "Petr", "   ");
        send.performClick();
        SurgeonJobsTest.await(() -> AppRunner.texts(ask.getWindow().getDecorView()).contains("422 : Please write a message."));
        assertTrue(AppRunner.texts(ask.getWindow().getDecorView()).contains("422 : Please write a message."));
        assertFalse(ask.isFinishing());
    }

    /**
     * Sets both fields, and an empty string clears a field, which is how the tests produce a
     * missing name or text.
     */
    private static void type(Activity ask, String name, String text) {
        ((EditText) ask.findViewById(R.id.edit_ask_question_name)).setText(name);
        ((EditText) ask.findViewById(R.id.edit_ask_question_text)).setText(text);
    }
}
