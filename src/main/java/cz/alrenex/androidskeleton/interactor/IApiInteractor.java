/*
 * Declares the remote API calls the app makes: login and registration, conversations and messages,
 * the feed, surgeons, reviews, treatments, follows, photo uploads, profile edits and payments.
 * Every call returns an rx Observable. Calls whose body the caller does not read are typed with
 * Retrofit's raw client Response, and the rest with domain response or object types. Paging calls
 * take limit and offset, but not always in the same order.
 */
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

public interface IApiInteractor  {

    /**
     * Every login variant yields a CreateTokenResponse, the type that ISpInteractor.storeTokenInfo
     * accepts.
     */
    Observable<CreateTokenResponse> login(String username, String password);

    Observable<CreateTokenResponse> loginWithAuthCode(
            @NonNull String authCode
    );

    Observable<CreateTokenResponse> loginWithFacebook(String token);

    /**
     * gcmId is a Google Cloud Messaging registration token. ISpInteractor holds one through
     * storeGcmToken.
     */
    Observable<Response> registerDevice(String gcmId);

    Observable<UserObject> register(RegisterRequest registerRequest);

    /**
     * limit and offset page through the logged user's conversations; isNew 1 asks for unread ones
     * only.
     */
    Observable<ConversationsResponse> getConversations(int limit, int offset, int isNew);

    /**
     * Unlike getConversations, this call is keyed by a user id and takes no paging arguments.
     */
    Observable<ConversationsResponse> getUnreadConversations(long userId);

    Observable<DataResponse<List<UserObject.Address.Destination>>> getDestinations(String destination);

    Observable<TreatmentsResponse> getUserTreatments(long userId);

    /**
     * getComment and getReview take a boxed Long, so a null id compiles here, unlike the primitive
     * long ids elsewhere.
     */
    Observable<CommentResponse> getComment(Long id);

    Observable<Response> markConversationAsRead(Long conversationId);

    /**
     * This overload sends text only. The five-argument overload adds lists of photos and
     * attachments.
     */
    Observable<MessageObject> sendMessage(User user, Conversation conversation, String content);

    Observable<MessageObject> sendMessage(User user, Conversation conversation, String content, List<String> photos, List<String> attachments);

    Observable<Response> deleteSingleConversation(Long conversationId);

    Observable<SingleConversationResponse> getSingleConversation(long id);

    /**
     * treatments, users and objectTypes are comma-separated filters; a startRating of -1 sends no
     * rating filter.
     */
    Observable<FeedResponse> getFeed(long offset, String treatments, String users, String objectTypes, int startRating);

    Observable<ArticleResponse> getArticle(long articleId);

    Observable<DataResponse<UserObject>> getSurgeonInfo(long surgeonId);

    Observable<TreatmentsResponse> getSurgeonTreatments(long surgeonId);

    Observable<BeforeAfterImagesResponse> getSurgeonImages(long surgeonId);

    /**
     * Arguments come as limit, then offset, here and in getMyReviews, getSurgeons and
     * getNearestSurgeons.
     */
    Observable<ReviewsResponse> getDoctorReviews(long doctorId, int limit, int offset);

    Observable<Response> addDoctorReview(long doctorId, PostReviewRequest postReviewRequest, List<String> photos);

    /**
     * A negative treatment, region or city id leaves that filter out.
     */
    Observable<SurgeonsResponse> getSurgeons(long treatmentId, String coordinates, String name, String country, long regionId, long cityId, int limit, int offset);

    Observable<SurgeonsResponse> getNearestSurgeons(long treatmentId, String geoLocation, int limit, int offset);

    Observable<ReviewsResponse> getMyReviews(long userId, int limit, int offset);

    /**
     * Files are passed as a list of strings next to the message text, in the same way as
     * postMessage.
     */
    Observable<ReviewPostObject> postReviewMessage(long reviewId, long parentMessageId, String message, List<String> files);

    Observable<FollowedUsersResponse> getFollowedUsers(Long userId);

    Observable<Response> followUser(long userId, FollowUserRequest followUserRequest);

    /**
     * Unfollowing needs both user ids, while followUser takes one id plus a FollowUserRequest
     * body.
     */
    Observable<Response> unfollowUser(long followingUserId, long followedUserId);

    Observable<StartDiscussionResponse> startDiscussion(long treatmentId, String subject, String message, List<String> photos);

    Observable<TreatmentsResponse> getTopTreatments();

    Observable<UserObject> getUser(long id);

    Observable<ReviewResponse> getReview(Long id);

    Observable<TreatmentGroupsResponse> getTreatmentGroups();

    /**
     * The two upload calls differ by the before string: this form takes both before and after, the
     * single form takes only after.
     */
    Observable<Response> uploadSurgeonTreatmentPhotos(long surgeonId, long treatmentId, UploadPhotoRequest uploadPhotosRequest, String before, String after);

    Observable<Response> uploadSingleSurgeonTreatmentPhoto(long surgeonId, long treatmentId, UploadPhotoRequest uploadPhotosRequest, String after);

    /**
     * Here offset comes before perPage, the reverse of the limit, offset order used by the review
     * and surgeon queries. Swapping the arguments requests the wrong page.
     */
    Observable<TreatmentImagesResponse> getSurgeonTreatmentImages(long surgeonId, long treatmentId, int offset, int perPage);

    /**
     * The photo, when a path is given, travels apart from the request body for this single call.
     */
    Observable<UserObject> editUserInfo(long id, EditUserRequest body, String photoPath);

    Observable<Response> addLikeToPost(long commentId, long postId);

    Observable<Response> removeLikeFromPost(long commentId, long postId);

    Observable<SingleTreatmentGroupResponse> getSingleTreatmentGroup(long groupId);

    Observable<Response> attachTreatmentToUserFeed(long userId, long singleTreatmentGroupId);

    Observable<Response> detachTreatmentToUserFeed(long userId, long singleTreatmentGroupId);

    Observable<RegionResponse> getRegions();

    /**
     * amount is a double, with the currency code and payment token passed as separate strings.
     */
    Observable<Response> postPayment(double amount, String currency, String token);

    Observable<CountryResponse> getCountries();

    Observable<ReviewCriteriaResponse> getReviewCriteria();

    /**
     * addressId is a boxed Long, so a null address can be passed, unlike recipientId.
     */
    Observable<SingleConversationResponse> postConversation(long recipientId, Long addressId, String consultationAt, long treatmentId, String name, String text, List<String> photo);

    Observable<Response> generateNewPassword(String email);

    /**
     * Takes no id, unlike getUser and getSurgeonInfo, which name the user to fetch.
     */
    Observable<DataResponse<UserObject>> getUserInfo();

    Observable<CommentPostObject> postMessage(Comment comment, long parentId, String message, List<String> files);
}
