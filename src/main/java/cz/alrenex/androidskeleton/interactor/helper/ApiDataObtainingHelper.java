package cz.alrenex.androidskeleton.interactor.helper;

import android.util.Log;

import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.UserObjectConverter;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills surgeons' user records with their full profile from the API. Runs blocking, so it must be
 * used off the main thread; each surgeon is asked for once per helper.
 */
public class ApiDataObtainingHelper {
    public static final String TAG = ApiDataObtainingHelper.class.getName();

    private final IApiInteractor mApiInteractor;
    /**
     * A plain HashMap with no locking, so one helper must stay on one thread.
     */
    private final Map<Long, User> mSurgeons = new HashMap<>();

    public ApiDataObtainingHelper(IApiInteractor apiInteractor) {
        mApiInteractor = apiInteractor;
    }

    /**
     * Returns the surgeon's full record, or the given user when it is null, no surgeon, or the
     * request fails.
     */
    public User replaceUserDataWithSurgeonData(User user) {
        if (user == null || !Utils.isUserDoctor(user)) {
            return user;
        }
        // Cached per user id, so twenty messages from one surgeon cost one request.
        User surgeon = mSurgeons.get(user.getId());
        if (surgeon == null) {
            try {
                // toBlocking().first() waits for the first item and throws a RuntimeException when
                // the call fails or emits nothing.
                surgeon = new UserObjectConverter().convertUserObjectToUser(
                        mApiInteractor.getSurgeonInfo(user.getId()).toBlocking().first().getData());
            } catch (RuntimeException e) {
                Log.e(TAG, "Surgeon data not obtained", e);
                // Failures are not cached, so the next call for the same id asks again.
                return user;
            }
            mSurgeons.put(user.getId(), surgeon);
        }
        return surgeon;
    }
}
