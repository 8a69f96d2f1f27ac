/*
 * Models a comment thread without the DataResponse base: data holds the thread's posts and flags,
 * and linked holds user objects. Every field has a getter. Only likes and postCount also have
 * setters, so those two counts can be changed in place after parsing.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.object.CommentPostObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

public class CommentResponse {
    public static final String TAG = CommentResponse.class.getName();

    Linked linked;
    Data data;

    public Linked getLinked() {
        return linked;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        List<CommentPostObject> commentPost;
        boolean faq;
        long id;
        boolean locked;
        /**
         * Uses camelCase, unlike the snake_case object_type in the request classes, so under
         * default Gson naming it binds only to a JSON key spelled objectType.
         */
        String objectType;
        int likes;
        int postCount;

        public List<CommentPostObject> getCommentPost() {
            return commentPost;
        }

        public boolean isFaq() {
            return faq;
        }

        public long getId() {
            return id;
        }

        public boolean isLocked() {
            return locked;
        }

        public String getObjectType() {
            return objectType;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getPostCount() {
            return postCount;
        }

        public void setPostCount(int postCount) {
            this.postCount = postCount;
        }
    }

    public static class Linked {
        List<UserObject> user;

        public List<UserObject> getUser() {
            return user;
        }
    }
}
