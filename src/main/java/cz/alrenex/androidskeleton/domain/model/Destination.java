/*
 * Realm record of where an address lies, holding a name, a country code and city and region ids
 * instead of Realm links.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;

/**
 * Where an address lies; country is a text code, city and region are ids.
 */
public class Destination extends RealmObject {
    public static final String TAG = Destination.class.getName();

    private String objectType;
    private String name;
    /**
     * country is a text code, matching the text id of Country, while city and region are numeric
     * ids like those of City and Region.
     */
    private String country;
    private long city;
    private long region;

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getCity() {
        return city;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public long getRegion() {
        return region;
    }

    public void setRegion(long region) {
        this.region = region;
    }
}
