/*
 * Identifies a target object by a type string and a numeric id, both set at construction and
 * exposed through getters.
 */
package cz.alrenex.androidskeleton.domain.request;

public class FollowUserRequest {
    String object_type;
    long id;

    public FollowUserRequest(String objectType, long id) {
        this.object_type = objectType;
        this.id = id;
    }

    public String getObjectType() {
        return object_type;
    }

    public long getId() {
        return id;
    }
}
