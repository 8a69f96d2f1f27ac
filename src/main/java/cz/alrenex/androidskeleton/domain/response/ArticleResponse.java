/*
 * Parameterizes DataResponse with one SingleFeedObject and adds only a TAG constant.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.SingleFeedObject;

public class ArticleResponse extends DataResponse<SingleFeedObject> {
    public static final String TAG = ArticleResponse.class.getName();
}
