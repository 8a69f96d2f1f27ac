/*
 * Wraps the Retrofit ApiDescription in Rx observables for the app's interactor layer, building
 * request objects, query maps and multipart file maps from plain arguments. Every method except
 * login, loginWithFacebook, generateNewPassword and loginWithAuthCode passes its observable
 * through wrapWithOAuthHandling(). That wrapper catches an HTTP 401, waits for the one shared
 * token refresh held in mRefreshTokenObservable, and then subscribes to the original request
 * again. The refresh saves the new token pair through ISpInteractor. If the server rejects the
 * refresh token with 400 or 401, it also posts SignOutEvent on the EventBus.
 */
package cz.alrenex.androidskeleton.interactor;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cz.alrenex.androidskeleton.domain.event.SignOutEvent;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.User;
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
import cz.alrenex.androidskeleton.domain.response.object.ReviewListObject;
import cz.alrenex.androidskeleton.domain.response.object.ReviewPostObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.domain.rest.ApiDescription;
import cz.alrenex.androidskeleton.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Stateless apart from mRefreshTokenObservable, which all wrapped calls share so that concurrent
 * 401s trigger one refresh between them.
 */
public class ApiInteractorImpl implements IApiInteractor {

    /**
     * Public log tag, used by the refresh call's Log.d.
     */
    public final static String TAG = ApiInteractorImpl.class.getName();

    private final ApiDescription mApiDescription;
    private final ISpInteractor mSpInteractor;
    private final EventBus mBus;
    /**
     * Replaced each time a refresh completes. The error lambda in wrapWithOAuthHandling() reads
     * this field when a 401 arrives, not when the request is built, so it always joins the current
     * refresh.
     */
    private Observable<CreateTokenResponse> mRefreshTokenObservable;

    /**
     * The refresh observable is built here, before any wrapped request can hit a 401 and read the
     * field.
     */
    public ApiInteractorImpl(ApiDescription apiDescription, ISpInteractor spInteractor, EventBus bus) {
        this.mApiDescription = apiDescription;
        this.mSpInteractor = spInteractor;
        this.mBus = bus;
        initRefreshTokenObservable();
    }

    /**
     * Builds the shared refresh observable. publish().refCount() makes every request that hits a
     * 401 while a refresh is running join the same network call, so only one refresh request is in
     * flight. Deferred, refreshAccessToken() reads the stored refresh token each time a refresh
     * starts, so it sends the token of the latest login or refresh, also after a failed refresh.
     */
    private void initRefreshTokenObservable() {
        // shared refresh call; rebuilt after completion so the next refresh starts a new request
        mRefreshTokenObservable = Observable.defer(this::refreshAccessToken)
                .publish()
                .refCount()
                .doOnCompleted(this::initRefreshTokenObservable);
    }

    /**
     * Returns a fresh Transformer on each call. It handles only the upstream it is composed onto,
     * and that upstream includes any operators placed before compose(), such as doOnNext.
     */
    public <T> Observable.Transformer<T, T> wrapWithOAuthHandling() {
        return new Observable.Transformer<T, T>() {
            // Only one refresh is attempted per failure: the resubscribed o is the raw upstream,
            // not wrapped again, so a second 401 after a successful refresh reaches the subscriber
            // as an error. Any other error, or a failed refresh, is passed through unchanged.
            @Override
            public Observable<T> call(Observable<T> o) {
                // on 401 refresh the access token and resubscribe to the original request
                return o.onErrorResumeNext(error -> isUnAuthorizedError(error) ?
                        mRefreshTokenObservable.flatMap(r -> o) :
                        Observable.error(error)
                );
            }
        };
    }

    /**
     * Performs the actual refresh call. Because the doOnNext sits upstream of publish(), the new
     * tokens are stored before any waiting request receives the response and resubscribes.
     */
    private Observable<CreateTokenResponse> refreshAccessToken() {
        // Read when the refresh starts.
        String refreshToken = mSpInteractor.getRefreshToken();
        // Built from the token in storage at this moment. After a successful refresh, the next
        // refresh therefore sends the newest stored refresh token.
        RefreshTokenRequest refreshRequest = new RefreshTokenRequest(
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET",
                refreshToken
        );
        Log.d(TAG, "refreshAccessToken() called");
        // Errors are reported through side effects only; the error itself still reaches every
        // subscriber of the shared refresh, and therefore every waiting request.
        return mApiDescription.refreshAccessToken(refreshRequest)
                .doOnNext(mSpInteractor::storeTokenInfo)
                .doOnError(err -> {
                    err.printStackTrace();
                    // A 400 or 401 from the refresh endpoint means the refresh token is no longer
                    // accepted, so the user is signed out. Network failures and other statuses
                    // only print the trace, so the next 401 can try again.
                    if (isBadRequestError(err) || isUnAuthorizedError(err)) {
                        mBus.post(new SignOutEvent());
                    }
                });
    }

    /**
     * A RetrofitError without a response, for example a network failure, yields false, so it never
     * starts a refresh.
     */
    private boolean isUnAuthorizedError(Throwable error) {
        return error instanceof RetrofitError && ((RetrofitError) error).getResponse() != null
                && ((RetrofitError) error).getResponse().getStatus() == 401;
    }

    /**
     * Same null-response guard as the 401 check. It is used only to decide on sign-out after a
     * failed refresh.
     */
    private boolean isBadRequestError(Throwable error) {
        return error instanceof RetrofitError && ((RetrofitError) error).getResponse() != null
                && ((RetrofitError) error).getResponse().getStatus() == 400;
    }

    /**
     * Not wrapped: a 401 here means bad credentials, and a refresh would not help.
     */
    @Override
    public Observable<CreateTokenResponse> login(String userName, String pwd) {
        return mApiDescription.createAccessToken(new CreateTokenRequest(userName, pwd));
    }

    @Override
    public Observable<CreateTokenResponse> loginWithFacebook(String token) {
        return mApiDescription.createAccessTokenFromFacebookToken(new CreateTokenRequestFacebook(token));
    }
    
    @Override
    public Observable<Response> generateNewPassword(String email) {
        return mApiDescription.generateNewPassword(new NewPasswordRequest(email));
    }

    @Override
    public Observable<DataResponse<UserObject>> getUserInfo() {
        // Wrapped like every authenticated call: a 401 refreshes the token once and then repeats
        // the request.
        return mApiDescription.getUserInfo().compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<ConversationsResponse> getConversations(int limit, int offset, int isNew) {
        // All query values go out as strings; isNew is sent under the key "new" as given, e.g. 1
        // becomes "1".
        Map<String, String> map = new HashMap<>();
        map.put("limit", Integer.toString(limit));
        map.put("offset", Integer.toString(offset));
        map.put("new", Integer.toString(isNew));
        // The conversation owner is the logged-in id read from storage at call time, unlike
        // getUnreadConversations, which takes the id as an argument.
        String id = Long.toString(mSpInteractor.getLoggedUserId());
        return mApiDescription.getConversations(id, map).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<ConversationsResponse> getUnreadConversations(long loggedUserId) {
        // Fixed paging of limit 0 and offset 0 with new=1. The only thing that varies between
        // calls is the user id.
        Map<String, String> map = new HashMap<>();
        map.put("limit", "0");
        map.put("offset", "0");
        map.put("new", "1");
        return mApiDescription.getConversations(Long.toString(loggedUserId), map).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<SingleConversationResponse> getSingleConversation(long conversationId) {
        return mApiDescription.getSingleConversation(Long.toString(conversationId)).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> deleteSingleConversation(Long conversationId) {
        return mApiDescription.deleteConversation(conversationId.toString()).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> markConversationAsRead(Long conversationId) {
        return mApiDescription.markConversationAsRead(conversationId.toString()).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<MessageObject> sendMessage(User author, Conversation conversation, String message, List<String> filePaths,
                                                 List<String> pdfsToSend) {
        SendMessageRequest sendMessageRequest = new SendMessageRequest(author, conversation, message);
        String uploadFileBaseTitle = "file";
        // Image paths are turned into a multipart map by Utils; PDFs are collected into a separate
        // map and passed as their own argument.
        Map<String, TypedFile> fileMap = Utils.getTypeFileImagesMap(filePaths);

        // Stays null when no PDF list is given, so sendMessage receives null for that part.
        Map<String, TypedFile> pdfsMap = null;
        if (pdfsToSend != null) {
            pdfsMap = new HashMap<>();
            TypedFile typedFile;
            File file;
            for (int i = 0; i < pdfsToSend.size(); i++) {
                file = new File(pdfsToSend.get(i));
                // Each path is sent with the content type application/pdf, whatever the file
                // actually holds.
                typedFile = new TypedFile("application/pdf", file);
                pdfsMap.put(uploadFileBaseTitle.concat(Integer.toString(pdfsMap.size() + i + 1)), typedFile);
            }
        }

        // The conversation id travels in the path; the author, conversation and text go in the
        // request object.
        return mApiDescription.sendMessage(Long.toString(conversation.getId()), sendMessageRequest, fileMap, pdfsMap)
                .compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<MessageObject> sendMessage(User author, Conversation conversation, String message) {
        SendMessageRequest sendMessageRequest = new SendMessageRequest(author, conversation, message);
        // Text-only variant: both file maps are null.
        return mApiDescription.sendMessage(Long.toString(conversation.getId()), sendMessageRequest, null,
                null)
                .compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> registerDevice(String deviceId) {
        return mApiDescription.registerDevice(new DeviceInfoRequest(deviceId))
                .compose(wrapWithOAuthHandling())
                .compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<TreatmentsResponse> getTopTreatments() {
        HashMap<String, String> optionalParams = new HashMap<>();

        // The single filter top=1 is what separates this from a plain treatment listing.
        optionalParams.put("top", Integer.toString(1));

        return mApiDescription.getTreatments(optionalParams).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<TreatmentGroupsResponse> getTreatmentGroups() {
        return mApiDescription.getTreatmentGroups().compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<SingleTreatmentGroupResponse> getSingleTreatmentGroup(long id) {
        return mApiDescription.getSingleTreatmentGroup(Long.toString(id)).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<FeedResponse> getFeed(long offset, String treatments, String users, String objectTypes, int startRating) {
        Map<String, String> queries = new HashMap<>();
        // Page size is fixed at 10; callers control only the offset.
        queries.put("limit", Integer.toString(10));
        queries.put("offset", Long.toString(offset));
        queries.put("treatments", treatments);
        // -1 means no rating filter. For example, startRating 4 adds rating="4", while -1 omits
        // the key entirely.
        if (startRating != -1) {
            queries.put("rating", String.valueOf(startRating));
        }
        // object_types, users and treatments are put in unconditionally, even when the caller
        // passes null.
        queries.put("object_types", objectTypes);
        queries.put("users", users);
        return mApiDescription.getFeed(queries).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> attachTreatmentToUserFeed(long userId, long treatmentId) {
        // The treatment id goes in the body; the user id goes in the path.
        TreatmentRequest r = new TreatmentRequest(treatmentId);
        return mApiDescription.attachTreatmentToUser(Long.toString(userId), r).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<TreatmentsResponse> getUserTreatments(long userId) {
        return mApiDescription.getUserTreatments(Long.toString(userId)).compose(wrapWithOAuthHandling()).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> detachTreatmentToUserFeed(long userId, long treatmentId) {
        // Unlike attach, both ids are passed as path strings, with no request body.
        return mApiDescription.detachTreatmentToUser(Long.toString(userId), Long.toString(treatmentId)).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<UserObject> register(RegisterRequest request) {
        // Wrapped like the others, so a 401 here also triggers a token refresh.
        return mApiDescription.register(request).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<FollowedUsersResponse> getFollowedUsers(Long userId) {
        return mApiDescription.getFollowedUsers(Long.toString(userId)).compose(wrapWithOAuthHandling()).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<DataResponse<UserObject>> getSurgeonInfo(long surgeonId) {
        return mApiDescription.getSurgeonInfo(surgeonId).compose(wrapWithOAuthHandling()).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> followUser(long userId, FollowUserRequest request) {
        return mApiDescription.followUser(userId, request).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> unfollowUser(long userId, long userToUnfollow) {
        return mApiDescription.unfollowUser(userId, userToUnfollow).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<CommentResponse> getComment(Long commentId) {
        return mApiDescription.getComment(commentId).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<CommentPostObject> postMessage(Comment comment, long parentId, String message, List<String> fileSrcs) {
        // The subject is taken from the first post of the comment and reused for the reply, so the
        // comment must carry at least one post.
        CommentPost commentPost = comment.getCommentPosts().first();
        String subject = commentPost.getSubject();

        PostCommentRequest request = new PostCommentRequest(message, parentId, subject);

        // The reply goes to the comment's own id, with parentId naming the post it answers.
        Map<String, TypedFile> fileMap = Utils.getTypeFileImagesMap(fileSrcs);
        return mApiDescription.postComment(comment.getId(), request, fileMap).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<ReviewResponse> getReview(Long reviewId) {
        return mApiDescription.getReview(reviewId).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<StartDiscussionResponse> startDiscussion(long treatmentId, String subject, String message, List<String> filesUri) {
        StartDiscussionRequest request = new StartDiscussionRequest(message, treatmentId, subject);

        Map<String, TypedFile> fileMap = Utils.getTypeFileImagesMap(filesUri);
        return mApiDescription.startDiscussion(request, fileMap).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<ReviewPostObject> postReviewMessage(long reviewId, long parentMessageId, String message, List<String> filesUri) {
        PostReviewCommentRequest request = new PostReviewCommentRequest(parentMessageId, message);
        Map<String, TypedFile> fileMap = Utils.getTypeFileImagesMap(filesUri);
        return mApiDescription.postReviewMessage(reviewId, request, fileMap).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<ArticleResponse> getArticle(long postId) {
        return mApiDescription.getArticle(postId).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<UserObject> getUser(long userId) {
        return mApiDescription.getUser(userId).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<SingleConversationResponse> postConversation(long recipientId, Long addressId, String consultationAt,
                                                                   long treatmentId, String name, String text, List<String> filesUri) {
        PostConversationRequest request = new PostConversationRequest(addressId, consultationAt, treatmentId, name, text);

        Map<String, TypedFile> fileMap = Utils.getTypeFileImagesMap(filesUri);
        return mApiDescription.postConversation(recipientId, request, fileMap).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<CountryResponse> getCountries() {
        return mApiDescription.getCountries().compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<RegionResponse> getRegions() {
        return mApiDescription.getRegions().compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<UserObject> editUserInfo(long userId, EditUserRequest r, String photoPath) {
        TypedFile file = null;
        // TextUtils.isEmpty covers both null and "", so an absent photo sends a null file part and
        // only the other fields are edited.
        if (!TextUtils.isEmpty(photoPath)) {
            File image = new File(photoPath);
            file = new TypedFile("image/jpeg", image);
        }

        return mApiDescription.editUser(userId, r, file).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<TreatmentsResponse> getSurgeonTreatments(long surgeonId) {
        return mApiDescription.getSurgeonTreatments(surgeonId).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<BeforeAfterImagesResponse> getSurgeonImages(long surgeonId) {
        return mApiDescription.getSurgeonImages(surgeonId).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<TreatmentImagesResponse> getSurgeonTreatmentImages(long surgeonId, long treatmentId, int offset, int pageLimit) {
        // pageLimit is passed ahead of offset, the reverse of this method's own parameter order;
        // both are int, so the compiler would not catch a swap.
        return mApiDescription.getSurgeonTreatmentImages(surgeonId, treatmentId, pageLimit, offset).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<SurgeonsResponse> getSurgeons(long selectedTreatmentId, String coordinates, String sName, String sCountry, long sRegion, long sCity, int pageLimit, int offset) {
        Map<String, String> params = new HashMap<>();
        // Negative ids mean no filter. With selectedTreatmentId -1 and sRegion 3, only region="3"
        // is added, and treatment is left out.
        if (selectedTreatmentId >= 0) {
            params.put("treatment", "" + selectedTreatmentId);
        }
        if (!TextUtils.isEmpty(coordinates)) {
            params.put("gps", coordinates);
        }

        // name and country are always present, even when null or empty.
        params.put("name", sName);
        params.put("country", sCountry);

        // Region and city use the same rule as treatment: any value of 0 or more is sent, and a
        // negative value is left out.
        if (sRegion >= 0) {
            params.put("region", "" + sRegion);
        }

        if (sCity >= 0) {
            params.put("city", "" + sCity);
        }

        // Paging values are always sent, built by string concatenation, so 20 becomes "20".
        params.put("limit", "" + pageLimit);
        params.put("offset", "" + offset);

        return mApiDescription.getSurgeons(params).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<DataResponse<List<UserObject.Address.Destination>>> getDestinations(String location) {
        return mApiDescription.getDestinations(location).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<ReviewsResponse> getDoctorReviews(long surgeonId, int pageLimit, int offset) {
        // doOnNext sits before compose, so it is part of the upstream that is resubscribed after a
        // refresh. The retried response is therefore also linked before the subscriber sees it.
        return mApiDescription.getDoctorReviews(surgeonId, pageLimit, offset).doOnNext(this::addLinkedDataToReviews).compose(wrapWithOAuthHandling());
    }

    /**
     * Mutates the response in place. Each review gets its author, doctor and treatment, looked up
     * by id in the data sent with the same response, so every id must be resolvable from that
     * response.
     */
    private void addLinkedDataToReviews(ReviewsResponse reviewsResponse) {

        // The doctor is resolved with findUserById on the surgeon id, since authors and surgeons
        // are looked up the same way.
        for (ReviewListObject review : reviewsResponse.getData().getReview()) {
            review.setAuthor(reviewsResponse.findUserById(review.getAuthorId()));
            review.setDoctor(reviewsResponse.findUserById(review.getSurgeonId()));
            review.setTreatment(reviewsResponse.findTreatmentById(review.getTreatmentId()));
        }
    }

    @Override
    public Observable<Response> addDoctorReview(long surgeonId, PostReviewRequest request, List<String> imagePaths) {
        // The review images share the multipart map builder used for messages and comments.
        Map<String, TypedFile> fileMap = Utils.getTypeFileImagesMap(imagePaths);
        return mApiDescription.addDoctorReview(surgeonId, request, fileMap).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<ReviewCriteriaResponse> getReviewCriteria() {
        return mApiDescription.getReviewCriteria().compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<ReviewsResponse> getMyReviews(long loggedId, int limit, int offset) {
        // The same post-processing as doctor reviews: linked objects are filled in before the
        // subscriber receives the response.
        return mApiDescription.getMyReviews(loggedId, limit, offset).doOnNext(this::addLinkedDataToReviews).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> uploadSingleSurgeonTreatmentPhoto(long surgeonId, long treatmentId, UploadPhotoRequest r, String imageUri) {
        TypedFile image = null;
        // An empty or null path sends a null image part, and a non-empty path is always labelled
        // image/jpeg.
        if (!TextUtils.isEmpty(imageUri)) {
            File element = new File(imageUri);
            image = new TypedFile("image/jpeg", element);
        }
        return mApiDescription.postSurgeonTreatmentSingleImage(surgeonId, treatmentId, r, image).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> uploadSurgeonTreatmentPhotos(long surgeonId, long treatmentId,
                                                             UploadPhotoRequest r, String compressedBeforeImageUri, String compressedAfterImageUri) {
        // The before and after images are optional independently, so either one can be sent alone.
        TypedFile before = null;
        if (!TextUtils.isEmpty(compressedBeforeImageUri)) {
            File element = new File(compressedBeforeImageUri);
            before = new TypedFile("image/jpeg", element);
        }

        TypedFile after = null;
        if (!TextUtils.isEmpty(compressedAfterImageUri)) {
            File element = new File(compressedAfterImageUri);
            after = new TypedFile("image/jpeg", element);
        }
        return mApiDescription.postSurgeonTreatmentImages(surgeonId, treatmentId, r, before, after).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> postPayment(double price, String currency, String amdViewToken) {
        // The request constructor takes the currency first and the price second, which differs
        // from this method's parameter order.
        PaymentRequest request = new PaymentRequest(currency, price, amdViewToken);
        return mApiDescription.postPayment(request).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<SurgeonsResponse> getNearestSurgeons(long selectedTreatmentId, String geoLocation, int pageLimit, int offset) {
        // A reduced variant of getSurgeons against the same endpoint: it uses the key near-gps
        // instead of gps and never sends name, country, region or city.
        Map<String, String> params = new HashMap<>();
        if (selectedTreatmentId >= 0) {
            params.put("treatment", "" + selectedTreatmentId);
        }
        if (!TextUtils.isEmpty(geoLocation)) {
            params.put("near-gps", geoLocation);
        }

        params.put("limit", "" + pageLimit);
        params.put("offset", "" + offset);

        return mApiDescription.getSurgeons(params).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<CreateTokenResponse> loginWithAuthCode(@NonNull String authCode) {
        // Unwrapped like the other login paths: no token exists yet to refresh.
        return mApiDescription.loginWithAuthCode(new LoginWithAuthCodeRequest(authCode));
    }

    @Override
    public Observable<Response> addLikeToPost(long commentId, long postId) {
        // Both ids are passed straight through; the unlike call below mirrors this one, and both
        // are wrapped for 401 handling.
        return mApiDescription.addLikeToPost(commentId, postId).compose(wrapWithOAuthHandling());
    }

    @Override
    public Observable<Response> removeLikeFromPost(long commentId, long postId) {
        return mApiDescription.removeLikeFromPost(commentId, postId).compose(wrapWithOAuthHandling());
    }

}
