/*
 * Declares, as annotated Retrofit methods, the HTTP calls the app makes to its REST backend:
 * authentication, users and surgeons, reviews, comments, conversations and treatments. Retrofit
 * turns each annotation into a request. Each method returns an RxJava Observable that carries
 * either the response converted into a domain type or, for Observable<Response>, the raw HTTP
 * response. Requests with files are sent as multipart: a JSON-like "metadata" part built from a
 * request object, plus file parts. The interface holds no state, so there is no call order to keep
 * beyond what the server needs.
 */
package cz.alrenex.androidskeleton.domain.rest;

import cz.alrenex.androidskeleton.domain.request.CreateTokenRequest;
import cz.alrenex.androidskeleton.domain.request.CreateTokenRequestFacebook;
import cz.alrenex.androidskeleton.domain.request.DeviceInfoRequest;
import cz.alrenex.androidskeleton.domain.request.EditUserRequest;
import cz.alrenex.androidskeleton.domain.request.FollowUserRequest;
import cz.alrenex.androidskeleton.domain.request.LoginWithAuthCodeRequest;
import cz.alrenex.androidskeleton.domain.request.NewPasswordRequest;
import cz.alrenex.androidskeleton.domain.request.PaymentRequest;
import cz.alrenex.androidskeleton.domain.request.PostCommentRequest;
import cz.alrenex.androidskeleton.domain.request.PostConversationRequest;
import cz.alrenex.androidskeleton.domain.request.PostReviewCommentRequest;
import cz.alrenex.androidskeleton.domain.request.PostReviewRequest;
import cz.alrenex.androidskeleton.domain.request.RefreshTokenRequest;
import cz.alrenex.androidskeleton.domain.request.RegisterRequest;
import cz.alrenex.androidskeleton.domain.request.SendMessageRequest;
import cz.alrenex.androidskeleton.domain.request.StartDiscussionRequest;
import cz.alrenex.androidskeleton.domain.request.TreatmentRequest;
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
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface ApiDescription {

    // AUTHENTICATION
    @POST("/users")
    Observable<UserObject> register(@Body RegisterRequest request);

    /**
     * This method and the next post to the same "/access_token" path; only the body type differs,
     * so the server must tell password login from the Facebook token exchange by the fields in the
     * body.
     */
    @POST("/access_token")
    Observable<CreateTokenResponse> createAccessToken(@Body CreateTokenRequest request);

    @POST("/access_token")
    Observable<CreateTokenResponse> createAccessTokenFromFacebookToken(@Body CreateTokenRequestFacebook request);

    @POST("/auth_code")
    Observable<CreateTokenResponse> loginWithAuthCode(@Body LoginWithAuthCodeRequest request);

    /**
     * Returns the same CreateTokenResponse type as the login calls, so callers can handle a
     * refreshed token exactly like a fresh one.
     */
    @POST("/refresh_access_token")
    Observable<CreateTokenResponse> refreshAccessToken(@Body RefreshTokenRequest connectionToken);

    /**
     * Observable<Response> hands back the raw retrofit.client.Response with no body conversion, so
     * callers learn the outcome only from the status or by reading the body themselves.
     */
    @POST("/me/forget")
    Observable<Response> generateNewPassword(@Body NewPasswordRequest email);

    @POST("/me/push-token")
    Observable<Response> registerDevice(@Body DeviceInfoRequest deviceInfoRequest);

    // USER
    @PUT("/conversations/{id}/read")
    Observable<Response> markConversationAsRead(@Path("id") String conversationId);

    /**
     * Paging is left to the caller: limit=20 with offset=40 sends
     * "/users/{id}/reviews?limit=20&offset=40"; both are primitive ints, so they are always sent,
     * even when zero.
     */
    @GET("/users/{id}/reviews")
    Observable<ReviewsResponse> getMyReviews(@Path("id") long id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Each map entry becomes one query parameter, so a map {"name": "x"} produces
     * "/surgeons?name=x"; an empty map sends the bare path.
     */
    @GET("/surgeons")
    Observable<SurgeonsResponse> getSurgeons(@QueryMap Map<String, String> filter);

    /**
     * The surgeon comes wrapped in DataResponse, while getUser below returns a bare UserObject, so
     * the two need different unwrapping.
     */
    @GET("/surgeons/{id}")
    Observable<DataResponse<UserObject>> getSurgeonInfo(@Path("id") long surgeonId);

    /**
     * Forms the pair to followUser: following posts to "/users/{id}/users" with the target in the
     * body, while unfollowing puts the target id into the path as {idu}.
     */
    @DELETE("/users/{id}/users/{idu}")
    Observable<Response> unfollowUser(@Path("id") long id, @Path("idu") long userId);

    /**
     * Conversation ids are typed as String throughout, while review, comment and surgeon ids are
     * long; Retrofit writes either into the path as its text form.
     */
    @DELETE("/conversations/{id}")
    Observable<Response> deleteConversation(@Path("id") String conversationId);

    @GET("/surgeons/{id}/reviews")
    Observable<ReviewsResponse> getDoctorReviews(@Path("id") long doctorId, @Query("limit") int limit, @Query("offset") int offset);

    @GET("/surgeons/{id}/images")
    Observable<BeforeAfterImagesResponse> getSurgeonImages(@Path("id") long id);

    @GET("/surgeons/{id}/treatments")
    Observable<TreatmentsResponse> getSurgeonTreatments(@Path("id") long id);

    /**
     * Shares its path with the two image upload methods at the end, reading with GET what they
     * send with POST, and pages with limit and offset like the review lists.
     */
    @GET("/surgeons/{surgeon_id}/treatment/{treatment_id}/images")
    Observable<TreatmentImagesResponse> getSurgeonTreatmentImages(@Path("surgeon_id") long surgeonId, @Path("treatment_id") long treatmentId,
                                                                        @Query("limit") int limit, @Query("offset") int offset);

    @GET("/reviews/{id}")
    Observable<ReviewResponse> getReview(@Path("id") long id);

    /**
     * Liking and unliking differ only by verb, PUT here and DELETE in the next method, on the
     * identical path.
     */
    @PUT("/comments/{id}/posts/{idp}/like")
    Observable<Response> addLikeToPost(@Path("id") long commentId,@Path("idp") long postId);

    @DELETE("/comments/{id}/posts/{idp}/like")
    Observable<Response> removeLikeFromPost(@Path("id") long commentId,@Path("idp") long postId);

    @GET("/comments/{id}")
    Observable<CommentResponse> getComment(@Path("id") long commentId);

    @GET("/countries")
    Observable<CountryResponse> getCountries();

    @GET("/regions")
    Observable<RegionResponse> getRegions();

    @POST("/me/payment")
    Observable<Response> postPayment(@Body PaymentRequest data);

    /**
     * userId fills the path, while the options map adds any further query parameters.
     */
    @GET("/users/{id}/conversations")
    Observable<ConversationsResponse> getConversations(@Path("id") String userId, @QueryMap Map<String, String> options);

    @GET("/conversations/{id}")
    Observable<SingleConversationResponse> getSingleConversation(@Path("id") String id);

    /**
     * name is sent as "?name=..."; the result is a DataResponse wrapping a list of the nested
     * UserObject.Address.Destination type.
     */
    @GET("/destinations")
    Observable<DataResponse<List<UserObject.Address.Destination>>> getDestinations(@Query("name") String name);

    @GET("/articles/{id}")
    Observable<ArticleResponse> getArticle(@Path("id") long articleId);

    // PATIENT
    @POST("/users/{id}/treatments")
    Observable<Response> attachTreatmentToUser(@Path("id") String userId, @Body TreatmentRequest treatmentId);

    /**
     * Undoes attachTreatmentToUser: attach sends the treatment in the body, while detach puts the
     * treatment id into the path as {idt}.
     */
    @DELETE("/users/{id}/treatments/{idt}")
    Observable<Response> detachTreatmentToUser(@Path("id") String userId, @Path("idt") String treatmentId);

    @POST("/users/{id}/users")
    Observable<Response> followUser(@Path("id") long userId, @Body FollowUserRequest request);

    @GET("/users/{id}/users")
    Observable<FollowedUsersResponse> getFollowedUsers(@Path("id") String userId);

    @GET("/users/{id}/treatments")
    Observable<TreatmentsResponse> getUserTreatments(@Path("id") String userId);

    /**
     * Posts to "/users/{id}" as multipart: the EditUserRequest goes in a part named "metadata" and
     * the avatar file in a part named "avatar".
     */
    @Multipart
    @POST("/users/{id}")
    Observable<UserObject> editUser(@Path("id") long userId,
                                    @Part("metadata") EditUserRequest data,
                                    @Part("avatar") TypedFile file);

    /**
     * "/me" needs no id, so the current user must come from how the request is authenticated.
     */
    @GET("/me")
    Observable<DataResponse<UserObject>> getUserInfo();

    @GET("/users/{id}")
    Observable<UserObject> getUser(@Path("id") long userId);

    @GET("/feed")
    Observable<FeedResponse> getFeed(@QueryMap Map<String, String> options);

    @GET("/treatment-groups")
    Observable<TreatmentGroupsResponse> getTreatmentGroups();

    @GET("/treatment-groups/{id}")
    Observable<SingleTreatmentGroupResponse> getSingleTreatmentGroup(@Path("id") String groupId);

    /**
     * Both part maps add their entries to the same multipart body, each key becoming a part name,
     * so a key used in both maps gives two parts with the same name.
     */
    @Multipart
    @POST("/conversations/{id}/posts")
    Observable<MessageObject> sendMessage(@Path("id") String conversationId,
                                          @Part("metadata") SendMessageRequest message,
                                          @PartMap Map<String, TypedFile> options, @PartMap Map<String, TypedFile> patches);

    /**
     * Reviews, comments and new conversations below follow one pattern: a "metadata" part from a
     * request object plus a map of files named by their keys.
     */
    @Multipart
    @POST("/reviews/{id}/posts")
    Observable<ReviewPostObject> postReviewMessage(@Path("id") long reviewId,
                                          @Part("metadata") PostReviewCommentRequest message,
                                          @PartMap Map<String, TypedFile> options);

    @Multipart
    @POST("/comments/{id}/posts")
    Observable<CommentPostObject> postComment(@Path("id") long commentId,
                                          @Part("metadata") PostCommentRequest message,
                                          @PartMap Map<String, TypedFile> options);

    @Multipart
    @POST("/users/{id}/conversations")
    Observable<SingleConversationResponse> postConversation(@Path("id") long doctorId,
                                                          @Part("metadata") PostConversationRequest message,
                                                          @PartMap Map<String, TypedFile> options);

    /**
     * Returns a raw Response, unlike the other posting methods, so the created review is not
     * parsed here.
     */
    @Multipart
    @POST("/surgeons/{id}/reviews")
    Observable<Response> addDoctorReview(@Path("id") long id,
                                 @Part("metadata") PostReviewRequest message,
                                 @PartMap Map<String, TypedFile> options);

    /**
     * Posts to the "/comments" collection with no id in the path; the created discussion comes
     * back as StartDiscussionResponse.
     */
    @Multipart
    @POST("/comments")
    Observable<StartDiscussionResponse> startDiscussion(@Part("metadata") StartDiscussionRequest message,
                                          @PartMap Map<String, TypedFile> options);

    @GET("/review-criteria")
    Observable<ReviewCriteriaResponse> getReviewCriteria();

    @GET("/treatments")
    Observable<TreatmentsResponse> getTreatments(@QueryMap Map<String, String> options);

    /**
     * Both files go under the same part name "set1[]", in parameter order, before first and after
     * second, so the server tells them apart only by position.
     */
    @Multipart
    @POST("/surgeons/{surgeon_id}/treatment/{treatment_id}/images")
    Observable<Response> postSurgeonTreatmentImages(@Path("surgeon_id") long surgeonId,
                                                  @Path("treatment_id") long treatmentId,
                                                  @Part("metadata") UploadPhotoRequest message,
                                                  @Part("set1[]") TypedFile before,
                                                  @Part("set1[]") TypedFile after);

    /**
     * Posts to the same path as the before/after upload but sends just one file under the part
     * name "single1", for when only one image exists.
     */
    @Multipart
    @POST("/surgeons/{surgeon_id}/treatment/{treatment_id}/images")
    Observable<Response> postSurgeonTreatmentSingleImage(@Path("surgeon_id") long surgeonId,
                                      @Path("treatment_id") long treatmentId,
                                      @Part("metadata") UploadPhotoRequest message,
                                      @Part("single1") TypedFile single);
}
