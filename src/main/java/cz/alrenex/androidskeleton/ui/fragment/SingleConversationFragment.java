/*
 * Shows one conversation, identified by an id in the arguments, and sends new messages with
 * optional photos. onCreate gives the id to the presenter, and onViewCreated builds a
 * ConversationController whose adapter feeds a reversed list. Each onResume starts a service that
 * downloads the conversation. The presenter sets messages, title and scroll position through
 * ISingleConversationView, and SendingWidget asks through ISendingWidgetHandler for storage
 * permission and image removal. Camera and gallery results and the permission answer are routed
 * back into the widget.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.event.SingleConversationUpdatedEvent;
import cz.alrenex.androidskeleton.domain.model.Attachment;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.Image;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.interactor.service.DownloadSingleConversationService;
import cz.alrenex.androidskeleton.mvp.presenter.SingleConversationPresenter;
import cz.alrenex.androidskeleton.mvp.view.ISingleConversationView;
import cz.alrenex.androidskeleton.ui.adapter.epoxy.ConversationController;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.ImageFullScreenDialogFragment;
import cz.alrenex.androidskeleton.ui.widget.ISendingWidgetHandler;
import cz.alrenex.androidskeleton.ui.widget.SendingWidget;
import cz.alrenex.androidskeleton.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import nucleus.factory.RequiresPresenter;

/**
 * One conversation: its messages, newest at the bottom, and a bar for sending text and photos.
 */
@RequiresPresenter(SingleConversationPresenter.class)
public class SingleConversationFragment extends BaseNucleusFragment<SingleConversationPresenter>
        implements ISingleConversationView, ISendingWidgetHandler {

    public static final String TAG = SingleConversationFragment.class.getName();

    /**
     * Argument key for the id: getArguments writes it and getConversationId reads it.
     */
    private static final String CONVERSATION_ID_TAG = "conversation_id";

    @InjectView(R.id.recycler_single_conversation)
    RecyclerView mRecycler;
    @InjectView(R.id.sending_single_conversation)
    SendingWidget mSendingWidget;

    private ConversationController mController;
    private String mTitle;

    /**
     * Builds the arguments this fragment needs; without them getArguments() returns null and
     * onCreate fails when it reads the id.
     */
    public static Bundle getArguments(long conversationId) {
        Bundle b = new Bundle();
        b.putLong(CONVERSATION_ID_TAG, conversationId);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().init(getConversationId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each callback returns Unit.INSTANCE because the controller takes Kotlin functions, and a
        // Java lambda has to finish those with a Unit value.
        mController = new ConversationController(getPresenter().getLoggedUserId(),
                (images, position) -> {
                    showImages(images, position);
                    return Unit.INSTANCE;
                },
                attachment -> {
                    openAttachment(attachment);
                    return Unit.INSTANCE;
                });
        // The controller puts the newest message first, so a reversed list shows it at the bottom.
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        mRecycler.setAdapter(mController.getAdapter());
        mSendingWidget.setHandler(this);
        mSendingWidget.getSendBtn().setOnClickListener(v -> onSendClicked());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service is started on every resume, not only when the fragment is created.
        DownloadSingleConversationService.start(getContext(), getConversationId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private long getConversationId() {
        // A missing key yields 0, the default of Bundle.getLong.
        return getArguments().getLong(CONVERSATION_ID_TAG);
    }

    private void onSendClicked() {
        String text = mSendingWidget.getEditMessage().getText().toString();
        // The paths are copied because the widget's own list is cleared below; the copy given to
        // the presenter keeps them, so two picked photos still go out as two.
        List<String> paths = new ArrayList<>(mSendingWidget.getPhotoPaths());
        // With no photos the text-only overload is used, even when the text is empty.
        if (paths.isEmpty()) {
            getPresenter().sendMessage(text);
        } else {
            getPresenter().sendMessage(text, paths);
        }
        // The sent photos are dropped from the widget before its bar is reset.
        mSendingWidget.getPhotoPaths().clear();
        Utils.hideIme(mSendingWidget.getEditMessage());
        mSendingWidget.resetSendingBar();
    }

    /**
     * Hands only the image hrefs, in their order, with the tapped position to a full-screen viewer
     * on the activity's fragment manager.
     */
    private void showImages(List<? extends Image> images, int position) {
        ArrayList<String> hrefs = new ArrayList<>();
        for (Image image : images) {
            hrefs.add(image.getHref());
        }
        ImageFullScreenDialogFragment.getInstance(hrefs, position)
                .show(getActivity().getSupportFragmentManager(), ImageFullScreenDialogFragment.TAG);
    }

    private void openAttachment(Attachment attachment) {
        // Opens the attachment's href with whichever app handles a view intent for that URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.getHref())));
    }

    @Override
    protected String getTitle() {
        // Stays null until a title arrives through setTitle.
        return mTitle;
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
        // Re-runs the same action bar setup that initAB does, now that getTitle returns the new
        // title.
        baseSettingsAB(true);
    }

    @Override
    public void setDataToView(List<Message> messages, Conversation conversationObject) {
        mController.setData(messages);
        if (conversationObject != null) {
            // The title is the conversation user's name; when the user is null or the name is null
            // or empty, the author name is used instead.
            String name = conversationObject.getUser() != null ? conversationObject.getUser().getName() : null;
            setTitle(TextUtils.isEmpty(name) ? conversationObject.getAuthorName() : name);
        }
    }

    @Override
    public void scrollToBottom() {
        // Position 0 is the bottom, because the list is laid out reversed.
        mRecycler.scrollToPosition(0);
    }

    /**
     * The main screen rechecks its unread badges on this event.
     */
    @Override
    public void updateNewBadge() {
        EventBus.getDefault().post(new SingleConversationUpdatedEvent());
    }

    @Override
    public boolean checkStoragePermission() {
        // Without read access the permission is requested and false is returned; the photo picker
        // is then opened from onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which comes back when the request is interrupted, counts as
        // denied.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mSendingWidget.pickPhoto();
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mSendingWidget is checked because a result can arrive after the view was destroyed and
        // the binding reset. The data intent or its URI may be null and is passed on as null.
        if (resultCode == Activity.RESULT_OK && mSendingWidget != null
                && (requestCode == SendingWidget.CAPTURE_IMAGE_REQUEST_CODE || requestCode == SendingWidget.PICK_IMAGES_REQUEST_CODE)) {
            mSendingWidget.onActivityResult(requestCode == SendingWidget.PICK_IMAGES_REQUEST_CODE, data != null ? data.getData() : null);
        }
    }

    @Override
    public void removeImage(int i) {
        mSendingWidget.removeImage(i);
    }
}
