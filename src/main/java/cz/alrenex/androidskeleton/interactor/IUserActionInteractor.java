/*
 * Declares user-level actions on the logged session: login and mail checks, logout, language,
 * followed treatments and users, device registration and user info. Methods that return
 * Observables deliver their result asynchronously; the rest return values directly.
 */
package cz.alrenex.androidskeleton.interactor;

import cz.alrenex.androidskeleton.domain.model.FollowedTreatment;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

import retrofit.client.Response;

import rx.Observable;

public interface IUserActionInteractor {

  /**
   * As an interface field, TAG is implicitly public static final, so every implementer shares this
   * one log tag.
   */
  String TAG = IUserActionInteractor.class.getName();

  boolean isMailVerified();

  boolean isUserLogged();

  void logout();

  List<FollowedTreatment> getLoggedUserFeedTreatments();

  Observable<Boolean> obtainCountries();

  LoggedUser getLoggedUser();

  List<FollowedUser> getFollowedUsers();

  /**
   * The follow flag selects following or unfollowing. This method returns nothing, while
   * attachTreatmentToUserFeed returns a Response.
   */
  void followTreatment(Treatment treatment, boolean follow);

  Observable<Response> attachTreatmentToUserFeed(Treatment treatment);

  Observable<UserObject> obtainUserInfo();

  String getLanguage();

  void setLanguage(String language);

  Observable<Response> registerDevice();

  Observable<Response> followUser(long id);

  Observable<Response> unfollowUser(long id);

  long getLoggedUserId();
}
