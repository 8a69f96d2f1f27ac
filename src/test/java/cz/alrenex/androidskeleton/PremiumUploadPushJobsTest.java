/*
 * Robolectric tests of buying premium, a surgeon's before-and-after photo upload, screens opened
 * by tapping push notifications, and the offline stripe. Screens are reached as a user reaches
 * them: through My Profile's toolbar menu, the photo choice sheet and gallery picker, or the tap
 * intent of a notification that GcmListenerService posts from a delivered push. The store and
 * server payment switches are static, so the premium test resets both in finally to keep later
 * tests unpaid. The connectivity helper changes the shadowed network state and broadcasts it, and
 * the visible screen must then show or hide its stripe.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.StoreBilling;
import com.google.gson.JsonObject;

import cz.alrenex.androidskeleton.interactor.service.GcmListenerService;
import cz.alrenex.androidskeleton.mvp.presenter.BeforeAfterGalleryPresenter;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.BeforeAfterGalleryFragment;
import cz.alrenex.androidskeleton.ui.fragment.BuyPremiumFragment;
import cz.alrenex.androidskeleton.ui.fragment.ReplyToCommentFragment;
import cz.alrenex.androidskeleton.ui.fragment.ReviewDetailFragment;
import cz.alrenex.androidskeleton.ui.fragment.UploadPhotoFragment;
import cz.alrenex.stub.server.Billing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PremiumUploadPushJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; unlike the other test classes, each test here signs in on its
        // own.
        AppRunner.useStubServer();
    }

    private static String texts(Activity activity) {
        // Joins every text under the decor view into one string, used both as the thing searched
        // and as the assertion message.
        return AppRunner.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Picks a menu item of My Profile as its toolbar does, and follows the screen it opens. */
    private static Activity myProfileMenu(Activity main, int item) throws Exception {
        // My Profile is shown first because the toolbar items used here are found on its menu.
        main.findViewById(R.id.action_my_profile).performClick();
        AppRunner.settle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // performIdentifierAction runs the item as a tap would; it returns true only when an item
        // with that id handled it.
        assertTrue(toolbar.getMenu().performIdentifierAction(item, 0));
        AppRunner.settle();
        // Returns the activity that the menu item started.
        return AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void premiumStaysUnpaidUntilTheStoreAndServerConfirmThePayment() throws Exception {
        // Starts from a new patient account, so no earlier purchase is on record.
        SurgeonScreensJobsTest.newPatient("premium");
        Activity main = AppRunner.launchApp();
        Activity premium = myProfileMenu(main, R.id.action_buy_premium);
        // Only a surgeon's menu offers the photo upload.
        assertFalse(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_upload_photos).isVisible());
        assertTrue(((BaseFragmentActivity) premium).getCurrentFragment() instanceof BuyPremiumFragment);

        // With neither the store nor the server reporting a payment, buying shows the not-paid
        // text and the screen stays open.
        premium.findViewById(R.id.btn_premium_buy).performClick();
        AppRunner.settle();
        assertTrue(texts(premium), texts(premium).contains(premium.getString(R.string.premium_notPaid)));
        assertFalse(premium.isFinishing());

        // From here the store reports a payment, and the finally block clears it whatever the
        // outcome of the test.
        StoreBilling.setPaidForTest("CZK", 99000000);
        try {
            // The store answers paid but the server's receipt check still says unpaid.
            premium.findViewById(R.id.btn_premium_buy).performClick();
            AppRunner.settle();
            assertFalse(premium.isFinishing());

            // Only once the server's check also reports paid does buying end with the success
            // toast and close the screen.
            Billing.setPaid(true);
            premium.findViewById(R.id.btn_premium_buy).performClick();
            AppRunner.settle();
            assertEquals(premium.getString(R.string.premium_success), ShadowToast.getTextOfLatestToast());
            assertTrue(premium.isFinishing());
        } finally {
            // Both switches are static, so they are cleared here to keep later tests from starting
            // paid.
            StoreBilling.setPaidForTest(null, 0);
            Billing.setPaid(false);
        }
    }

    /**
     * Depth-first search that checks the root first and returns the first AdapterView, or null
     * when there is none.
     */
    private static AdapterView<?> find(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks a photo file from the gallery through the photo choice sheet, as the user does. */
    private static void pickPhoto(UploadPhotoFragment upload, int image) throws Exception {
        Activity activity = upload.getActivity();
        activity.findViewById(image).performClick();
        AppRunner.settle();
        // The choice sheet is a DialogFragment on the upload fragment's child manager; get() fails
        // the test when none is there.
        DialogFragment sheet = (DialogFragment) upload.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        AdapterView<?> items = find(sheet.getDialog().getWindow().getDecorView());
        // Rows are matched by the pick title rather than by position, and every row with that
        // title is clicked.
        for (int i = 0; i < items.getCount(); i++) {
            if (activity.getString(R.string.photo_pick).equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) {
                items.performItemClick(null, i, items.getItemIdAtPosition(i));
            }
        }
        ShadowActivity.IntentForResult picker;
        // Skips other requests started for a result until the GET_CONTENT one.
        do {
            picker = shadowOf(activity).getNextStartedActivityForResult();
        } while (picker != null && !Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction()));
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A new temporary file holding four fixed bytes serves as the picked photo.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // Delivers the file's URI as the picker's OK result to the activity that asked for it,
        // then settles so the fragment can handle it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppRunner.settle();
    }

    @Test
    public void surgeonUploadsBeforeAndAfterPhotosThatShowInTheGallery() throws Exception {
        // Signs in a surgeon account, whose profile menu shows the upload item, as checked after
        // the menu is used.
        AppRunner.login("tomas.novak@example.com", "surgeon123");
        Activity main = AppRunner.launchApp();
        Activity activity = myProfileMenu(main, R.id.action_upload_photos);
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_upload_photos).isVisible());
        UploadPhotoFragment upload = (UploadPhotoFragment) ((BaseFragmentActivity) activity).getCurrentFragment();

        // The treatment is chosen by filtering the search list and clicking its first row through
        // SurgeonScreensJobsTest.
        activity.findViewById(R.id.btn_upload_photo_treatment).performClick();
        AppRunner.settle();
        ((EditText) activity.findViewById(R.id.edit_search)).setText("Facelift");
        AppRunner.settle();
        assertTrue(texts(activity), texts(activity).contains("Facelift"));
        SurgeonScreensJobsTest.clickRow(activity, R.id.list, 0);
        // Before and after photos are picked separately, each through its own image view.
        pickPhoto(upload, R.id.img_upload_photo_before);
        pickPhoto(upload, R.id.img_upload_photo_after);
        ((EditText) activity.findViewById(R.id.edit_upload_photo_title)).setText("Six weeks after");
        // Once the treatment, both photos and a title are set, send is enabled.
        assertTrue(activity.findViewById(R.id.btn_upload_photo_send).isEnabled());
        activity.findViewById(R.id.btn_upload_photo_send).performClick();
        AppRunner.settle();
        assertEquals(activity.getString(R.string.uploadPhoto_success), ShadowToast.getTextOfLatestToast());

        // Opens the before-and-after gallery through SurgeonScreensJobsTest.open with the
        // presenter's arguments for id 102.
        Activity gallery = SurgeonScreensJobsTest.open(main, BeforeAfterGalleryFragment.TAG,
                BeforeAfterGalleryPresenter.getArguments(102), true);
        assertTrue(texts(gallery), texts(gallery).contains("Facelift"));
        RecyclerView rows = gallery.findViewById(R.id.recycler_before_after);
        // Every row showing the treatment is clicked; the fragment current afterwards lists that
        // treatment's images and must hold one item.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRunner.texts(rows.getChildAt(i)).contains("Facelift")) {
                SurgeonScreensJobsTest.clickRow(gallery, R.id.recycler_before_after, i);
            }
        }
        Fragment images = ((BaseFragmentActivity) gallery).getCurrentFragment();
        RecyclerView list = images.getView().findViewById(R.id.recycler_treatment_images);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAReviewPushOpensThatReview() throws Exception {
        AppRunner.login("petr@example.com", "patient123");
        // The data names both the review and one of its posts.
        Intent tap = push("APN_CATEGORY_REVIEW", "{\"review\":\"501\",\"reviewPost\":511}", "Your surgeon was reviewed");

        // The push names a reply of the review: that reply opens over the review.
        MainActivity main = (MainActivity) AppRunner.launch(tap);
        // The named post opens on top, and back reveals the review beneath it in the same
        // activity.
        assertTrue(main.getCurrentFragment() instanceof ReplyToCommentFragment);
        assertTrue(texts(main), texts(main).contains("Thank you, Jana, and all the best!"));
        main.onBackPressed();
        AppRunner.settle();
        assertTrue(main.getCurrentFragment() instanceof ReviewDetailFragment);
        assertTrue(texts(main), texts(main).contains("Very happy with my new nose"));
    }

    @Test
    public void tappingACommentPushOpensItsReply() throws Exception {
        AppRunner.login("petr@example.com", "patient123");
        Intent tap = push("APN_CATEGORY_COMMENT", "{\"comment\":\"401\",\"commentPost\":412}", "A surgeon answered");

        // A comment push opens an activity whose current fragment is the reply to the comment.
        Activity reply = AppRunner.launch(tap);
        assertTrue(((BaseFragmentActivity) reply).getCurrentFragment() instanceof ReplyToCommentFragment);
        assertTrue(texts(reply), texts(reply).contains("Most of it goes within two weeks, the rest within a few months."));
    }

    @Test
    public void aDiscussionOpenedFromAPushTakesALikeBackOnASecondTap() throws Exception {
        // A discussion outside the user's feed, so only the push's screen stores it.
        String other = Server.token(Server.register(), "patient123");
        // The discussion is started by a newly registered user other than the one signed in below.
        Server.call("POST", "comments", other, "metadata:{\"subject\":\"Running again\","
                + "\"body\":\"When can I run after liposuction?\",\"links\":{\"treatment\":34}}");
        // Reads the first comment for the treatment from the feed to learn its id and the id of
        // its first important post, which the push data needs.
        JsonObject started = Server.json("GET", "feed?object_types=comment&treatments=34&limit=1", other, null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        AppRunner.login("jana@example.com", "patient123");
        Intent tap = push("APN_CATEGORY_COMMENT", "{\"comment\":\"" + started.get("id") + "\",\"commentPost\":"
                + started.getAsJsonArray("importantCommentPost").get(0).getAsJsonObject().get("id") + "}", "A new discussion");

        // The discussion opens on the main screen, its reply on a screen of its own.
        Activity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        AppRunner.settle();
        // A second tap takes the like back, as the screen knows of the first from the server.
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.img_favorites).performClick();
            AppRunner.settle();
        }
        // After two taps the like count is back at 0.
        assertEquals("0", ((TextView) main.findViewById(R.id.text_comment_detail_header_like)).getText().toString());
    }

    /** Delivers a push of the category to the app and returns the intent of its notification's tap. */
    private static Intent push(String category, String data, String message) {
        // The extras use the keys GcmListenerService reads; the service is then created and sent
        // one start command so it posts the notification.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "000000000000")
                .putExtra(GcmListenerService.KEY_CATEGORY, category)
                .putExtra(GcmListenerService.KEY_DATA, data)
                .putExtra(GcmListenerService.KEY_MESSAGE, message);
        Robolectric.buildService(GcmListenerService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification posted and unwraps its PendingIntent into the intent a tap
        // would fire, so each test delivers a single push before this call.
        return shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    private static void connectivity(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network to Wi-Fi in the given state, then broadcasts CONNECTIVITY_ACTION
        // so receivers registered by the app react. Settling lets them run before the caller
        // checks the screen.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
        AppRunner.settle();
    }

    @Test
    public void losingTheConnectionShowsTheStripeOnTheResumedScreenUntilItIsBack() throws Exception {
        AppRunner.login("petr@example.com", "patient123");
        Activity main = AppRunner.launchApp();
        View stripe = main.findViewById(R.id.stripe_bar);
        // The stripe is hidden while connected, shown once the network is lost, and hidden again
        // when it returns.
        assertEquals(View.GONE, stripe.getVisibility());

        connectivity(false);
        assertEquals(View.VISIBLE, stripe.getVisibility());
        connectivity(true);
        assertEquals(View.GONE, stripe.getVisibility());
    }
}
