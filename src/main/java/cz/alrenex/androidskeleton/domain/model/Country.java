package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A country; its id is a text code, unlike the numeric ids of the other models.
 */
public class Country extends RealmObject {
    public static final String TAG = Country.class.getName();

    /**
     * A text key, so lookups by id take a String. Destination stores a country as a text code too.
     */
    @PrimaryKey
    private String id;
    private String name;
    /**
     * Links to the Region records of this country.
     */
    private RealmList<Region> regions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<Region> getRegions() {
        return regions;
    }

    public void setRegions(RealmList<Region> regions) {
        this.regions = regions;
    }
}
