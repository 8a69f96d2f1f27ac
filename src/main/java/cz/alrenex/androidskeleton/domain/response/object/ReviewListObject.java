/*
 * List-row form of a review, in which the author, surgeon and treatment arrive as ids and the
 * matching objects are attached later through setters.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import com.google.gson.annotations.SerializedName;

public class ReviewListObject extends BaseReviewObject {
    /**
     * These annotations map the JSON keys author, surgeon and treatment onto long ids, while the
     * full objects go into the separate Object fields.
     */
    @SerializedName("author")
    long authorId;
    @SerializedName("surgeon")
    long surgeonId;

    /**
     * No JSON key maps here, so this stays null until setAuthor is called.
     */
    UserObject authorObject;
    /**
     * This field is filled through setDoctor and read back unchanged through getDoctor.
     */
    UserObject doctorObject;

    @SerializedName("treatment")
    long treatmentId;

    TreatmentObject treatmentObject;

    /**
     * This field keeps its underscored name and is read through getOverallRating.
     */
    RatingObject overall_rating;

    public long getAuthorId() {
        return authorId;
    }

    public long getSurgeonId() {
        return surgeonId;
    }

    public long getTreatmentId() {
        return treatmentId;
    }

    public UserObject getAuthor(){return authorObject;}
    public TreatmentObject getTreatment(){return treatmentObject;}
    public void setAuthor(UserObject author){authorObject = author;}
    public void setTreatment(TreatmentObject treatment){treatmentObject = treatment;}
    public RatingObject getOverallRating(){return overall_rating;}

    public UserObject getDoctor(){ return doctorObject; }

    public void setDoctor(UserObject doctor){ this.doctorObject = doctor; }
}
