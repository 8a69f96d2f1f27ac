/*
 * Parameterizes DataResponse with Data, a wrapper around one user list; with no linked field, any
 * linked section in the reply is not kept.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

public class FollowedUsersResponse extends DataResponse<FollowedUsersResponse.Data> {
    public static final String TAG = FollowedUsersResponse.class.getName();

    public static class Data {
        List<UserObject> user;

        public List<UserObject> getUser() {
            return user;
        }
    }
}
