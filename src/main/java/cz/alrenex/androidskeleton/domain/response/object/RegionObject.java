package cz.alrenex.androidskeleton.domain.response.object;

/**
 * A region; country holds the String id of its CountryObject.
 */
public class RegionObject {
    public static final String TAG = RegionObject.class.getName();

    long id;
    String name;
    /**
     * A String, while the region's own id is a long.
     */
    String country;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }
}
