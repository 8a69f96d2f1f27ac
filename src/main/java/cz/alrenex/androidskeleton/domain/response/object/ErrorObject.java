/*
 * Error body holding a message for users, an internal message, a more-info string and a numeric
 * code.
 */
package cz.alrenex.androidskeleton.domain.response.object;

public class ErrorObject {
    String userMessage;
    String internalMessage;
    String moreInfo;
    long code;

    public String getUserMessage() {
        return userMessage;
    }

    public String getInternalMessage() {
        return internalMessage;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public long getCode() {
        return code;
    }

}
