/*
 * Persists user session data and app settings in two private SharedPreferences files. One file
 * holds per-user data such as id, type, tokens, search location and treatment, language, feature
 * flags and paging counters; the other holds only the onboarding flag. Each getter reads one key
 * with a fixed default, and each setter writes one key, some through apply (asynchronous) and some
 * through commit (synchronous write to disk). logout clears only the first file, so onboarding
 * stays finished across accounts. Login state is derived from the access token, and location state
 * from the search keys.
 */
package cz.alrenex.androidskeleton.interactor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.response.CreateTokenResponse;

import javax.inject.Inject;

/**
 * Implementation of access to SharedPreferences
 * <p>
 * Contains methods for saving and retrieving User's info
 * - userId
 * - accessToken
 * - refreshToken
 * etc.
 */
public class SpInteractorImpl implements ISpInteractor {

    public static final String TAG = SpInteractorImpl.class.getName();

    /**
     * Emptied entirely by logout; every key except onboarding_finished is stored here.
     */
    private final SharedPreferences mSharedPreferences;
    private final SharedPreferences mAppPreferences; //Shared preferences for app

    @Inject
    public SpInteractorImpl(App app) {
        // Both files are opened with MODE_PRIVATE, so only this app can read them; changing either
        // name makes previously stored values unreachable.
        mSharedPreferences = app.getSharedPreferences("estheticon_sp", Context.MODE_PRIVATE);
        mAppPreferences = app.getSharedPreferences("estheticon_app_sp", Context.MODE_PRIVATE);
    }

    @Override
    public long getLoggedUserId() {
        // Returns 0 when no id has been stored, including right after logout.
        return mSharedPreferences.getLong("user_id", 0);
    }

    @Override
    public boolean isOnboardingFinished() {
        return mAppPreferences.getBoolean("onboarding_finished", false);
    }

    @Override
    public void setOnboardingFinished() {
        mAppPreferences.edit().putBoolean("onboarding_finished", true).apply();
    }

    /**
     * Getters and setters for photos, discussion and reviews flags and minimal ratings
     */
    @Override
    public boolean arePhotosActive() {
        // The three feature flags default to true, so a feature counts as active until it is
        // explicitly set to false.
        return mSharedPreferences.getBoolean("are_photos_active", true);
    }

    @Override
    public void setPhotosActive(boolean isActive) {
        mSharedPreferences.edit().putBoolean("are_photos_active", isActive).apply();
    }

    @Override
    public boolean isDiscussionActive() {
        return mSharedPreferences.getBoolean("is_discussion_active", true);
    }

    @Override
    public void setDiscussionActive(boolean isActive) {
        mSharedPreferences.edit().putBoolean("is_discussion_active", isActive).apply();
    }

    @Override
    public boolean areReviewsActive() {
        return mSharedPreferences.getBoolean("are_reviews_active", true);
    }

    @Override
    public void setReviewsActive(boolean isActive) {
        mSharedPreferences.edit().putBoolean("are_reviews_active", isActive).apply();
    }

    @Override
    public int getMinimalRatings() {
        // Returns -1 when nothing was ever stored, which keeps it distinct from a stored minimum
        // of 0.
        return mSharedPreferences.getInt("minimal_ratings", -1);
    }

    @Override
    public void setMinimalRatings(int minimalRatings) {
        mSharedPreferences.edit().putInt("minimal_ratings", minimalRatings).apply();
    }

    /**
     * Return true if user is logged in
     */
    @Override
    public boolean isLogged() {
        String token = getAccessToken();
        // Only the presence of the token is checked, not its validity: a null token (for example
        // after logout) and an empty string both mean logged out.
        return !TextUtils.isEmpty(token);
    }

    /**
     * Returns stored offset for loading more records
     *
     * @return stored offset, 0 if none is stored
     */
    @Override
    public int getLoadMoreOffset() {
        return mSharedPreferences.getInt("load_more_offset_key", 0);
    }

    @Override
    public void setTotalConversationCount(int count){
        // commit blocks the caller until the file is written, unlike the apply used by several
        // other setters.
        mSharedPreferences.edit().putInt("conversation_total_count", count).commit();
    }


    @Override
    public int getTotalConversationCount(){
        return mSharedPreferences.getInt("conversation_total_count", 0);
    }

    @Override
    public void setLoadMoreOffset(int offset) {
        mSharedPreferences.edit().putInt("load_more_offset_key", offset).commit();
    }

    @Override
    public void storeTokenInfo(CreateTokenResponse tr) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Both tokens go through one editor and one commit, so they are saved together; a null
        // token in the response removes that key.
        editor.putString("access_token", tr.getAccess_token());
        editor.putString("refresh_token", tr.getRefresh_token());
        editor.commit();
    }

    @Override
    public void storeGcmToken(String token) {
        // apply returns at once, but the new value is already visible to getters in this process.
        mSharedPreferences.edit().putString("gcm_token", token).apply();
    }

    @Override
    public String getGcmToken() {
        return mSharedPreferences.getString("gcm_token", null);
    }

    @Override
    public String getAccessToken() {
        return mSharedPreferences.getString("access_token", null);
    }

    @Override
    public String getRefreshToken() {
        return mSharedPreferences.getString("refresh_token", null);
    }

    @Override
    public int getUserType() {
        return mSharedPreferences.getInt("user_type", 0);
    }

    @Override
    public void storeUserType(int userType) {
        mSharedPreferences.edit().putInt("user_type", userType).commit();
    }

    @Override
    public boolean isLocationEnteredByUser() {
        // The region and city defaults of -1 mean unset, so any stored id of 0 or more counts. For
        // example, after storing ("", 5, -1) this returns true because region 5 > -1, even though
        // the country is empty.
        return (!TextUtils.isEmpty(getPreferredSearchCountry()) ||
                getPreferredSearchRegion() > -1 ||
                getPreferredSearchCity() > -1);
    }

    @Override
    public void storePreferredSearchLocation(String country, long region, long city) {
        // All three values are written in one commit, so a search location is never saved only
        // partly.
        mSharedPreferences.edit()
                .putString("preferred_search_country", country)
                .putLong("preferred_search_region", region)
                .putLong("preferred_search_city", city)
                .commit();
    }

    @Override
    public void storePreferredSearchLocationString(String s) {
        mSharedPreferences.edit().putString("preferred_search_string", s).commit();
    }

    @Override
    public String getPreferredSearchLocationString() {
        return mSharedPreferences.getString("preferred_search_string", null);
    }

    @Override
    public String getPreferredSearchCountry() {
        return mSharedPreferences.getString("preferred_search_country", null);
    }

    @Override
    public long getPreferredSearchRegion() {
        return mSharedPreferences.getLong("preferred_search_region", -1);
    }

    @Override
    public long getPreferredSearchCity() {
        return mSharedPreferences.getLong("preferred_search_city", -1);
    }

    @Override
    public void storePreferredSearchTreatmentId(long treatmentId) {
        mSharedPreferences.edit().putLong("preferred_search_treatment_id", treatmentId).commit();
    }

    @Override
    public long getPreferredSearchTreatmentId() {
        return mSharedPreferences.getLong("preferred_search_treatment_id", -1);
    }

    @Override
    public void storePreferredTreatmentString(String s) {
        mSharedPreferences.edit().putString("preferred_search_treatment", s).commit();
    }

    @Override
    public String getPreferredTreatmentString() {
        return mSharedPreferences.getString("preferred_search_treatment", null);
    }

    @Override
    public void storeFirstDeterminedCoordinates(String coordinates) {
        mSharedPreferences.edit().putString("preferred_search_initial_coords", coordinates).commit();
    }

    @Override
    public String getFirstDeterminedCoordinates() {
        return mSharedPreferences.getString("preferred_search_initial_coords", null);
    }

    @Override
    public String getLanguage() {
        // Falls back to "en" whenever no language is stored, for example just after logout has
        // cleared the file.
        return mSharedPreferences.getString("language", "en");
    }

    @Override
    public boolean noLocationDetermined() {
        // True only when there is neither a user-chosen location nor any initial coordinates; an
        // empty coordinates string counts as missing.
        return !isLocationEnteredByUser() && TextUtils.isEmpty(getFirstDeterminedCoordinates());
    }

    @Override
    public void resetInitialCoordinates() {
        // Putting null into a SharedPreferences editor removes the key, so afterwards
        // getFirstDeterminedCoordinates returns its null default.
        storeFirstDeterminedCoordinates(null);
    }

    @Override
    public void storeLanguage(String language) {
        mSharedPreferences.edit().putString("language", language).commit();
    }

    @Override
    public boolean isUserAssistant() {
        return mSharedPreferences.getBoolean("is_assistant", false);
    }

    @Override
    public void setUserAssistant(boolean assistant) {
        mSharedPreferences.edit().putBoolean("is_assistant", assistant).commit();
    }

    @Override
    public void setVerifiedEmail(boolean isVerified) {
        mSharedPreferences.edit().putBoolean("is_email_verified", isVerified).apply();
    }

    @Override
    public boolean isEmailVerified() {
        return mSharedPreferences.getBoolean("is_email_verified", false);
    }

    @Override
    public void logout() {
        // Removes every key in the per-user file, including the tokens, language and search
        // location. Because commit is synchronous, isLogged already returns false when this method
        // returns.
        mSharedPreferences.edit().clear().commit();
    }


    @Override
    public void storeUserId(long id) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong("user_id", id);
        editor.commit();
    }
}
