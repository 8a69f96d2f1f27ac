/*
 * Question-asking screen contract: it shows the treatment name, reports messages in a snack, and
 * is told when a conversation is posted.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface IAskQuestionView extends IBaseProgressView {
    void showTreatmentName(String treatmentName);

    void showSnack(String text);

    void onConversationPosted();
}
