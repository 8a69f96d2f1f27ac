/*
 * Named group of treatments whose Link block holds a list of Long values under treatment, reached
 * through getLinks().getTreatment().
 */
package cz.alrenex.androidskeleton.domain.response.object;

import java.util.List;

public class TreatmentGroupObject {
    public static final String TAG = TreatmentGroupObject.class.getName();

    long id;
    String object_type;
    String name;
    Link links;

    public long getId()
    {
        return id;
    }

    public Link getLinks()
    {
        return links;
    }

    public String getName()
    {
        return name;
    }

    public String getObject_type()
    {
        return object_type;
    }

    /**
     * getLinks returns null while links is unset, so check it before reaching the treatment list.
     */
    public static class Link {
        List<Long> treatment;

        public List<Long> getTreatment()
        {
            return treatment;
        }
    }
}
