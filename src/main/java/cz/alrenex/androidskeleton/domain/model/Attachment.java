/*
 * Realm-stored attachment identified only by its href. The href is the primary key, so it must be
 * unique among stored attachments.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Attachment extends RealmObject {
    public static final String TAG = Attachment.class.getName();

    @PrimaryKey
    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
