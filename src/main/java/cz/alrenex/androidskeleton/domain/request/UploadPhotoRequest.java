/*
 * Carries only a title string, set at construction.
 */
package cz.alrenex.androidskeleton.domain.request;

public class UploadPhotoRequest {
    public static final String TAG = UploadPhotoRequest.class.getName();

    private String title;

    public UploadPhotoRequest(String title) {
        this.title = title;
    }
}
