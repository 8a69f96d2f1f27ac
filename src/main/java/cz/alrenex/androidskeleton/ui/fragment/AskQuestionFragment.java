/*
 * Lets the user write a question or consultation request to a recipient, with a name, text, a
 * treatment and attached photos, and posts it through AskQuestionPresenter. The mode comes from
 * the target fragment: when it is a ChooseConsultationDateFragment the screen shows the chosen
 * consultation date and hides photo adding. Photo paths are kept in step in two places, the
 * presenter's href list and the thumbnails in mContainerPhotos, each tagged with its path. The
 * fragment arguments carry the photo path being taken, the chosen consultation and the address,
 * and the send button is re-checked whenever either text field or the treatment changes.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.presenter.AskQuestionPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter;
import cz.alrenex.androidskeleton.mvp.view.IAskQuestionView;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.PickPhotoDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.RemoveImageDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.helper.PickPhotoHelper;
import cz.alrenex.androidskeleton.utils.BitmapUtils;
import cz.alrenex.androidskeleton.utils.DateUtils;
import cz.alrenex.androidskeleton.utils.FileUtils;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(AskQuestionPresenter.class)
public class AskQuestionFragment extends BaseNucleusFragment<AskQuestionPresenter> implements
        IAskQuestionView, PickPhotoHelper.PickPhotoHelperInterface, IRemoveImageListener, ISearchListener {

    public static final String TAG = AskQuestionFragment.class.getName();

    /**
     * Argument keys; KEY_PHOTO_PATH is written by setPhotoPath and read back by getPhotoPath when
     * the photo result arrives.
     */
    public static final String KEY_PHOTO_PATH = "photo_path";
    public static final String KEY_CHOSEN_CONSULTATION = "chosen_consultation";
    public static final String KEY_ADDRESS = "address";
    private static final String REMOVE_IMAGE_FRAGMENT_TAG = "remove_image";
    private static final int REMOVE_IMAGE_FRAGMENT_REQUEST = 42;
    private static final int PICK_TREATMENT_REQUEST_CODE = 9;

    @InjectView(R.id.btn_ask_question_treatment) TextView mBtnTreatment;
    @InjectView(R.id.edit_ask_question_name) EditText mEditName;
    @InjectView(R.id.edit_ask_question_text) EditText mEditText;
    @InjectView(R.id.content) View mContent;
    @InjectView(android.R.id.progress) ProgressBar mProgress;
    @InjectView(R.id.container_photos) LinearLayout mContainerPhotos;
    @InjectView(R.id.horizontal_view_photos)
    HorizontalScrollView mHorizontalViewPhotos;
    @InjectView(R.id.btn_ask_question_send) Button mBtnSend;
    @InjectView(R.id.btn_ask_question_add_photos) Button mBtnAddPhotos;
    @InjectView(R.id.txt_consultation_date) TextView mTxtConsultationDate;

    public static AskQuestionFragment newInstance(Bundle b) {
        AskQuestionFragment toReturn = new AskQuestionFragment();
        toReturn.setArguments(b);
        return toReturn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is attached here and again in onActivityResult, where the object returned by
        // attach receives the taken or picked photo.
        PickPhotoHelper.attach(this);
        getPresenter().init(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_question, container, false);
        ButterKnife.inject(this, view);

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the fields and send button
        // stay reachable; it changes the whole activity window, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Thumbnails are rebuilt from the presenter's list, which Nucleus keeps across view
        // recreation, so photos reappear; this must come after injection because
        // addPickedPhotoToLayout uses mContainerPhotos.
        List<String> imageHrefs = getPresenter().getImageHrefs();
        for (String href : imageHrefs) {
            addPickedPhotoToLayout(href);
        }
        initListeners();
        // The toolbar belongs to the host activity and is looked up by id; the subtitle, send
        // label, add-photos button and date row all switch on the same consultation check.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);


        toolbar.setSubtitle(isConsultation() ?
                R.string.consultation_getConsultation : R.string.question_askQuestion);
        mBtnSend.setText(isConsultation() ? R.string.consultation_getConsultation : R.string.basic_send);
        mBtnAddPhotos.setVisibility(isConsultation() ? View.GONE : View.VISIBLE);
        mTxtConsultationDate.setVisibility(isConsultation() ? View.VISIBLE : View.GONE);

        if (isConsultation()){
            // Only consultation mode reads the chosen consultation string from the arguments,
            // parsing it and reformatting it for display.
            mTxtConsultationDate.setText(DateUtils.toDateTimeString(DateUtils.toDate(getChosenConsultation())));
        }
    }

    @Override
    protected String getTitle() {
        // Requires init in onCreate to have given the presenter a recipient.
        return getPresenter().getRecipient().getName();
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void showProgress(boolean show) {
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful take-photo or pick-photo results are handled; cancelled results and
        // other request codes are ignored. A result with no data leaves uri null, and the helper
        // is told whether the request was a pick.
        if (resultCode == Activity.RESULT_OK && (requestCode == PickPhotoDialogFragment.TAKE_PHOTO_REQUEST_CODE
                || requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE)) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            PickPhotoHelper.attach(this).onResult(requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE, uri);
        }
    }

    @Override
    public void removeImgByTag(String tag) {
        // Removes the first thumbnail whose tag equals the path, from both the layout and the
        // presenter, then stops; a path added twice is removed once per call. Example: with tags
        // a, b, c and tag b, child 1 is removed and the presenter drops b.
        int count = mContainerPhotos.getChildCount();
        String childTag;
        for (int i = 0; i < count; i++) {
            childTag = (String) mContainerPhotos.getChildAt(i).getTag();
            if (childTag != null && childTag.equals(tag)) {
                mContainerPhotos.removeViewAt(i);
                getPresenter().removeHref(tag);
                break;
            }
        }

        // The strip is hidden once no thumbnail remains; addPickedPhotoToLayout shows it again.
        if (mContainerPhotos.getChildCount() <= 0) {
            mHorizontalViewPhotos.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhotoPicked() {
        // Reads the path last stored by setPhotoPath; it goes into the presenter first and then
        // into the layout, keeping both lists in the same order.
        getPresenter().addHref(getPhotoPath());
        addPickedPhotoToLayout(getPhotoPath());
    }

    @Override
    public void setPhotoPath(String path) {
        // Kept in the arguments bundle rather than a field, so the path survives if the fragment
        // is recreated while the camera or picker is open.
        getArguments().putString(KEY_PHOTO_PATH, path);
    }

    private String getPhotoPath() {
        return getArguments().getString(KEY_PHOTO_PATH);
    }

    private void addPickedPhotoToLayout(String href) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        ImageView image = (ImageView) inflater.inflate(R.layout.image_picked, mContainerPhotos, false);
        // The tag links the thumbnail to its path; removeImgByTag matches on it.
        image.setTag(href);

        // Tapping a thumbnail opens a removal dialog for its path, with this fragment set as the
        // dialog's target fragment.
        image.setOnClickListener(v -> {
            RemoveImageDialogFragment f = RemoveImageDialogFragment.
                    getInstance(href);
            f.setTargetFragment(AskQuestionFragment.this, REMOVE_IMAGE_FRAGMENT_REQUEST);
            f.show(getActivity().getSupportFragmentManager(), REMOVE_IMAGE_FRAGMENT_TAG);
        });

        Picasso.with(getContext())
                .load("file://" + href)
                .transform(new BitmapUtils.SpecificHeightImageTransform((int) getResources().getDimension(R.dimen.add_review_photos_height)))
                .into(image);

        mContainerPhotos.addView(image);
        mHorizontalViewPhotos.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSnack(String messageFromRetrofitError) {
        super.showSnack(getView(), messageFromRetrofitError);
    }

    @Override
    public void showTreatmentName(String treatmentName) {
        mBtnTreatment.setText(treatmentName);
        // Choosing a treatment re-runs the send-button check, which also consults the presenter.
        resolveSendButton();
    }

    @OnClick(R.id.btn_ask_question_add_photos)
    public void onAddPhotosClicked() {
        PickPhotoDialogFragment fragment = new PickPhotoDialogFragment();
        // Shown with the child fragment manager, so the dialog belongs to this fragment.
        fragment.show(getChildFragmentManager(), null);
    }

    @Override
    public void onConversationPosted() {
        // Temporary files are cleared and the host activity is finished, closing this screen.
        FileUtils.clearTemp(getActivity());
        showToast(R.string.messages_sent);
        getActivity().finish();
    }

    @Override
    public void onItemChosen(Object item) {
        getPresenter().treatmentChosen(item);
    }

    private void resolveSendButton() {
        // Send is enabled only when both the name and the text are non-empty and the presenter
        // allows continuing; with a name but empty text the button stays disabled and the
        // presenter is not even asked.
        boolean enabled = !TextUtils.isEmpty(mEditName.getText()) && !TextUtils.isEmpty(mEditText.getText())
                && getPresenter().continueEnabled();

        mBtnSend.setEnabled(enabled);
    }

    @OnClick(R.id.btn_ask_question_treatment)
    public void onTreatmentClicked() {
        // Replaces this fragment with a search screen that has this fragment as its target; the
        // number 11 is passed to SearchPresenter.getArguments as it stands.
        SearchFragment fragment = SearchFragment.newInstance(
                SearchPresenter.getArguments(11));
        fragment.setTargetFragment(this, PICK_TREATMENT_REQUEST_CODE);
        getFragmentActivity().replaceFragment(fragment, true);
    }

    private boolean isConsultation(){
        // The mode is taken from the type of the target fragment, not from arguments, so it
        // depends on the caller setting a ChooseConsultationDateFragment as target.
        return getTargetFragment() instanceof ChooseConsultationDateFragment;
    }

    @OnClick(R.id.btn_ask_question_send)
    public void onSendClicked() {
        if (isConsultation()){
            // Different event names keep the consultation and question flows apart in the
            // analytics.
            MixPanelUtils.logEvent(getContext(), "Doctor Consultation 3 - Send");
        } else {
            MixPanelUtils.logEvent(getContext(), "Doctor Demand 2 - Send");
        }
        
        String name = mEditName.getText().toString();
        String body = mEditText.getText().toString();
        // The address id and chosen consultation may be null and are passed to the presenter as
        // they are.
        getPresenter().postConversation(getAddressId(), getChosenConsultation(), name, body);
    }

    private String getChosenConsultation(){
        return getArguments().getString(KEY_CHOSEN_CONSULTATION);
    }

    private Long getAddressId(){
        UserObject.Address address = getArguments().getParcelable(KEY_ADDRESS);
        // Returns null when no address was passed in the arguments.
        return address == null ? null : address.getId();
    }

    private void initListeners() {
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both text fields; only afterTextChanged acts, re-checking
                // whether send can be enabled after each edit.
                resolveSendButton();
            }
        };

        mEditText.addTextChangedListener(textWatcher);
        mEditName.addTextChangedListener(textWatcher);
    }
}
