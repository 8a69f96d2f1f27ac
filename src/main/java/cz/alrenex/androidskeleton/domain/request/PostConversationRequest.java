/*
 * Public mutable fields describe a new conversation; the constructor fills every field except
 * phone, which stays null unless a caller assigns it.
 */
package cz.alrenex.androidskeleton.domain.request;

public class PostConversationRequest {
    public static final String TAG = PostConversationRequest.class.getName();

    /**
     * Boxed Long, so address can be null, unlike the primitive treatment id.
     */
    public Long address;
    public String consultation_at;
    public long treatment;
    public String name;
    public String phone;
    public String text;

    public PostConversationRequest(Long address, String consultationAt, long treatment, String name, String text) {
        this.address = address;
        this.consultation_at = consultationAt;
        this.treatment = treatment;
        this.name = name;
        this.text = text;
    }
}
