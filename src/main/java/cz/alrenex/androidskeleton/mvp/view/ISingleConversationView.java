/*
 * Single conversation contract: it sets a title, receives a list of Message models with their
 * Conversation, can scroll to the bottom, and updates the new badge.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

import java.util.List;

public interface ISingleConversationView extends IBaseView {

    void setTitle(String title);

    void setDataToView(List<Message> messages, Conversation conversationObject);

    void showSnack(String text);

    void scrollToBottom();

    void updateNewBadge();
}
