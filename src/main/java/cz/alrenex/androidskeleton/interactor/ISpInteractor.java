/*
 * Declares the stored session and preference values: login state and tokens, user id and type,
 * push token, language, preferred search location and treatment, search filters, paging offset,
 * conversation count, onboarding and several flags. Most values are written by a store or set
 * method and read back by a matching getter. logout ends the session.
 */
package cz.alrenex.androidskeleton.interactor;

import cz.alrenex.androidskeleton.domain.response.CreateTokenResponse;

public interface ISpInteractor  {

    boolean isLogged();

    boolean isEmailVerified();

    int getUserType();

    void storeUserType(int type);

    /**
     * The token fields come from a CreateTokenResponse and are read back separately through
     * getAccessToken and getRefreshToken.
     */
    void storeTokenInfo(CreateTokenResponse response);

    String getAccessToken();

    String getRefreshToken();

    void storeGcmToken(String gcmToken);

    String getGcmToken();

    void logout();

    String getLanguage();

    void storeLanguage(String language);

    /**
     * The display string is stored apart from the country, region and city stored by
     * storePreferredSearchLocation, and each is read by its own getter.
     */
    void storePreferredSearchLocationString(String preferredSearchLocationString);

    /**
     * A location is stored as a country plus region and city ids.
     */
    void storePreferredSearchLocation(String country, long region, long city);

    String getPreferredSearchLocationString();

    long getPreferredSearchRegion();

    long getPreferredSearchCity();

    String getPreferredSearchCountry();

    long getLoggedUserId();

    void storeUserId(long userId);

    void setMinimalRatings(int ratingsCount);

    int getMinimalRatings();

    void setReviewsActive(boolean isChecked);

    boolean areReviewsActive();

    boolean arePhotosActive();

    void setPhotosActive(boolean isChecked);

    void setLoadMoreOffset(int loadMoreOffset);

    int getLoadMoreOffset();

    boolean isOnboardingFinished();

    void setOnboardingFinished();

    void storePreferredSearchTreatmentId(long preferredSearchTreatmentId);

    long getPreferredSearchTreatmentId();

    void storePreferredTreatmentString(String preferredTreatmentString);

    String getPreferredTreatmentString();

    void setTotalConversationCount(int totalConversationCount);

    int getTotalConversationCount();

    void setDiscussionActive(boolean isDiscussionActive);

    boolean isDiscussionActive();

    /**
     * Coordinates are kept as a single string, in the same way the API's coordinates and
     * geoLocation parameters are passed.
     */
    void storeFirstDeterminedCoordinates(String firstDeterminedCoordinates);

    boolean isUserAssistant();

    void setUserAssistant(boolean isUserAssistant);

    String getFirstDeterminedCoordinates();

    boolean noLocationDetermined();

    void resetInitialCoordinates();

    boolean isLocationEnteredByUser();

    void setVerifiedEmail(boolean isVerified);
}
