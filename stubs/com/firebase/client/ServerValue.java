// Stand-in for the Firebase client's ServerValue (com.firebase.client): a placeholder the server
// replaces with its clock when it stores the value.
package com.firebase.client;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    /**
     * Unlike FlexboxLayout, this stub leaves out WRAP_REVERSE (2).
     */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
