/*
 * Edits the signed-in user's details with an EditMyDetailsPresenter that holds the chosen country
 * and region. setDataToView, called with the logged user, fills the text fields once per view,
 * loads the avatar and rebuilds both spinners. The spinner listeners write the choices back to the
 * presenter, and a change of country rebuilds the region list. A new avatar comes from
 * PickPhotoDialogFragment through onActivityResult and PickPhotoHelper; setPhotoPath and
 * onPhotoPicked hold the pending and the chosen path. Save sends the typed text and chosen photo
 * path to the presenter, and onUserUpdated closes the screen.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Country;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.mvp.presenter.EditMyDetailsPresenter;
import cz.alrenex.androidskeleton.mvp.view.IEditMyDetailsView;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.PickPhotoDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.helper.PickPhotoHelper;

import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Edits the signed-in user's name, email, phone, country and region, and avatar photo.
 */
@RequiresPresenter(EditMyDetailsPresenter.class)
public class EditMyDetailsFragment extends BaseNucleusFragment<EditMyDetailsPresenter>
        implements IEditMyDetailsView, PickPhotoHelper.PickPhotoHelperInterface {

    public static final String TAG = EditMyDetailsFragment.class.getName();

    /**
     * Bundle keys for the two photo paths, so a photo in progress or already picked survives the
     * fragment being recreated.
     */
    private static final String KEY_PHOTO_PATH = "photo_path";
    private static final String KEY_PICKED_PATH = "picked_path";

    @InjectView(R.id.content) View mContent;
    @InjectView(R.id.progress) View mProgress;
    @InjectView(R.id.img_avatar) ImageView mImgAvatar;
    @InjectView(R.id.edit_name) EditText mEditName;
    @InjectView(R.id.edit_email) EditText mEditEmail;
    @InjectView(R.id.edit_phone) EditText mEditPhone;
    @InjectView(R.id.spinner_country) Spinner mSpinnerCountry;
    @InjectView(R.id.spinner_region) Spinner mSpinnerRegion;

    /**
     * Path of the picked photo that is shown as avatar and sent on save; null means no new photo
     * was picked, and setDataToView then loads the user's own avatar.
     */
    private String mPhotoPath;
    /**
     * The file a photo is being taken or copied into; it becomes the avatar once picked.
     */
    private String mPickedPath;
    /**
     * The fields are filled from the user once a view; later resumes keep what was typed.
     */
    private boolean mFieldsFilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so both paths stay null.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
            mPickedPath = savedInstanceState.getString(KEY_PICKED_PATH);
        }
        PickPhotoHelper.attach(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO_PATH, mPhotoPath);
        outState.putString(KEY_PICKED_PATH, mPickedPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_my_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the fields count as already filled, so setDataToView does not overwrite
        // the text the edit views restored themselves; on a fresh view they are filled from the
        // user once.
        mFieldsFilled = savedInstanceState != null;
        mSpinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // A null country is ignored below and leaves the choice as it is.
                Country country = getPresenter().getCountryForPosition(position);
                // The first selection is the user's own country, which keeps the user's region.
                if (getPresenter().isInit()) {
                    getPresenter().setInit(false);
                } else if (country != null && !country.getName().equals(getPresenter().getChosenCountry().getName())) {
                    getPresenter().setChosenCountry(country);
                    getPresenter().setChosenRegion(null);
                    showRegions();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The selected position is turned into a region by the presenter and stored as the
                // choice.
                getPresenter().setChosenRegion(getPresenter().getRegionForPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, for example after the region list became empty, the
                // region choice is cleared.
                getPresenter().setChosenRegion(null);
            }
        });
    }

    /**
     * Only the first email and the first phone are shown; a null or empty list leaves that field
     * as it is. A picked photo wins over the server avatar: with mPhotoPath set the local file is
     * loaded, otherwise the avatar href, and with neither the image is left untouched. Both
     * spinners get new adapters on each call.
     */
    @Override
    public void setDataToView(LoggedUser loggedUser) {
        User user = loggedUser.getUser();
        if (!mFieldsFilled) {
            mFieldsFilled = true;
            mEditName.setText(user.getName());
            if (user.getEmails() != null && !user.getEmails().isEmpty()) {
                mEditEmail.setText(user.getEmails().first().getEmail());
            }
            if (user.getPhones() != null && !user.getPhones().isEmpty()) {
                mEditPhone.setText(user.getPhones().first().getNumber());
            }
        }
        if (mPhotoPath != null) {
            Picasso.with(getContext()).load("file://" + mPhotoPath).into(mImgAvatar);
        } else if (user.getAvatar() != null) {
            Picasso.with(getContext()).load(user.getAvatar().getHref()).into(mImgAvatar);
        }
        // Only the adapters are rebuilt here; the selected positions are set separately through
        // showChosenCountry and showChosenRegion.
        mSpinnerCountry.setAdapter(createAdapter(getPresenter().getCountryNames()));
        showRegions();
    }

    private void showRegions() {
        mSpinnerRegion.setAdapter(createAdapter(getPresenter().getRegionNames()));
    }

    /**
     * Builds a spinner adapter over the given names, using the platform's standard item and
     * drop-down layouts.
     */
    private ArrayAdapter<String> createAdapter(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    public void showChosenCountry(int position) {
        mSpinnerCountry.setSelection(position);
    }

    @Override
    public void showChosenRegion(int position) {
        mSpinnerRegion.setSelection(position);
    }

    @OnClick(R.id.img_avatar)
    public void onAvatarClicked() {
        new PickPhotoDialogFragment().show(getChildFragmentManager(), null);
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked() {
        // The three fields go out as typed, possibly empty. Country and region are not passed
        // because the presenter already holds them from the spinner listeners. mPhotoPath is null
        // when no new photo was picked.
        getPresenter().editLoggedUser(mEditName.getText().toString(), mEditEmail.getText().toString(),
                mEditPhone.getText().toString(), mPhotoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for one of the two photo requests is handled, so a cancelled
        // pick leaves both paths as they were. The data intent or its URI may be null, and null is
        // passed on as it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == PickPhotoDialogFragment.TAKE_PHOTO_REQUEST_CODE
                || requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE)) {
            Uri uri = data != null ? data.getData() : null;
            // The boolean tells the helper whether the photo came from the pick request rather
            // than the take-photo request.
            PickPhotoHelper.attach(this).onResult(requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE, uri);
        }
    }

    /**
     * Stores the target path apart from mPhotoPath, so the shown and saved avatar only changes
     * once onPhotoPicked confirms it.
     */
    @Override
    public void setPhotoPath(String path) {
        mPickedPath = path;
    }

    @Override
    public void onPhotoPicked() {
        // Promotes the pending path to the one that is shown now and sent on save.
        mPhotoPath = mPickedPath;
        Picasso.with(getContext()).load("file://" + mPhotoPath).into(mImgAvatar);
    }

    @Override
    public void onUserUpdated() {
        showToast(R.string.editDetails_saved);
        finish();
    }

    @Override
    public void showProgress(boolean show) {
        // Form and progress view are swapped: show true hides the form and shows the progress, and
        // false does the reverse.
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.editDetails_title);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }
}
