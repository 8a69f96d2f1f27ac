/*
 * Bundles edited profile fields for one request; the constructor copies every value as given, with
 * no checks for null or empty strings.
 */
package cz.alrenex.androidskeleton.domain.request;

public class EditUserRequest {
    public static final String TAG = EditUserRequest.class.getName();

    String country;
    String email;
    String name;
    String phone;
    long region;

    public EditUserRequest(String country, String email, String name, String phone, long region) {
        this.country = country;
        this.email = email;
        this.name = name;
        this.phone = phone;
        this.region = region;
    }
}
