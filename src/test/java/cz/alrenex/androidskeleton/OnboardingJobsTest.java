/*
 * Robolectric tests of the onboarding pages on the welcome screen of a fresh launch. One walks the
 * three pages with Next and Done and checks that onboarding stays finished on the next launch. The
 * other leaves with back after the first page and checks that onboarding comes back on the next
 * launch. Texts are read from the decor view and buttons clicked by their string.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cz.alrenex.androidskeleton.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    @Test
    public void nextLeadsThroughThreePagesAndDoneFinishesForGood() throws Exception {
        Activity welcome = AppRunner.launchApp();
        View screen = welcome.getWindow().getDecorView();
        int[] titles = {R.string.onboarding_follow_title, R.string.onboarding_search_title, R.string.onboarding_messenger_title};
        for (int page = 0; page < titles.length; page++) {
            List<String> texts = AppRunner.texts(screen);
            assertTrue(texts.contains(welcome.getString(titles[page])));
            // Skip is offered only on pages 0 and 1; the last page shows Done in place of Next.
            assertEquals(page < 2, texts.contains(welcome.getString(R.string.basic_skip)));
            AppRunner.click(screen, welcome.getString(page < 2 ? R.string.basic_next : R.string.basic_done));
        }
        // After Done the welcome screen's register option shows and the onboarding pages are gone.
        assertTrue(AppRunner.texts(screen).contains(welcome.getString(R.string.welcome_register)));
        assertFalse(AppRunner.texts(screen).contains(welcome.getString(R.string.onboarding_messenger_title)));

        // Relaunching still opens WelcomeActivity, now straight to register, so finishing was
        // stored.
        Activity again = AppRunner.launchApp();
        assertTrue(again instanceof WelcomeActivity);
        assertTrue(AppRunner.texts(again.getWindow().getDecorView()).contains(welcome.getString(R.string.welcome_register)));
    }

    @Test
    public void backFromAnUnfinishedOnboardingShowsItAgainOnTheNextStart() throws Exception {
        Activity welcome = AppRunner.launchApp();
        AppRunner.click(welcome.getWindow().getDecorView(), welcome.getString(R.string.basic_next));
        // Back after one Next leaves onboarding for the welcome screen without marking it
        // finished.
        welcome.onBackPressed();
        AppRunner.settle();
        assertTrue(AppRunner.texts(welcome.getWindow().getDecorView()).contains(welcome.getString(R.string.welcome_register)));

        View again = AppRunner.launchApp().getWindow().getDecorView();
        // The next launch starts again at the first onboarding page.
        assertTrue(AppRunner.texts(again).contains(welcome.getString(R.string.onboarding_follow_title)));
    }
}
