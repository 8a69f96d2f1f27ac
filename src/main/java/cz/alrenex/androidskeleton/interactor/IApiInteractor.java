package cz.alrenex.androidskeleton.interactor;

import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.request.EditUserRequest;
import cz.alrenex.androidskeleton.domain.request.FollowUserRequest;
import cz.alrenex.androidskeleton.domain.request.PostReviewRequest;
import cz.alrenex.androidskeleton.domain.request.RegisterRequest;
import cz.alrenex.androidskeleton.domain.request.UploadPhotoRequest;
import cz.alrenex.androidskeleton.domain.response.ArticleResponse;
import cz.alrenex.androidskeleton.domain.response.BeforeAfterImagesResponse;
import cz.alrenex.androidskeleton.domain.response.CommentResponse;
import cz.alrenex.androidskeleton.domain.response.ConversationsResponse;
import cz.alrenex.androidskeleton.domain.response.CountryResponse;
import cz.alrenex.androidskeleton.domain.response.CreateTokenResponse;
import cz.alrenex.androidskeleton.domain.response.FeedResponse;
import cz.alrenex.androidskeleton.domain.response.FollowedUsersResponse;
import cz.alrenex.androidskeleton.domain.response.RegionResponse;
import cz.alrenex.androidskeleton.domain.response.ReviewCriteriaResponse;
import cz.alrenex.androidskeleton.domain.response.ReviewResponse;
import cz.alrenex.androidskeleton.domain.response.ReviewsResponse;
import cz.alrenex.androidskeleton.domain.response.SingleConversationResponse;
import cz.alrenex.androidskeleton.domain.response.SingleTreatmentGroupResponse;
import cz.alrenex.androidskeleton.domain.response.StartDiscussionResponse;
import cz.alrenex.androidskeleton.domain.response.SurgeonsResponse;
import cz.alrenex.androidskeleton.domain.response.TreatmentGroupsResponse;
import cz.alrenex.androidskeleton.domain.response.TreatmentImagesResponse;
import cz.alrenex.androidskeleton.domain.response.TreatmentsResponse;
import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.CommentPostObject;
import cz.alrenex.androidskeleton.domain.response.object.MessageObject;
import cz.alrenex.androidskeleton.domain.response.object.ReviewPostObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

import retrofit.client.Response;

import rx.Observable;

/**
 * Backend REST calls exposed as Rx observables; methods returning Response leave body parsing to
 * the caller.
 */
public interface IApiInteractor  {

    Observable<CreateTokenResponse> login(String username, String password);

    Observable<CreateTokenResponse> loginWithAuthCode(
            @NonNull String authCode
    );

    Observable<CreateTokenResponse> loginWithFacebook(String token);

    Observable<Response> registerDevice(String gcmId);

    Observable<UserObject> register(RegisterRequest registerRequest);

    /**
     * Paging combines a page number with a page size and an extra offset, so the caller must keep
     * all three consistent.
     */
    Observable<ConversationsResponse> getConversations(int page, int perPage, int offset);

    Observable<ConversationsResponse> getUnreadConversations(long userId);

    Observable<DataResponse<List<UserObject.Address.Destination>>> getDestinations(String destination);

    Observable<TreatmentsResponse> getUserTreatments(long userId);

    Observable<CommentResponse> getComment(Long id);

    Observable<Response> markConversationAsRead(Long conversationId);

    Observable<MessageObject> sendMessage(User user, Conversation conversation, String content);

    Observable<MessageObject> sendMessage(User user, Conversation conversation, String content, List<String> photos, List<String> attachments);

    Observable<Response> deleteSingleConversation(Long conversationId);

    Observable<SingleConversationResponse> getSingleConversation(long id);

    /**
     * The date and id act as a cursor for feed paging, and limit caps the number of items per
     * call.
     */
    Observable<FeedResponse> getFeed(long userId, String type, String date, String id, int limit);

    Observable<ArticleResponse> getArticle(long articleId);

    Observable<DataResponse<UserObject>> getSurgeonInfo(long surgeonId);

    Observable<TreatmentsResponse> getSurgeonTreatments(long surgeonId);

    Observable<BeforeAfterImagesResponse> getSurgeonImages(long surgeonId);

    Observable<ReviewsResponse> getDoctorReviews(long doctorId, int offset, int page);

    Observable<Response> addDoctorReview(long doctorId, PostReviewRequest postReviewRequest, List<String> photos);

    /**
     * The region, city and country filters come both as names and as ids, so callers must pass
     * both forms.
     */
    Observable<SurgeonsResponse> getSurgeons(long regionId, String searchString, String city, String country, long cityId, long countryId, int page, int perPage);

    Observable<SurgeonsResponse> getNearestSurgeons(long regionId, String location, int page, int perPage);

    Observable<ReviewsResponse> getMyReviews(long doctorId, int page, int perPage);

    Observable<ReviewPostObject> postReviewMessage(long doctorId, long reviewId, String content, List<String> files);

    Observable<FollowedUsersResponse> getFollowedUsers(Long userId);

    Observable<Response> followUser(long userId, FollowUserRequest followUserRequest);

    Observable<Response> unfollowUser(long followingUserId, long followedUserId);

    Observable<StartDiscussionResponse> startDiscussion(long userId, String subject, String content, List<String> photos);

    Observable<TreatmentsResponse> getTopTreatments();

    Observable<UserObject> getUser(long id);

    Observable<ReviewResponse> getReview(Long id);

    Observable<TreatmentGroupsResponse> getTreatmentGroups();

    Observable<Response> uploadSurgeonTreatmentPhotos(long surgeonId, long treatmentId, UploadPhotoRequest uploadPhotosRequest, String before, String after);

    Observable<Response> uploadSingleSurgeonTreatmentPhoto(long surgeonId, long treatmentId, UploadPhotoRequest uploadPhotosRequest, String after);

    Observable<TreatmentImagesResponse> getSurgeonTreatmentImages(long surgeonId, long treatmentId, int offset, int perPage);

    /**
     * Credentials travel apart from the request body for this single call.
     */
    Observable<UserObject> editUserInfo(long id, EditUserRequest body, String credentials);

    Observable<Response> addLikeToPost(long post_id, long user_id);

    Observable<Response> removeLikeFromPost(long post_id, long user_id);

    Observable<SingleTreatmentGroupResponse> getSingleTreatmentGroup(long groupId);

    Observable<Response> attachTreatmentToUserFeed(long userId, long singleTreatmentGroupId);

    Observable<Response> detachTreatmentToUserFeed(long userId, long singleTreatmentGroupId);

    Observable<RegionResponse> getRegions();

    /**
     * The amount is passed as a double together with a currency code and a payment token.
     */
    Observable<Response> postPayment(double amount, String currency, String token);

    Observable<CountryResponse> getCountries();

    Observable<ReviewCriteriaResponse> getReviewCriteria();

    /**
     * doctorId is a boxed Long, so a null doctor can be passed, unlike authorId.
     */
    Observable<SingleConversationResponse> postConversation(long authorId, Long doctorId, String token, long treatmentId, String message, String typeOfPatient, List<String> photo);

    Observable<Response> generateNewPassword(String email);

    Observable<DataResponse<UserObject>> getUserInfo();

    Observable<CommentPostObject> postMessage(Comment mComment, long mReviewId, String string, List<String> files);
}
