/*
 * User profile that travels between Android components as a Parcelable. The scalar profile data,
 * the phone and email lists, the name, the avatar and three boolean flags go out through
 * writeToParcel and come back through the Parcel constructor in the same order. Addresses,
 * currency, consultation, reviews, certifications, response, members and the online flag are not
 * written, so a parceled copy has them null or false. The nested static classes give the shape of
 * the address, currency, response, certification, review and consultation data, and the setters
 * let a caller fill those in.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserObject implements Parcelable {
    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written; Address answers for itself through
        // its own describeContents.
        return 0;
    }

    /**
     * An Address parcel carries only id and consultations; street, country, region, city, phone
     * and destination are not written and come back null after recreation.
     */
    public static class Address implements Parcelable {
        long id;
        String object_type;
        String street;
        Country country;
        Region region;
        City city;
        List<String> phone;
        Destination destination;
        List<String> consultations;

        public long getId() { return id; }
        public String getObjectType() { return object_type; }
        public String getStreet(){ return street; }
        public Country getCountry(){ return country; }
        public Region getRegion(){ return region; }
        public City getCity(){ return city; }
        public List<String> getPhone() { return phone; }
        public Destination getDestination() { return destination; }
        public List<String> getConsultations() { return consultations; }

        public void setId(long id) { this.id = id; }
        public void setObject_type(String object_type) { this.object_type = object_type; }
        public void setStreet(String street) { this.street = street; }
        public void setCountry(Country country) { this.country = country; }
        public void setRegion(Region region) { this.region = region; }
        public void setCity(City city) { this.city = city; }
        public void setPhone(List<String> phone) { this.phone = phone; }
        public void setDestination(Destination destination) { this.destination = destination; }
        public void setConsultations(List<String> consultations) { this.consultations = consultations; }

        /**
         * Country uses a string id, while Region and City use long ids and have setters; Country
         * has getters only.
         */
        public static class Country {
            String id;
            String name;

            public String getId() { return id; }
            public String getName() { return name; }
        }

        public static class Region {
            long id;
            String name;

            public long getId() { return id; }
            public String getName() { return name; }

            public void setId(long id) { this.id = id;}
            public void setName(String name) { this.name = name;}
        }

        public static class City {
            long id;
            String name;

            public long getId() { return id; }
            public String getName() { return name; }

            public void setId(long id) { this.id = id;}
            public void setName(String name) { this.name = name;}
        }

        /**
         * Destination holds the country as a string and the city and region as long ids, not as
         * the Country, City and Region objects that Address uses.
         */
        public static class Destination
        {
            String object_type;
            String country;
            long city;
            long region;
            String name;

            public String getObjectType() {
                return object_type;
            }

            public String getCountry() {
                return country;
            }

            public long getCity() {
                return city;
            }

            public long getRegion() {
                return region;
            }

            public String getName() {
                return name;
            }

            public void setObject_type(String object_type) {
                this.object_type = object_type;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setCity(long city) {
                this.city = city;
            }

            public void setRegion(long region) {
                this.region = region;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        @Override
        public int describeContents() {
            // Returning 0 means none of the written fields are file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These two writes and the two reads in the Parcel constructor must keep the same
            // order and types: a long, then a string list.
            dest.writeLong(this.id);
            dest.writeStringList(this.consultations);
        }

        public Address() {
        }

        protected Address(Parcel in) {
            this.id = in.readLong();
            // createStringArrayList builds a new ArrayList from the written list and returns null
            // if null was written.
            this.consultations = in.createStringArrayList();
        }

        /**
         * Android uses this factory to rebuild Address instances and to allocate arrays of them.
         */
        public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel source) {
                return new Address(source);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };
    }

    /**
     * Currency pairs a code string with a float rate and has getters only.
     */
    public static class Currency {
        String code;
        float rate;

        public float getRate() { return rate; }
        public String getCode() { return code;}
    }

    /**
     * Response holds the duration and the rate as ints, read-only.
     */
    public static class Response {
        int duration;
        int rate;

        public int getRate() { return rate; }
        public int getDuration() { return duration;  }
    }

    public static class Certification {
        String name;
        long id;

        public long getId() { return id; }
        public String getName() { return name; }
    }

    /**
     * Reviews pairs a float rating with an int total.
     */
    public static class Reviews {
        float rating;
        int total;

        public float getRating() { return rating; }
        public int getTotal() { return total; }
    }

    /**
     * Consultation holds a float price, a note and the calendar_enabled flag, which is read
     * through isCalendarEnabled.
     */
    public static class Consultation {
        float price;
        String note;
        boolean calendar_enabled;

        public float getPrice() { return price; }
        public String getNote() { return note; }
        public boolean isCalendarEnabled() { return calendar_enabled; }
    }

    long id;
    String object_type;
    int presentation_level;
    boolean assistant;
    /**
     * type and presentation_level are raw ints and assistant is a boolean; all three are parceled.
     */
    int type;
    String created_at;
    String last_activity_at;
    List<String> phones;
    List<String> emails;
    String default_version;
    String default_language;
    String name;
    String active;
    boolean has_images;
    /**
     * login_hash is the last value written to and read from the parcel.
     */
    String login_hash;

    /**
     * Returns active as the raw string, not as a boolean.
     */
    public String isActive()
    {
        return active;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) { this.online = online; }

    public List<Long> getMembers() {
        return members;
    }

    /**
     * members and online are never parceled; online starts false on every new instance, including
     * one rebuilt from a Parcel, and setOnline changes it.
     */
    List<Long> members;
    boolean online = false;

    public long getId() {
        return id;
    }

    public String getObjectType() {
        return object_type;
    }

    public int getPresentationLevel() {
        return presentation_level;
    }

    public boolean isAssistant() {
        return assistant;
    }

    public int getType() {
        return type;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getLastActivityAt() {
        return last_activity_at;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public List<String> getPhones() {
        return phones;
    }

    public String getDefaultVersion() {
        return default_version;
    }

    public String getDefaultLanguage() {
        return default_language;
    }

    public String getName() {
        return name;
    }

    public ImageObject getAvatar() {
        return avatar;
    }

    public Currency getCurrency() {
        return currency;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public Consultation getConsultation() {
        return consultation;
    }

    public Reviews getReviews() {
        return reviews;
    }

    public String getWeb() {
        return web;
    }

    public List<Certification> getCertifications() {
        return certifications;
    }

    public Response getResponse() {
        return response;
    }

    public boolean isHasImages() {
        return has_images;
    }

    public List<String> getEmails() {
        return emails;
    }

    public String getLoginHash() {
        return login_hash;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Setters exist for avatar, name, addresses, currency, transparent, reviews, web,
     * certifications, response and has_images; there are none for consultation, phones, emails or
     * members.
     */
    public void setAvatar(ImageObject avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setReviews(Reviews reviews) {
        this.reviews = reviews;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setCertifications(List<Certification> certifications) {
        this.certifications = certifications;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setHas_images(boolean has_images) {
        this.has_images = has_images;
    }

    /**
     * Of this block, avatar, transparent and web are parceled, while addresses, currency,
     * consultation, reviews, certifications and response are not.
     */
    List<Address> addresses;
    ImageObject avatar;
    Currency currency;
    boolean transparent;
    Consultation consultation;
    Reviews reviews;
    String web;
    List<Certification> certifications;
    Response response;

    /**
     * The no-arg constructor leaves every field at its default, and online is false through its
     * initializer.
     */
    public UserObject() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is long id, string object_type, int presentation_level, byte assistant,
        // int type, two strings, two string lists, three strings, avatar, byte transparent, string
        // web, byte has_images and string login_hash. The Parcel constructor must read exactly
        // this sequence.
        dest.writeLong(this.id);
        dest.writeString(this.object_type);
        dest.writeInt(this.presentation_level);
        // Each boolean goes out as one byte, where true writes 1 and false writes 0.
        dest.writeByte(this.assistant ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.created_at);
        dest.writeString(this.last_activity_at);
        dest.writeStringList(this.phones);
        dest.writeStringList(this.emails);
        dest.writeString(this.default_version);
        dest.writeString(this.default_language);
        dest.writeString(this.name);
        // writeParcelable stores the class name before the ImageObject data, and a null avatar is
        // also accepted.
        dest.writeParcelable(this.avatar, flags);
        dest.writeByte(this.transparent ? (byte) 1 : (byte) 0);
        dest.writeString(this.web);
        dest.writeByte(this.has_images ? (byte) 1 : (byte) 0);
        dest.writeString(this.login_hash);
    }

    protected UserObject(Parcel in) {
        this.id = in.readLong();
        this.object_type = in.readString();
        this.presentation_level = in.readInt();
        // Any nonzero byte reads back as true, so 1 becomes true and 0 becomes false.
        this.assistant = in.readByte() != 0;
        this.type = in.readInt();
        this.created_at = in.readString();
        this.last_activity_at = in.readString();
        this.phones = in.createStringArrayList();
        this.emails = in.createStringArrayList();
        this.default_version = in.readString();
        this.default_language = in.readString();
        this.name = in.readString();
        // The ImageObject class loader lets readParcelable find ImageObject and rebuild it through
        // its CREATOR; a null avatar comes back null.
        this.avatar = in.readParcelable(ImageObject.class.getClassLoader());
        this.transparent = in.readByte() != 0;
        this.web = in.readString();
        this.has_images = in.readByte() != 0;
        this.login_hash = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild a UserObject through the protected Parcel
     * constructor and to allocate arrays of it.
     */
    public static final Parcelable.Creator<UserObject> CREATOR = new Parcelable.Creator<UserObject>() {
        @Override
        public UserObject createFromParcel(Parcel source) {
            return new UserObject(source);
        }

        @Override
        public UserObject[] newArray(int size) {
            return new UserObject[size];
        }
    };
}
