/*
 * Tests that the conversation converter turns Gson-parsed responses into Conversation and
 * TreatmentGroup models, resolving ids in the data section against objects in the linked section.
 * Each test builds a single-quoted JSON string, which Gson's lenient parsing accepts, parses it
 * into a response class and checks the linked users, treatments, messages and flags on the result.
 */
package cz.alrenex.androidskeleton.domain.model.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.domain.model.TreatmentGroup;
import cz.alrenex.androidskeleton.domain.response.ConversationsResponse;
import cz.alrenex.androidskeleton.domain.response.SingleConversationResponse;
import cz.alrenex.androidskeleton.domain.response.TreatmentGroupsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationsResponseConverterTest {

    private static final String USERS = "'user':[{'id':7,'type':1,'name':'Dr. Nováček'},{'id':8,'type':2,'name':''}]";
    /**
     * Message 11 is by user 8 and posted a day before message 12 by user 7. Their "new" values
     * differ only in case.
     */
    private static final String MESSAGES = "'message':["
            + "{'id':11,'user':8,'new':'false','body':'Hello','posted_at':'2017-03-01T10:00:00+0000','attachments':['http://f/a.pdf']},"
            + "{'id':12,'user':7,'new':'False','body':'Hi','posted_at':'2017-03-02T10:00:00+0000','images':[{'id':5,'href':'http://i/5'}]}]";

    @Test
    public void conversationsGetTheirLinkedUserTreatmentAndMessages() {
        // The first conversation entry is null and the list conversion skips it, so three entries
        // give two conversations.
        String json = "{'linked':{" + USERS + "," + MESSAGES + ",'treatment':[{'id':3,'name':'Lift','top':'0','top_group':'false'}]},"
                + "'data':{'conversation':[null,{'id':1,'user':7,'author_name':'Eva Černá','post_count':2,'treatment':3,"
                + "'new':'false','last_message':12,'message':[11,12],'last_reply_at':'2017-03-02T10:00:00+0000',"
                + "'consultation_at':'2017-04-01T09:00:00+0000'},"
                + "{'id':2,'user':7,'author_name':'Jan','new':'true','last_message':11}]}}";
        List<Conversation> list = new ConversationsResponseConverter().convertConversationsResponseToConversations(
                new Gson().fromJson(json, ConversationsResponse.class));

        assertEquals(2, list.size());
        Conversation c = list.get(0);
        assertEquals("Dr. Nováček", c.getUserName());
        // The de-accented name strips diacritics, so "Nováček" becomes "Novacek".
        assertEquals("Dr. Novacek", c.getUserNameDeAccent());
        assertEquals("Eva Cerna", c.getAuthorNameDeAccent());
        assertEquals("Lift", c.getTreatment().getName());
        // The treatment's "top" is "0", which is not "false", so it reads as true.
        assertTrue(c.getTreatment().isTop());
        assertFalse(c.getIsNew());
        // last_message 12 is looked up in the linked messages, so the whole Message is attached
        // and not just its id.
        assertEquals(12, c.getLastMessage().getId());
        assertEquals(Instant.parse("2017-03-02T10:00:00Z").toEpochMilli(), c.getLastReplyAt().getTime());
        assertEquals(Instant.parse("2017-04-01T09:00:00Z").toEpochMilli(), c.getConsultationAt().getTime());
        Message first = c.getMessages().get(0);
        // The conversation id is written into each message that conversation 1 lists.
        assertEquals(1, first.getConversationId());
        assertEquals("http://f/a.pdf", first.getAttachments().get(0).getHref());
        // Only the exact "false" is read as not new.
        assertFalse(first.getIsNew());
        // Message 12 has "False", which differs from "false" in case and so reads as new.
        assertTrue(c.getMessages().get(1).getIsNew());
        assertEquals("http://i/5", c.getMessages().get(1).getImages().get(0).getHref());

        // No message id list leaves the messages unset.
        assertTrue(list.get(1).getIsNew());
        assertNull(list.get(1).getMessages());
    }

    @Test
    public void singleConversationPicksNewestMessageAndNamesBlankAuthors() {
        // Here the linked treatment is a single object rather than an array. The message ids run
        // newest first, and there is no last_message field.
        String json = "{'linked':{" + USERS + "," + MESSAGES + ",'treatment':{'id':3,'name':'Lift','top':'false','top_group':'false'}},"
                + "'data':{'id':1,'user':7,'author_name':'Eva','new':'true','treatment':3,'address':100,'message':[12,11]}}";
        Conversation c = new ConversationsResponseConverter().convertSingleConversationResponseToConversation(
                new Gson().fromJson(json, SingleConversationResponse.class));

        // With no last_message given, message 12 is chosen because it has the latest posted_at.
        assertEquals(12, c.getLastMessage().getId());
        // Messages keep the id order [12,11]. Message 11's user 8 has a blank name, so the
        // conversation's author name "Eva" is put in.
        assertEquals("Eva", c.getMessages().get(1).getUser().getName());
        // Address 100 is not in the linked data, so only a bare address holding that id is built.
        assertEquals(100, c.getAddress().getId());
        assertNull(c.getAddress().getStreet());
        // The conversation's user and the user on message 12 are the same instance, both resolved
        // from linked user 7.
        assertSame(c.getUser(), c.getMessages().get(0).getUser());
        // A null response gives null rather than throwing.
        assertNull(new ConversationsResponseConverter().convertSingleConversationResponseToConversation(null));

        // A conversation without a message id list has no messages.
        Conversation empty = new ConversationsResponseConverter().convertSingleConversationResponseToConversation(
                new Gson().fromJson(json.replace(",'message':[12,11]", ""), SingleConversationResponse.class));
        // Unlike the list conversion, the single conversion yields an empty list here, not null.
        assertEquals(0, empty.getMessages().size());
        assertNull(empty.getLastMessage());
    }

    @Test
    public void treatmentGroupsKeepOneEntryPerLinkedId() {
        ConversationsResponseConverter converter = new ConversationsResponseConverter();
        // Group 9 links treatments 3 and 4, but only 3 is in the linked section.
        String json = "{'linked':{'treatment':[{'id':3,'name':'Lift','top':'false','top_group':'true'}]},"
                + "'data':{'treatmentGroup':[{'id':9,'name':'Face','links':{'treatment':[3,4]}}]}}";
        List<TreatmentGroup> groups = converter.convertTreatmentGroupsResponseToTreatmentGroups(
                new Gson().fromJson(json, TreatmentGroupsResponse.class));

        assertEquals("Face", groups.get(0).getName());
        assertEquals(2, groups.get(0).getTreatments().size());
        assertTrue(groups.get(0).getTreatments().get(0).isTopGroup());
        // Treatment 4 is not linked and leaves a null entry.
        assertNull(groups.get(0).getTreatments().get(1));
        // A response with an empty group array and no linked section converts to null, not to an
        // empty list.
        assertNull(converter.convertTreatmentGroupsResponseToTreatmentGroups(
                new Gson().fromJson("{'data':{'treatmentGroup':[]}}", TreatmentGroupsResponse.class)));
    }
}
