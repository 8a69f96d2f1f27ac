/*
 * Realm record of a practice address, linking to City and Region objects and a list of Phone
 * records, plus a Destination with its own copy of the place data.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A practice address of a surgeon; the conversation converter may store one holding only its id.
 */
public class Address extends RealmObject {
    public static final String TAG = Address.class.getName();

    /**
     * Realm allows one Address per id value.
     */
    @PrimaryKey
    private long id;
    /**
     * Realm field names are the column names, so renaming a field changes the stored schema.
     */
    private String objectType;
    private String street;
    private City city;
    /**
     * City and region are linked objects here, whereas Destination holds the same kinds of place
     * only as plain ids and a country code.
     */
    private Region region;
    private Destination destination;
    private RealmList<Phone> phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public RealmList<Phone> getPhone() {
        return phone;
    }

    public void setPhone(RealmList<Phone> phone) {
        this.phone = phone;
    }
}
