/*
 * Robolectric tests that drive the messaging screens against the stub server, mostly on the seeded
 * conversation 701. janaWrites logs in as the patient and sends through the conversation
 * presenter. The test then logs in as the surgeon, so the conversation starts unread on the
 * surgeon's side. Rows of the conversation list come from the adapter's getView. threadTexts lays
 * out the message recycler and collects its texts, and imagesBeside finds a message's bubble and
 * counts the pictures shown in it. setUp points the app at the stub server before each test.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cz.alrenex.androidskeleton.domain.event.SingleConversationUpdatedEvent;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.interactor.service.DownloadSingleConversationService;
import cz.alrenex.androidskeleton.mvp.presenter.SingleConversationPresenter;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.ConversationsAdapter;
import cz.alrenex.androidskeleton.ui.fragment.SingleConversationFragment;
import cz.alrenex.androidskeleton.ui.widget.SendingWidget;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    @Test
    public void aSurgeonReadsAndAnswersAConversationWithTextAndAPhoto() throws Exception {
        janaWrites("Thank you, doctor.");
        AppRunner.login("eva.horakova@example.com", "surgeon123");
        MainActivity main = (MainActivity) AppRunner.launchApp();
        main.findViewById(R.id.action_messages).performClick();
        AppRunner.settle();
        ListView list = main.findViewById(R.id.list_conversations);
        int row = rowOf(list, "Jana");
        // Jana's message is unread for the surgeon, so her row must show the new-message
        // indicator.
        assertEquals(View.VISIBLE, rowView(list, row).findViewById(R.id.indicator_new).getVisibility());

        // performItemClick is given a freshly built row view and its id, and the activity it
        // starts is taken from the application's started-activity queue.
        list.performItemClick(rowView(list, row), row, list.getItemIdAtPosition(row));
        Activity thread = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRunner.runStartedServices();
        assertTrue(threadTexts(thread).contains("Thank you, doctor."));
        SendingWidget widget = thread.findViewById(R.id.sending_single_conversation);
        widget.getEditMessage().setText("See you on Tuesday at nine.");
        widget.getSendBtn().performClick();
        AppRunner.settle();
        // The picker step is acted out by handing the fragment a successful result with request
        // code 121 that carries the uri of a real PNG, so the next message sent can carry the
        // picture.
        currentFragment(thread).onActivityResult(121, Activity.RESULT_OK, new Intent().setData(pngUri()));
        widget.getEditMessage().setText("The plan");
        widget.getSendBtn().performClick();
        AppRunner.settle();
        assertTrue(threadTexts(thread).contains("See you on Tuesday at nine."));
        // The picture must appear in the same bubble as "The plan" and nowhere else in that
        // bubble, hence exactly one shown image.
        assertEquals(1, imagesBeside(thread, "The plan"));
        thread.finish();

        // Going to the feed and back leaves the messages screen and returns to it, so the list is
        // looked up again and reflects what was stored, not the rows checked earlier.
        main.findViewById(R.id.action_feed).performClick();
        AppRunner.settle();
        main.findViewById(R.id.action_messages).performClick();
        AppRunner.settle();
        list = main.findViewById(R.id.list_conversations);
        row = rowOf(list, "Jana");
        assertTrue(AppRunner.texts(rowView(list, row)).contains("The plan"));
        // Opening the thread and answering must have cleared the unread mark.
        assertEquals(View.GONE, rowView(list, row).findViewById(R.id.indicator_new).getVisibility());
        list.performItemClick(rowView(list, row), row, list.getItemIdAtPosition(row));
        // Reopening the thread checks that the sent text and photo are reloaded, not merely kept
        // in the earlier screen.
        thread = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(threadTexts(thread).contains("See you on Tuesday at nine."));
        assertEquals(1, imagesBeside(thread, "The plan"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        AppRunner.login("eva.horakova@example.com", "surgeon123");
        AppRunner.launchApp();
        Activity thread = openConversation(701);
        SendingWidget widget = thread.findViewById(R.id.sending_single_conversation);
        // The number of texts shown before the attempt is the baseline both for the open thread
        // and for a freshly opened one.
        int shown = threadTexts(thread).size();
        // With nothing typed the send button starts out disabled.
        assertFalse(widget.getSendBtn().isEnabled());

        // Whitespace only enables the button but must be rejected with a message shown somewhere
        // in the window.
        widget.getEditMessage().setText("   ");
        widget.getSendBtn().performClick();
        AppRunner.settle();
        assertTrue(AppRunner.texts(thread.getWindow().getDecorView()).toString().contains("Please write a message."));
        assertEquals(shown, threadTexts(thread).size());
        // Opening the conversation again loads it anew, so an equal count there shows nothing was
        // stored or sent.
        assertEquals(shown, threadTexts(openConversation(701)).size());
    }

    @Test
    public void backgroundDownloadsStoreWhatTheOtherMemberWroteAndTellTheScreens() throws Exception {
        // System.nanoTime makes the text unique, so the stored body can only match this run's
        // message.
        String text = janaWrites("Is Tuesday still free? " + System.nanoTime());

        AppRunner.login("eva.horakova@example.com", "surgeon123");
        AppRunner.launchApp();
        // The counter is registered before the services run, so it sees every
        // SingleConversationUpdatedEvent they post.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Services started by the launch store conversation 701 as new with Jana's text as its
            // last message and post exactly one update event.
            AppRunner.runStartedServices();
            Conversation stored = Realm.getDefaultInstance().where(Conversation.class).equalTo("id", 701L).findFirst();
            assertTrue(stored.getIsNew());
            assertEquals(text, stored.getLastMessage().getBody());
            assertEquals(1, events.mCount);

            // A single-conversation download stores the messages; sorted by postedAt, the last is
            // Jana's, and it posts a second event, making two.
            DownloadSingleConversationService.start(RuntimeEnvironment.getApplication(), 701);
            AppRunner.runStartedServices();
            List<Message> messages = Realm.getDefaultInstance().where(Message.class).equalTo("conversationId", 701L)
                    .findAllSorted("postedAt");
            Message last = messages.get(messages.size() - 1);
            assertEquals(text, last.getBody());
            assertEquals(2, events.mCount);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the counter on the
            // shared default bus.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void searchingWhileMoreConversationsWaitOnTheServerDropsTheLoadingRow() throws Exception {
        AppRunner.login("eva.horakova@example.com", "surgeon123");
        MainActivity main = (MainActivity) AppRunner.launchApp();
        main.findViewById(R.id.action_messages).performClick();
        AppRunner.settle();
        ListView shown = main.findViewById(R.id.list_conversations);
        // A separate adapter over the same loaded conversations lets the test set the server total
        // and filter without touching the screen's own list.
        ConversationsAdapter adapter = new ConversationsAdapter(main,
                ((ConversationsAdapter) shown.getAdapter()).getResult(), false, new ArrayList<>());
        // The server holds ten more than are loaded, so a loading row ends the list.
        adapter.setTotal(adapter.getResult().size() + 10);
        // The list is added to the content view so it can be laid out and receive the touch events
        // below.
        ListView list = new ListView(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(list);
        list.setAdapter(adapter);
        layOut(list);
        // With the server total above the loaded count, the adapter shows one extra loading row.
        assertEquals(adapter.getResult().size() + 1, list.getCount());

        // The user drags the list as the matches come in, before it is laid out again.
        adapter.getFilter().filter("Jana", count -> {
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        });
        AppRunner.settle();
        layOut(list);
        // A non-empty result shows "Jana" matched, and a count equal to it shows the loading row
        // is gone rather than left hanging after the drag.
        assertTrue(adapter.getResult().size() > 0);
        assertEquals(adapter.getResult().size(), list.getCount());
    }

    /**
     * A ListView only creates its child rows on layout, so it is measured exactly at 480 by 800
     * and then laid out at that size.
     */
    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Jana writes in the seeded conversation through the app's conversation presenter, so it is unread for the surgeon.
     */
    private static String janaWrites(String text) throws ClassNotFoundException {
        AppRunner.login("jana@example.com", "patient123");
        AppRunner.launchApp();
        // The presenter is driven directly without a screen: create with no saved state, then init
        // on conversation 701.
        SingleConversationPresenter jana = new SingleConversationPresenter();
        jana.create(null);
        jana.init(701);
        // The conversation has to load before sendMessage is called.
        AppRunner.settle();
        jana.sendMessage(text);
        // Running the started services delivers the message before the presenter is destroyed.
        AppRunner.runStartedServices();
        jana.destroy();
        return text;
    }

    /**
     * Counts SingleConversationUpdatedEvent posts; EventBus finds onEvent by its name and
     * parameter type, and mCount is read by the test after the services run.
     */
    public static class Events {
        int mCount;

        public void onEvent(SingleConversationUpdatedEvent event) {
            mCount++;
        }
    }

    /**
     * Starts BaseFragmentActivity hosting SingleConversationFragment for the given id, launches
     * it, then runs the started services so the downloaded messages are shown.
     */
    private static Activity openConversation(long id) throws ClassNotFoundException {
        BaseFragmentActivity.startActivity(RuntimeEnvironment.getApplication(), SingleConversationFragment.class.getName(),
                SingleConversationFragment.getArguments(id));
        Activity thread = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRunner.runStartedServices();
        return thread;
    }

    private static SingleConversationFragment currentFragment(Activity thread) {
        return (SingleConversationFragment) ((BaseFragmentActivity) thread).getCurrentFragment();
    }

    /**
     * The pictures in the message bubble that shows the text.
     */
    private static int imagesBeside(Activity thread, String text) {
        RecyclerView recycler = thread.findViewById(R.id.recycler_single_conversation);
        // Called only to measure and lay out the recycler, so it has child views to search.
        threadTexts(thread);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (AppRunner.texts(recycler.getChildAt(i)).contains(text)) {
                return images(recycler.getChildAt(i));
            }
        }
        // The error lists every text found, so a failure shows what the thread contained.
        throw new AssertionError("No message " + text + " in " + threadTexts(thread));
    }

    /**
     * Counts recursively every ImageView that isShown, which requires it and all its ancestors to
     * be visible; a bubble with one visible image and one GONE image counts 1.
     */
    private static int images(View view) {
        int count = view instanceof ImageView && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += images(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /**
     * Returns the first position whose freshly built row contains the name, and fails the test if
     * no row does.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppRunner.texts(rowView(list, i)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError("No conversation with " + name);
    }

    private static View rowView(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row on each call, so the row reflects
        // the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> threadTexts(Activity thread) {
        RecyclerView recycler = thread.findViewById(R.id.recycler_single_conversation);
        // A height of 4000 lets far more messages be bound as children than a phone screen would,
        // so texts of older messages are found too.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return AppRunner.texts(recycler);
    }

    /**
     * Writes a 4 by 4 ARGB_8888 bitmap as PNG at quality 100 to picked.png in the cache dir,
     * overwriting it on each call, and returns its file uri.
     */
    static Uri pngUri() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
