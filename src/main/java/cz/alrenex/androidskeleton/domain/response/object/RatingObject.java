/*
 * Pairs a float rating with a title; it serves both as one entry of a review's rating list and as
 * an overall rating.
 */
package cz.alrenex.androidskeleton.domain.response.object;

public class RatingObject {
    public static final String TAG = RatingObject.class.getName();

    float rating;
    String title;

    public float getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }
}
