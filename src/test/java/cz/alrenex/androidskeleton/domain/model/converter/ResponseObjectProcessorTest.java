/*
 * Tests the processor that turns parsed response objects into models while keeping id maps of what
 * it has produced. One processor is reused across calls. Users processed in an earlier call are
 * therefore visible to later calls, and the maps hold the instances from the latest call.
 */
package cz.alrenex.androidskeleton.domain.model.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.response.object.MessageObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseObjectProcessorTest {

    private final Gson mGson = new Gson();

    /**
     * The TypeToken carries the element type that erasure drops from List<T>, so Gson builds
     * MessageObject, UserObject or TreatmentObject elements.
     */
    private <T> List<T> list(String json, TypeToken<List<T>> type) {
        return mGson.fromJson(json, type.getType());
    }

    @Test
    public void messagesLinkOnlyUsersProcessedBeforeThem() {
        ResponseObjectProcessor processor = new ResponseObjectProcessor();
        List<MessageObject> messages = list("[{'id':1,'user':7,'new':'false'},{'id':2,'user':9,'new':'yes'},null]",
                new TypeToken<List<MessageObject>>() { });

        // These messages are processed before any users exist, so message 1 cannot find user 7
        // yet.
        List<Message> before = processor.processMessages(messages);
        List<User> users = processor.processUsers(list("[{'id':7,'name':'Ann','avatar':{'id':70,'user':7},"
                + "'phones':null,'emails':['ann@example.com']},null]", new TypeToken<List<UserObject>>() { }));
        // The same message objects, processed again, now resolve user 7. User 9 is never
        // processed.
        List<Message> after = processor.processMessages(messages);

        // The null third entry is dropped, leaving two messages.
        assertEquals(2, before.size());
        assertNull(before.get(0).getUser());
        assertSame(users.get(0), after.get(0).getUser());
        // The message map is keyed by Long, hence 2L.
        assertSame(after.get(1), processor.getMessageMap().get(2L));
        // "yes" is not "false", so message 2 is new.
        assertTrue(after.get(1).getIsNew());
        // A null user entry is left out; missing phones become an empty list.
        assertEquals(1, users.size());
        assertEquals(0, users.get(0).getPhones().size());
        // An avatar of the user itself links the user's record, on the first pass as on a later one.
        assertSame(users.get(0), users.get(0).getAvatar().getUser());
        // Processing user 7 a second time builds a user whose avatar points back at that new
        // instance.
        User again = processor.processUsers(list("[{'id':7,'avatar':{'id':70,'user':7}}]",
                new TypeToken<List<UserObject>>() { })).get(0);
        assertSame(again, again.getAvatar().getUser());
    }

    @Test
    public void treatmentFlagsAreFalseOnlyForFalse() {
        ResponseObjectProcessor processor = new ResponseObjectProcessor();
        List<Treatment> treatments = processor.processTreatments(list(
                "[{'id':1,'name':'Lèvres','top':'FALSE','top_group':'0'},null,{'id':2,'name':'Nose','top':'true','top_group':'false'}]",
                new TypeToken<List<TreatmentObject>>() { }));

        assertEquals(2, treatments.size());
        // Here the upper-case "FALSE" reads as false, while top_group "0" reads as true.
        assertEquals(false, treatments.get(0).isTop());
        assertEquals(true, treatments.get(0).isTopGroup());
        // "Lèvres" is stored de-accented as "Levres".
        assertEquals("Levres", treatments.get(0).getNameDeAccent());
        assertEquals(true, treatments.get(1).isTop());
        assertSame(treatments.get(1), processor.getTreatmentMap().get(2L));
    }
}
