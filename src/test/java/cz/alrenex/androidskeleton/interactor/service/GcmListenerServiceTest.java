/*
 * Starts GcmListenerService with the intent a GCM receive broadcast carries, then inspects the
 * app's notification manager through its Robolectric shadow. A well-formed review message must
 * post exactly one notification carrying the message text, and a tap on it must open the review in
 * MainActivity. Truncated JSON, a non-numeric id and a missing category must post nothing.
 */
package cz.alrenex.androidskeleton.interactor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cz.alrenex.androidskeleton.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GcmListenerServiceTest {

    /**
     * Puts the category, the JSON data text and the message text into the intent under the
     * service's own key constants. The service is started once per call. The shadow returned
     * belongs to the application-wide notification manager, so notifications from earlier calls in
     * the same test are still counted.
     */
    private ShadowNotificationManager deliver(String category, String data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "000000000000")
                .putExtra(GcmListenerService.KEY_CATEGORY, category)
                .putExtra(GcmListenerService.KEY_DATA, data)
                .putExtra(GcmListenerService.KEY_MESSAGE, "Your surgeon was reviewed");
        // Passes flags 0 and start id 1 to onStartCommand, after create has run onCreate.
        Robolectric.buildService(GcmListenerService.class, intent).create().startCommand(0, 1);
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void reviewMessagePostsNotificationOpeningTheReviewInMainActivity() {
        // review arrives as a string and reviewPost as a number, yet both must come out as long
        // extras, 5 and 7.
        ShadowNotificationManager manager = deliver("APN_CATEGORY_REVIEW", "{\"review\":\"5\",\"reviewPost\":7}");

        assertEquals(1, manager.size());
        Notification notification = manager.getAllNotifications().get(0);
        assertEquals("Your surgeon was reviewed", shadowOf(notification).getContentText().toString());
        // contentIntent is a PendingIntent; its saved Intent is what tapping the notification
        // would start.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5L, opened.getLongExtra(MainActivity.OPEN_REVIEW_TAG, -1));
        assertEquals(7L, opened.getLongExtra(MainActivity.OPEN_REVIEW_POST_TAG, -1));
    }

    @Test
    public void malformedMessagesPostNothing() {
        // Only the first manager is kept because all three calls return the same app-wide manager,
        // so the single isEmpty check covers truncated JSON, the non-numeric comment id and the
        // null category together.
        ShadowNotificationManager manager = deliver("APN_CATEGORY_REVIEW", "{\"review\":");
        deliver("APN_CATEGORY_COMMENT", "{\"comment\":\"abc\",\"commentPost\":1}");
        deliver(null, "{\"review\":5,\"reviewPost\":7}");

        assertTrue(manager.getAllNotifications().isEmpty());
    }
}
