/*
 * Realm-stored pair of a title and a float rating; with no primary key, each stored instance is
 * its own object even when two share both values.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;

/**
 * A titled rating of a review.
 */
public class ReviewRating extends RealmObject {
    public static final String TAG = ReviewRating.class.getName();

    private String title;
    private float rating;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
