/*
 * Named review criterion carrying the id and object type from BaseObject.
 */
package cz.alrenex.androidskeleton.domain.response.object;

public class ReviewCriterionObject extends BaseObject {
    String name;

    public String getName() {
        return name;
    }
}
