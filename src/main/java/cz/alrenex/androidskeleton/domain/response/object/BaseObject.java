/*
 * Common base holding a long id and an object type string, extended by the review, review post and
 * criterion objects.
 */
package cz.alrenex.androidskeleton.domain.response.object;

public abstract class BaseObject {
    public static final String TAG = BaseObject.class.getName();

    long id;
    String object_type;

    public long getId() {
        return id;
    }

    public String getObjectType()
    {
        return object_type;
    }
}
