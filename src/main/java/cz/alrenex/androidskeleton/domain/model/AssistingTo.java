package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;

/**
 * Id of a surgeon whom an assistant user works for.
 */
public class AssistingTo extends RealmObject {
    public static final String TAG = AssistingTo.class.getName();

    /**
     * No primary key, so the same doctor id can be stored more than once.
     */
    private long doctorId;

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }
}
