/*
 * Plain value pairing a doctor id with an online flag. Both are set in the constructor and read
 * through getters only.
 */
package cz.alrenex.androidskeleton.domain.model;

public class DoctorPresence {
    public static final String TAG = DoctorPresence.class.getName();

    private long  doctorId;
    private boolean online;

    public DoctorPresence(long doctorId, boolean online) {
        this.doctorId = doctorId;
        this.online = online;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public boolean isOnline() {
        return online;
    }
}
