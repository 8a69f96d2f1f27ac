package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cz.alrenex.androidskeleton.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    private static final String PASSWORD = "secret123";

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    @Test
    public void editMyDetailsSavesTheNameAndMyProfileShowsIt() throws Exception {
        String email = newUser();
        AppRunner.login(email, PASSWORD);
        Activity main = openMyProfile();

        shadowOf(main).clickMenuItem(R.id.action_edit);
        Activity edit = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(email, ((EditText) edit.findViewById(R.id.edit_email)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Renamed Patient");
        edit.findViewById(R.id.btn_save).performClick();
        AppRunner.settle();
        assertTrue(edit.isFinishing());

        Activity again = openMyProfile();
        assertEquals("Renamed Patient", ((TextView) again.findViewById(R.id.text_my_profile_name)).getText().toString());
        JsonObject me = call("GET", "me", null, token(email)).getAsJsonObject("data");
        assertEquals("Renamed Patient", me.get("name").getAsString());
    }

    private static Activity openMyProfile() throws Exception {
        Activity main = AppRunner.launchApp();
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.action_my_profile).performClick();
        AppRunner.settle();
        return main;
    }

    /** Registers a new patient on the server and returns its e-mail. */
    private static String newUser() throws IOException {
        String email = "people" + System.nanoTime() + "@example.com";
        call("POST", "users", "{\"email\":\"" + email + "\",\"name\":\"New Patient\",\"password\":\"" + PASSWORD + "\"}", null);
        return email;
    }

    private static String token(String email) throws IOException {
        return call("POST", "access_token", "{\"grant_type\":\"password\",\"username\":\"" + email
                + "\",\"password\":\"" + PASSWORD + "\"}", null).get("access_token").getAsString();
    }

    private static JsonObject call(String method, String path, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.url") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(path + " answered " + c.getResponseCode(), c.getResponseCode() < 300);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? new JsonParser().parse(s.next()).getAsJsonObject() : new JsonObject();
        }
    }
}
