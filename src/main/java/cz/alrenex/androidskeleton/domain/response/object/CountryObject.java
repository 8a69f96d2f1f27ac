/*
 * Country entry whose id is a string rather than a long, with a name and an object type.
 */
package cz.alrenex.androidskeleton.domain.response.object;

public class CountryObject {
    public static final String TAG = CountryObject.class.getName();

    String id;
    String name;
    String object_type;

    public String getId()
    {
        return id;
    }

    public String getName() { return name;}

    public String getObject_type(){ return object_type;}

}
