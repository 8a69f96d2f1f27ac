package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.Country;
import cz.alrenex.androidskeleton.domain.model.Destination;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.Region;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.UserObjectConverter;
import cz.alrenex.androidskeleton.domain.request.EditUserRequest;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IEditMyDetailsView;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for editing the logged user's details; keeps the chosen country and region and maps
 * spinner positions to Country and Region objects.
 */
public class EditMyDetailsPresenter extends RxPresenter<IEditMyDetailsView> {
    public static final String TAG = EditMyDetailsPresenter.class.getName();

    @Inject
    IUserActionInteractor mUserActionInteractor;

    @Inject
    IDatabaseInteractor mDatabaseInteractor;

    @Inject
    IApiInteractor mApiInteractor;

    private Country mChosenCountry;

    /**
     * Filled by getCountryNames; empty until the view asks for the names, so position lookups
     * before that find nothing.
     */
    private HashMap<Integer, Country> mCountriesMap = new HashMap<>();

    /**
     * Filled by getRegionNames; entries from an earlier country stay unless overwritten by index,
     * so a shorter region list leaves old higher positions in place.
     */
    private HashMap<Integer, Region> mRegionsMap = new HashMap<>();

    private Region mChosenRegion;

    private boolean isInit = true;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Injection must run before getLoggedUser below, which reads mUserActionInteractor.
        App.getAppComponent().inject(this);

        // Assumes a logged user with at least one address; only the first address is read.
        Destination d = getLoggedUser().getUser().getAddresses().first().getDestination();
        String countryName = d.getCountry();
        if (countryName != null) {
            Country country = getCountryForName(countryName);
            setChosenCountry(country);
        } else {
            // Called for its side effect: puts an empty Country with no regions in place so later
            // code has a non-null country.
            getChosenCountry();
        }

        setChosenRegion(getRegionForId(d.getRegion()));

        // check whether chosen country contains chosen region
        boolean isBelongingToCountry = false;
        // The region stays chosen only when the chosen country lists a region with the same id;
        // otherwise it is cleared below.
        if (mChosenCountry != null && mChosenCountry.getRegions() != null && mChosenRegion != null) {
            for (Region r : mChosenCountry.getRegions()) {
                if (r.getId() == mChosenRegion.getId()) {
                    isBelongingToCountry = true;
                }
            }
        }

        // drop the chosen region if it doesn't belong to the chosen country
        if (!isBelongingToCountry) {
            mChosenRegion = null;
        }
    }

    @Override
    protected void onTakeView(IEditMyDetailsView view) {
        super.onTakeView(view);
        LoggedUser loggedUser = getLoggedUser();

        if (loggedUser != null && loggedUser.getUser() != null) {
            view.setDataToView(loggedUser);
        }

        // Skipped while the countries map is empty, because getPositionForCountry would fall back
        // to position 0.
        if (mChosenCountry != null && mCountriesMap != null && !mCountriesMap.isEmpty()) {
            view.showChosenCountry(getPositionForCountry(mChosenCountry));
        }

        // Same guard for regions: no selection is pushed before getRegionNames has filled the map.
        if (mChosenRegion != null && mRegionsMap != null && !mRegionsMap.isEmpty()) {
            view.showChosenRegion(getPositionForRegion(mChosenRegion));
        }
    }

    /**
     * @return whole entity of logged in USER
     */
    public LoggedUser getLoggedUser() {
        return mUserActionInteractor.getLoggedUser();
    }

    /**
     * @return List of Countries names
     */
    public List<String> getCountryNames() {
        List<Country> countries = mDatabaseInteractor.getCountries();
        List<String> countryNames = new ArrayList<>();

        int i = 0;
        for (Country c : countries) {
            String name = c.getName();
            countryNames.add(name);
            // Key is the position in the returned name list, so spinner index 2 maps to the third
            // country.
            mCountriesMap.put(i++, c);
        }
        return countryNames;
    }

    /**
     * @return List of Regions for chosen country
     */
    public List<String> getRegionNames() {
        // Relies on mChosenCountry being non-null with a non-null region list; onCreate guarantees
        // a country when the address has none.
        List<Region> regions = mChosenCountry.getRegions();
        List<String> regionNames = new ArrayList<>();

        int i = 0;
        for (Region r : regions) {
            String name = r.getName();
            regionNames.add(name);
            mRegionsMap.put(i++, r);
        }
        return regionNames;
    }

    /**
     * @param position Index of Country
     * @return Country object
     */
    public Country getCountryForPosition(int position) {
        return mCountriesMap.get(position);
    }

    /**
     * @param country Country object that is needed
     * @return Index of Country in SpinnerList
     */
    public Integer getPositionForCountry(Country country) {
        for (Map.Entry<Integer, Country> map : mCountriesMap.entrySet()) {
            // Matches by name, not identity; returns the first key with an equal name.
            if (map.getValue().getName().equals(country.getName())) {
                return map.getKey();
            }
        }
        // A country not in the map falls back to position 0, the first entry.
        return 0;
    }

    /**
     * @param region Region object that is needed
     * @return Index of Region in SpinnerList
     */
    public Integer getPositionForRegion(Region region) {
        for (Map.Entry<Integer, Region> map : mRegionsMap.entrySet()) {
            if (map.getValue().getName().equals(region.getName())) {
                return map.getKey();
            }
        }
        // An unknown region also falls back to position 0.
        return 0;
    }

    /**
     * @param position Index of Region in SpinnerList
     * @return Region object
     */
    public Region getRegionForPosition(int position) {
        return mRegionsMap.get(position);
    }

    /**
     * @param countryName String containg country name
     * @return Returns Country object searched by name
     */
    public Country getCountryForName(String countryName) {
        return mDatabaseInteractor.getCountry(countryName);
    }

    /**
     * @return init boolean
     */
    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Edit logged in user
     *
     * @param name Name field from EditText
     * @param mail E-mail field from EditText
     * @param phone Phone field from EditText
     * @param imgPath Path for image to be sent
     */
    public void editLoggedUser(String name, String mail, String phone, String imgPath) {
        showProgress(true);

        // 0 is sent as the region id when no region is chosen.
        long regionId = 0;
        if (mChosenRegion != null) {
            regionId = mChosenRegion.getId();
        }
        // Needs mChosenCountry to be non-null.
        EditUserRequest r = new EditUserRequest(mChosenCountry.getId(), mail, name, phone, regionId);
        long userId = mUserActionInteractor.getLoggedUserId();

        // The network call, conversion and Realm write run on the io scheduler; only the result
        // callbacks go to the main thread.
        mApiInteractor.editUserInfo(userId, r, imgPath).subscribeOn(Schedulers.io())
                .map(this::convertToUser)
                .doOnNext(this::storeUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::onError);
    }

    private void onError(Throwable throwable) {
        // Only Retrofit errors produce a snack message; every error still hides the progress.
        if (throwable instanceof RetrofitError) {
            RetrofitError e = (RetrofitError) throwable;
            if (getView() != null) {
                getView().showSnack(Utils.getMessageFromRetrofitError(e));
            }
        }
        throwable.printStackTrace();
        showProgress(false);
    }

    private void showProgress(boolean b) {
        if (getView() != null) {
            getView().showProgress(b);
        }
    }

    private void onSuccess(User user) {
        if (getView() != null) {
            getView().onUserUpdated();
        }
        showProgress(false);
    }

    private User convertToUser(UserObject userObject) {
        UserObjectConverter converter = new UserObjectConverter();
        return converter.convertUserObjectToUser(userObject);
    }

    private void storeUser(User user) {
        // Opens its own Realm instance because it runs on the io thread; the finally block always
        // closes it.
        Realm realm = mDatabaseInteractor.createRealmInstance();

        try {
            realm.executeTransaction(r -> {
                r.copyToRealmOrUpdate(user);
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            realm.close();
        }
    }

    /**
     * Update data about Country that is selected in Spinner
     * @param country Chosen {@link Country} from the Spinner
     */
    public void setChosenCountry(Country country) {
        mChosenCountry = country;
    }

    /**
     * Used if logged user doesnt have country
     * @return chosen Country, or an empty Country with empty regions if none is chosen
     */
    public Country getChosenCountry() {
        // Lazily creates a placeholder with empty id and name and an empty region list; the same
        // object is returned on later calls.
        if (mChosenCountry == null) {
            mChosenCountry = new Country();
            mChosenCountry.setId("");
            mChosenCountry.setName("");
            mChosenCountry.setRegions(new RealmList<>());
        }
        return mChosenCountry;
    }

    /**
     * @param id region id
     * @return Region object
     */
    private Region getRegionForId(long id) {
        return mDatabaseInteractor.getRegion(id);
    }

    /**
     * Update data about Region that is selected in Spinner
     * @param region Chosen {@link Region} from the Spinner
     */
    public void setChosenRegion(Region region) {
        mChosenRegion = region;
    }
}
