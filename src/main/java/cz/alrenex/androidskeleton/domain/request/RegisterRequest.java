package cz.alrenex.androidskeleton.domain.request;

/**
 * Registration body; field names are the wire keys. gps holds "latitude,longitude" or null when no
 * position was determined.
 */
public class RegisterRequest {
    public static final String TAG = RegisterRequest.class.getName();

    private String email;
    private String name;
    private String password;
    private String gps;

    /**
     * No argument is checked; null values go into the body as they are.
     */
    public RegisterRequest(String email, String name, String password, String gps) {
        this.email = email;
        this.name = name;
        this.password = password;
        this.gps = gps;
    }

    /**
     * Only email and password have getters; name and gps are only sent.
     */
    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
