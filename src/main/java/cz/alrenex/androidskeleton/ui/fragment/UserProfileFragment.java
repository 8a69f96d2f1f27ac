/*
 * Shows a user's profile as the presenter delivers it. onCreate gives the presenter the arguments,
 * and showData fills the avatar, the name, a comma-joined list of places, a plural review count
 * and the follow button. Following is offered only to a logged viewer, and a tap toggles it only
 * for a verified email; otherwise a dialog explains.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.mvp.view.IUserProfileView;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.NotVerifiedEmailDialogFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Another user's profile: avatar, name, places, number of reviews, and following for a signed-in
 * viewer. Opened with the arguments of UserProfilePresenter.getArguments.
 */
@RequiresPresenter(UserProfilePresenter.class)
public class UserProfileFragment extends BaseNucleusFragment<UserProfilePresenter> implements IUserProfileView {

    public static final String TAG = UserProfileFragment.class.getName();

    @InjectView(R.id.avatar) AvatarWidget mAvatar;
    @InjectView(R.id.text_name) TextView mTextName;
    @InjectView(R.id.text_location) TextView mTextLocation;
    @InjectView(R.id.text_reviews) TextView mTextReviews;
    @InjectView(R.id.btn_follow) Button mBtnFollow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().init(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void showData(UserObject user) {
        mAvatar.setUser(user);
        mTextName.setText(user.getName());
        // Each address gives one place: its city name or, without a city, its country name. An
        // address with neither adds nothing; for example, one city address and one country-only
        // address give "Brno, Czechia".
        List<String> places = new ArrayList<>();
        if (user.getAddresses() != null) {
            for (UserObject.Address address : user.getAddresses()) {
                if (address.getCity() != null) {
                    places.add(address.getCity().getName());
                } else if (address.getCountry() != null) {
                    places.add(address.getCountry().getName());
                }
            }
        }
        // A null or empty address list leaves the text empty.
        mTextLocation.setText(TextUtils.join(", ", places));
        // Missing reviews count as 0. The count both selects the plural form and fills its
        // placeholder.
        int reviews = user.getReviews() != null ? user.getReviews().getTotal() : 0;
        mTextReviews.setText(getResources().getQuantityString(R.plurals.reviews_count, reviews, reviews));
        // The button is updated only here, so it shows a new follow state only when showData runs
        // again.
        boolean followed = getPresenter().isUserFavourite();
        mBtnFollow.setVisibility(getPresenter().isUserLogged() ? View.VISIBLE : View.GONE);
        mBtnFollow.setSelected(followed);
        mBtnFollow.setText(followed ? R.string.item_following : R.string.item_follow);
    }

    @OnClick(R.id.btn_follow)
    public void onFollowClicked() {
        // Unverified users see the dialog instead of a toggle.
        if (getPresenter().isEmailVerified()) {
            getPresenter().onFollowToggled();
        } else {
            NotVerifiedEmailDialogFragment.showDialogFragment(getChildFragmentManager());
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.userProfile_title);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }
}
