/*
 * Carries a review body with getters only; the constructor keeps the caller's rating map by
 * reference, so later changes to that map show through getRating.
 */
package cz.alrenex.androidskeleton.domain.request;

import java.util.Map;

public class PostReviewRequest {
    long treatment;
    String title;
    String text;
    String price;
    String currency;
    /**
     * satisfied is an int and price a String; neither is range-checked or parsed here.
     */
    int satisfied;
    /**
     * May be null; getRating returns exactly what was passed in.
     */
    Map<Integer, Integer> rating;

    public PostReviewRequest(long treatment, String title, String text, String price, String currency, int satisfied, Map<Integer, Integer> rating) {
        this.treatment = treatment;
        this.title = title;
        this.text = text;
        this.price = price;
        this.currency = currency;
        this.satisfied = satisfied;
        this.rating = rating;
    }

    public long getTreatment() {
        return treatment;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getSatisfied() {
        return satisfied;
    }

    public Map<Integer, Integer> getRating() {
        return rating;
    }
}
