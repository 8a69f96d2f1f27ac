/*
 * Drives a two-step form for reviewing a doctor, with a presenter holding the entered data and
 * this fragment only showing it and forwarding input. The current step, the doctor and the last
 * photo path live in the fragment's arguments bundle, so visibility can be rebuilt from them when
 * the view is recreated. Step 1 collects treatment, satisfaction, price, currency, title and
 * per-criterion ratings, and the continue button appears only when the title is filled and the
 * presenter agrees. Step 2 collects the review text and photos, and sending hands the data to the
 * presenter. onReviewAdded then closes the activity.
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
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.object.ReviewCriterionObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.presenter.AddReviewPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter;
import cz.alrenex.androidskeleton.mvp.view.IAddReviewView;
import cz.alrenex.androidskeleton.ui.activity.base.BaseActivity;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.PickPhotoDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.RemoveImageDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.helper.PickPhotoHelper;
import cz.alrenex.androidskeleton.utils.BitmapUtils;
import cz.alrenex.androidskeleton.utils.FileUtils;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(AddReviewPresenter.class)
public class AddReviewFragment extends BaseNucleusFragment<AddReviewPresenter> implements IAddReviewView, PickPhotoHelper.PickPhotoHelperInterface, IRemoveImageListener, ISearchListener {

    public static final String TAG = AddReviewFragment.class.getName();

    /**
     * Arguments key for the current step; when absent the step is read as 1.
     */
    public static final String KEY_STEP_NUMBER = "step_number";

    public static final String KEY_DOCTOR_OBJECT = "doctor_object";

    /**
     * Arguments key for the photo path stored by setPhotoPath and read back by onPhotoPicked.
     */
    public static final String KEY_PHOTO_PATH = "photo_path";

    private static final String REMOVE_IMAGE_FRAGMENT_TAG = "remove_image";

    /**
     * Request code given to the treatment SearchFragment as its target request code.
     */
    private static final int PICK_TREATMENT_REQUEST_CODE = 9;

    /**
     * Request code given to RemoveImageDialogFragment when it targets this fragment.
     */
    private static final int REMOVE_IMAGE_FRAGMENT_REQUEST = 18;

    //region Butterknife inject

    @InjectView(R.id.scroll)
    ScrollView mScroll;

    @InjectView(R.id.btn_add_review_treatment)
    TextView mBtnTreatment;

    @InjectView(R.id.btn_satisfied)
    TextView mBtnSatisfied;

    @InjectView(R.id.edit_add_review_price)
    MaterialEditText mEditPrice;

    @InjectView(R.id.edit_add_review_currency)
    MaterialEditText mEditCurrency;

    @InjectView(R.id.edit_add_review_title)
    MaterialEditText mEditTitle;

    @InjectView(R.id.container_reviews)
    LinearLayout mContainerRatings;

    /**
     * Shown or hidden by resolveContinueButton, not enabled or disabled.
     */
    @InjectView(R.id.btn_add_review_continue)
    View mBtnContinue;

    /**
     * Enabled only while the review text is non-empty; see initEditTexts.
     */
    @InjectView(R.id.btn_add_review_send_review)
    View mBtnSend;

    @InjectView(R.id.container_step_1)
    LinearLayout mContainerStep1;

    @InjectView(R.id.edit_add_review_text)
    MaterialEditText mEditText;

    @InjectView(R.id.container_step_2)
    LinearLayout mContainerStep2;

    /**
     * Swapped with mContent by showProgress, so exactly one of the two is visible.
     */
    @InjectView(android.R.id.progress)
    ProgressBar mProgress;

    @InjectView(android.R.id.content)
    FrameLayout mContent;

    /**
     * Each child is an ImageView whose tag is the photo's file path, which removeImgByTag relies
     * on.
     */
    @InjectView(R.id.container_photos)
    LinearLayout mContainerPhotos;

    @InjectView(R.id.horizontal_view_photos)
    HorizontalScrollView mHorizontalViewPhotos;

    //endregion

    public static AddReviewFragment newInstance(UserObject doctor) {
        AddReviewFragment fragment = new AddReviewFragment();
        Bundle args = getArgs(doctor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The step number and photo path are later written into this same bundle, which acts as the
     * fragment's saved state.
     */
    public static Bundle getArgs(UserObject doctor) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_DOCTOR_OBJECT, doctor);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickPhotoHelper.attach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_review, container, false);
        // Fields are bound here and cleared in onDestroyView, so they may only be used between
        // those two calls.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        initEditTexts();
        // Restores the container for the stored step, so a recreated view reopens on the step the
        // user left.
        setContainerVisibility();
        // Thumbnails are rebuilt from the presenter's list, because the presenter keeps the paths
        // while the views are recreated.
        for (String href : getPresenter().getImageHrefs()) {
            addPickedPhotoToLayout(href);
        }
    }

    private void initToolbar() {
        // Requires the host activity's layout to contain R.id.toolbar; otherwise this cast target
        // is null and setSubtitle fails.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setSubtitle(R.string.review_doctorReview);
    }

    private void initEditTexts() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send becomes usable as soon as any text is typed and is disabled again when the
                // field is emptied.
                mBtnSend.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        mEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the title re-checks whether step 1 is complete.
                resolveContinueButton();
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only the satisfaction button and the currency field get a menu; any other view gets an
        // empty one.
        switch (v.getId()) {
            case R.id.btn_satisfied:
                getActivity().getMenuInflater().inflate(R.menu.menu_satisfied, menu);

                break;
            case R.id.edit_add_review_currency:
                getActivity().getMenuInflater().inflate(R.menu.menu_currency, menu);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean valid = true;
        // Items are told apart by menu group, so each menu's items must sit in its own group.
        // Unknown groups return false so the selection can be handled elsewhere.
        switch (item.getGroupId()) {
            case R.id.group_currency:
                mEditCurrency.setText(item.getTitle());
                break;
            case R.id.group_satisfied:
                mBtnSatisfied.setText(item.getTitle());
                // The presenter stores the item's order value, not its title, so the order values
                // in menu_satisfied define the saved satisfaction.
                getPresenter().saveSatisfaction(item.getOrder());
                resolveContinueButton();
                break;
            default:
                valid = false;
                break;
        }

        return valid;
    }

    @OnClick(R.id.btn_add_review_treatment)
    public void onTreatmentClicked() {
        // The chosen item comes back through onItemChosen, because this fragment is set as the
        // search fragment's target.
        SearchFragment fragment = SearchFragment.newInstance(SearchPresenter.getArguments(11));
        fragment.setTargetFragment(this, PICK_TREATMENT_REQUEST_CODE);
        getFragmentActivity().replaceFragment(fragment, true);
    }

    @OnClick({R.id.edit_add_review_currency, R.id.btn_satisfied})
    public void onContextMenuClicked(View view) {
        registerForContextMenu(view);
        view.showContextMenu();
        unregisterForContextMenu(view);
    }

    /**
     * Does nothing when already on that step. Otherwise it stores the step, swaps the containers,
     * resets the title and hides the keyboard for whichever view has focus.
     */
    private void goToStep(int step) {
        if (step != getStepNumber()) {
            setStepNumber(step);
            setContainerVisibility();
            setTitle(getTitle());
            Utils.hideIme(getActivity().getWindow().getCurrentFocus());
        }
    }

    private void setContainerVisibility() {
        // Any step number other than 1 shows step 2.
        if (getStepNumber() == 1) {
            mContainerStep1.setVisibility(View.VISIBLE);
            mContainerStep2.setVisibility(View.GONE);
        } else {
            mContainerStep1.setVisibility(View.GONE);
            mContainerStep2.setVisibility(View.VISIBLE);
        }
    }

    private void resolveContinueButton() {
        // Both conditions are needed: a non-empty title and the presenter's own check of the
        // treatment, satisfaction and ratings it holds.
        boolean valid = !TextUtils.isEmpty(mEditTitle.getText()) && getPresenter().continueEnabled();
        mBtnContinue.setVisibility(valid ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed = true;
        // From step 2 back returns to step 1 and is consumed. Only on step 1 does the base class
        // decide, for example to close the screen.
        if (getStepNumber() != 1) {
            goToStep(1);
        } else {
            consumed = super.onBackPressed();
        }
        return consumed;
    }

    private void setStepNumber(int stepNumber) {
        // Fragment arguments are kept by the framework across recreation, so the step survives a
        // rotation.
        getArguments().putInt(KEY_STEP_NUMBER, stepNumber);
    }

    private int getStepNumber() {
        return getArguments().getInt(KEY_STEP_NUMBER, 1);
    }

    private UserObject getDoctor() {
        return getArguments().getParcelable(KEY_DOCTOR_OBJECT);
    }

    @Override
    protected String getTitle() {
        return getDoctor().getName();
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void showProgress(boolean show) {
        // Hiding the content while loading keeps the form from being edited or sent again
        // mid-request.
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment holds no views after its view is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void showReviewCriteria(List<ReviewCriterionObject> criteria, Map<Integer, Integer> ratings) {
        mContainerRatings.removeAllViews();
        int visibleItems = ratings.size() + 1;
        for (int i = 0; i < criteria.size(); i++) {
            ReviewCriterionObject criterionObject = criteria.get(i);
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_rating_clickable, null);
            TextView name = ButterKnife.findById(item, R.id.criterion_name);
            RatingBar rating = ButterKnife.findById(item, R.id.rating);
            TextView txtCriterionCount = ButterKnife.findById(item, R.id.txt_criterion_count);
            txtCriterionCount.setText(String.format(Locale.getDefault(), "%d/%d", (criteria.indexOf(criterionObject) + 1), criteria.size()));
            txtCriterionCount.setVisibility(i == visibleItems - 1 ? View.VISIBLE : View.GONE);
            TextView txtRatingHint = ButterKnife.findById(item, R.id.txt_rating_hint);
            txtRatingHint.setVisibility(i != (criteria.size() - 1) && i == visibleItems - 1 ? View.VISIBLE : View.GONE);
            // An existing rating is applied before the listener is attached, so restoring it does
            // not call addRating again.
            if (ratings.get((int) criterionObject.getId()) != null) {
                rating.setRating(ratings.get((int) criterionObject.getId()));
            }
            // The rating is truncated to int, so a half-star value such as 3.5 is stored as 3.
            rating.setOnRatingBarChangeListener((ratingBar, val, fromUser) -> getPresenter().addRating((int) criterionObject.getId(), (int) val));
            name.setText(criterionObject.getName());
            mContainerRatings.addView(item);
            item.setVisibility(i < visibleItems ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateRatingsVisibility(Map<Integer, Integer> ratings) {
        for (int i = 0; i < mContainerRatings.getChildCount(); i++) {
            View item = mContainerRatings.getChildAt(i);
            item.setVisibility(i < ratings.size() + 1 ? View.VISIBLE : View.GONE);
            TextView txtCriterionCount = ButterKnife.findById(item, R.id.txt_criterion_count);
            txtCriterionCount.setVisibility(i == ratings.size() ? View.VISIBLE : View.GONE);
            TextView txtRatingHint = ButterKnife.findById(item, R.id.txt_rating_hint);
            txtRatingHint.setVisibility(i == ratings.size() ? View.VISIBLE : View.GONE);
        }
        resolveContinueButton();
    }

    @Override
    public void showTreatmentName(String treatmentName) {
        mBtnTreatment.setText(treatmentName);
        resolveContinueButton();
    }

    @Override
    public void onItemChosen(Object item) {
        // Receives the item picked in the treatment search and passes it to the presenter untyped;
        // the presenter is expected to answer through showTreatmentName.
        getPresenter().treatmentChosen(item);
    }

    @Override
    public void onReviewAdded() {
        // Temporary files are cleared only after a successful send. The activity is then finished,
        // so the form is not left open.
        FileUtils.clearTemp(getActivity());
        showToast(R.string.review_new_alert_success_message);
        BaseActivity activity = getFragmentActivity();
        activity.triggerCustomEvent();
        activity.finish();
    }

    @OnClick(R.id.btn_add_review_continue)
    public void onContinueClicked() {
        MixPanelUtils.logEvent(getContext(), "Review New 2 - Continue");
        // Raw field text is passed as-is, so price and currency may be empty strings.
        getPresenter().saveStep1Data(mEditPrice.getText().toString(), mEditCurrency.getText().toString(), mEditTitle.getText().toString());
        goToStep(2);
    }

    @OnClick(R.id.btn_add_review_send_review)
    public void onSendReviewClicked() {
        MixPanelUtils.logEvent(getContext(), "Review New 3 - Submit");
        getPresenter().saveStep2Data(mEditText.getText().toString());
        // The review is sent for the doctor taken from the arguments; the result arrives through
        // onReviewAdded or the presenter's error handling.
        getPresenter().onDoneClicked(getDoctor().getId());
    }

    @OnClick(R.id.btn_add_review_add_photos)
    public void onAddPhotosClicked() {
        PickPhotoDialogFragment fragment = new PickPhotoDialogFragment();
        // The dialog is shown through the child fragment manager, so its results come back to this
        // fragment.
        fragment.show(getChildFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful camera or gallery results are handled; every other request code,
        // including a cancelled pick, is ignored here.
        if (resultCode == Activity.RESULT_OK && (requestCode == PickPhotoDialogFragment.TAKE_PHOTO_REQUEST_CODE
                || requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE)) {
            Uri photoUri = null;
            if (data != null) {
                photoUri = data.getData();
            }
            // A null Uri is passed on when the result has no data.
            PickPhotoHelper.attach(this).onResult(requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE, photoUri);
        }
    }

    @Override
    public void removeImgByTag(String tag) {
        int count = mContainerPhotos.getChildCount();
        for (int i = 0; i < count; i++) {
            String childTag = (String) mContainerPhotos.getChildAt(i).getTag();
            if (childTag != null && childTag.equals(tag)) {
                mContainerPhotos.removeViewAt(i);
                getPresenter().removeHref(tag);
                break;
            }
        }
        // The photo strip is hidden once the last thumbnail is gone.
        if (mContainerPhotos.getChildCount() <= 0) {
            mHorizontalViewPhotos.setVisibility(View.GONE);
        }
    }

    private void addPickedPhotoToLayout(final String href) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ImageView image = (ImageView) inflater.inflate(R.layout.image_picked, mContainerPhotos, false);
        image.setTag(href);
        image.setOnClickListener(v -> {
            RemoveImageDialogFragment dialog = RemoveImageDialogFragment.getInstance(href);
            dialog.setTargetFragment(this, REMOVE_IMAGE_FRAGMENT_REQUEST);
            dialog.show(getActivity().getSupportFragmentManager(), REMOVE_IMAGE_FRAGMENT_TAG);
        });
        Picasso.with(getContext())
                .load("file://" + href)
                .transform(new BitmapUtils.SpecificHeightImageTransform((int) getResources().getDimension(R.dimen.add_review_photos_height)))
                .into(image);
        // Adding any thumbnail makes the photo strip visible again.
        mContainerPhotos.addView(image);
        mHorizontalViewPhotos.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPhotoPath(String path) {
        // Kept in the arguments so a photo path set before leaving for the camera is still there
        // when onPhotoPicked runs after recreation.
        getArguments().putString(KEY_PHOTO_PATH, path);
    }

    private String getPhotoPath() {
        return getArguments().getString(KEY_PHOTO_PATH);
    }

    @Override
    public void onPhotoPicked() {
        // The same stored path is registered with the presenter and shown as a thumbnail, keeping
        // the two lists in step for removeImgByTag.
        getPresenter().addHref(getPhotoPath());
        addPickedPhotoToLayout(getPhotoPath());
    }
}
