/*
 * Parameterizes DataResponse with ErrorObject as its payload and adds no members.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.ErrorObject;

public class ErrorResponse extends DataResponse<ErrorObject> {
}
