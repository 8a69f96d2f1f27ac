/*
 * Robolectric tests that tapping an image opens a full-screen dialog whose pager holds every image
 * of that item and starts at the tapped one, for feed posts, a conversation message and a
 * before/after gallery pair. setUp registers and signs in a fresh user; the first two tests then
 * create their content by driving the post and question presenters directly with temporary JPEG
 * files and settling, before opening the screen that shows it. assertPagerAt finds the dialog by
 * tag and checks its type, page count and current page. row, feedRow and clickables walk view
 * trees to find the row or image to tap.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.presenter.AddPostPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.AskQuestionPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.BeforeAfterGalleryPresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.BeforeAfterGalleryFragment;
import cz.alrenex.androidskeleton.ui.fragment.SingleConversationFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.BAImageFullScreenDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.ImageFullScreenDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.UnitedImagesFullScreenDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FullScreenImagesJobsTest {

    private String mEmail;

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
        // nanoTime makes the address differ on every run, so registration never meets an account
        // left from an earlier test.
        mEmail = "images" + System.nanoTime() + "@example.com";
        MyProfileJobsTest.register(mEmail);
        AppRunner.login(mEmail, MyProfileJobsTest.PASSWORD);
    }

    @Test
    public void imagesOfFeedPostsAndImageCollectionsOpenAtTheTappedImage() throws Exception {
        String subject = "Photos " + mEmail;
        AddPostPresenter post = new AddPostPresenter();
        // The presenter is driven without its screen: create(null) starts it and destroy() after
        // settling ends it once the post has been sent.
        post.create(null);
        post.treatmentChosen(treatment(31, "Rhinoplasty"));
        post.addHref(photo());
        post.addHref(photo());
        // The subject holds the unique email, so row() later finds this post and no other.
        post.ask(subject, "Two photos of the result.");
        AppRunner.settle();
        post.destroy();

        Activity main = AppRunner.launchApp();
        View row = row(main.getWindow().getDecorView(), subject);
        ViewPager images = row.findViewById(R.id.pager_images);
        // The pager is moved to the second page first so its second child is laid out; tapping it
        // must open the dialog at position 1 of 2.
        images.setCurrentItem(1);
        AppRunner.settle();
        images.getChildAt(1).performClick();
        AppRunner.settle();
        assertPagerAt(main, "image_dialog", UnitedImagesFullScreenDialogFragment.class, 1, 2);
        ((DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("image_dialog")).dismiss();
        AppRunner.settle();

        ((ViewPager) feedRow(main, "One month after").findViewById(R.id.pager_images)).getChildAt(0).performClick();
        AppRunner.settle();
        assertPagerAt(main, "image_dialog", UnitedImagesFullScreenDialogFragment.class, 0, 1);

    }

    @Test
    public void imagesOfAMessageOpenAtTheTappedImage() throws Exception {
        // The surgeon is read without a token and handed to the question presenter as its
        // arguments.
        UserObject surgeon = new Gson().fromJson(Server.call("GET", "users/101", null, null), UserObject.class);
        AskQuestionPresenter ask = new AskQuestionPresenter();
        ask.create(null);
        ask.init(AskQuestionPresenter.getArguments(surgeon));
        ask.treatmentChosen(treatment(31, "Rhinoplasty"));
        ask.addHref(photo());
        ask.addHref(photo());
        ask.postConversation(91L, "Consultation", "Images", "My photos before the consultation.");
        AppRunner.settle();
        ask.destroy();
        String conversations = Server.call("GET", "users/" + id() + "/conversations", MyProfileJobsTest.token(mEmail), null);
        // Takes the first conversation listed; the freshly registered user has only the one just
        // posted.
        long conversation = new JsonParser().parse(conversations).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("conversation").get(0).getAsJsonObject().get("id").getAsLong();

        BaseFragmentActivity.startActivity(RuntimeEnvironment.getApplication(), SingleConversationFragment.class.getName(),
                SingleConversationFragment.getArguments(conversation));
        Activity screen = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The second tappable image in layout order is tapped, so the dialog must open at position
        // 1 of 2.
        clickables(screen.findViewById(R.id.recycler_single_conversation), new ArrayList<>()).get(1).performClick();
        AppRunner.settle();
        assertPagerAt(screen, ImageFullScreenDialogFragment.TAG, ImageFullScreenDialogFragment.class, 1, 2);
    }

    @Test
    public void aBeforeAfterPairOfAGalleryOpensOnFullScreen() throws Exception {
        BaseFragmentActivity.startActivity(RuntimeEnvironment.getApplication(), BeforeAfterGalleryFragment.TAG,
                BeforeAfterGalleryPresenter.getArguments(101));
        BaseFragmentActivity gallery = (BaseFragmentActivity) AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row(gallery.getWindow().getDecorView(), "Rhinoplasty").performClick();
        AppRunner.settle();
        RecyclerView pairs = gallery.findViewById(R.id.recycler_treatment_images);
        pairs.getChildAt(0).performClick();
        AppRunner.settle();
        // This dialog sits in the current fragment's child fragment manager, not in the
        // activity's, so assertPagerAt cannot be used here.
        FragmentManager fm = gallery.getCurrentFragment().getChildFragmentManager();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(BAImageFullScreenDialogFragment.TAG);
        assertNotNull(dialog);
        ViewPager pager = dialog.getView().findViewById(R.id.pager_images);
        assertEquals(0, pager.getCurrentItem());
        // A single before/after pair gives a pager of one page, opened at page 0.
        assertEquals(1, pager.getAdapter().getCount());
    }

    private long id() throws Exception {
        return new JsonParser().parse(Server.call("GET", "me", MyProfileJobsTest.token(mEmail), null))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
    }

    private static void assertPagerAt(Activity activity, String tag, Class<?> type, int position, int count) {
        Object dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        // Comparing the classes, with null when no fragment has the tag, makes a failure show
        // which dialog was found.
        assertEquals(type, dialog == null ? null : dialog.getClass());
        // The cast and getView() assume the tagged fragment is a DialogFragment with its view
        // created.
        ViewPager pager = ((DialogFragment) dialog).getView().findViewById(R.id.pager_images);
        assertEquals(count, pager.getAdapter().getCount());
        assertEquals(position, pager.getCurrentItem());
    }

    private static Treatment treatment(long id, String name) {
        Treatment treatment = new Treatment();
        treatment.setId(id);
        treatment.setName(name);
        return treatment;
    }

    /** Writes a small JPEG photo to a temporary file; returns its path. */
    private static String photo() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        // A new 8 by 8 RGB image has all pixels zero, which is enough for a valid JPEG to attach.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getPath();
    }

    /** The list row under the root that shows the text. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Climbs from the matching text to the view whose parent is a RecyclerView, which is
            // the row itself.
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            // A matching text outside any list gives null here, and the caller's loop goes on to
            // the next sibling.
            return view.getParent() instanceof RecyclerView ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The feed row that shows the text, scrolling the feed down to it. */
    private static View feedRow(Activity main, String text) {
        RecyclerView feed = main.findViewById(R.id.list_feed);
        View found = null;
        // Scrolls one position at a time and settles so the row is bound before searching; returns
        // null if no item shows the text.
        for (int i = 0; found == null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            AppRunner.settle();
            found = row(feed, text);
        }
        return found;
    }

    /** The image views under the view that take taps, in layout order. */
    private static List<View> clickables(View view, List<View> found) {
        // Only visible ImageViews with a click listener count, and they are collected depth first,
        // so indexes follow layout order.
        if (view instanceof ImageView && view.hasOnClickListeners() && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
