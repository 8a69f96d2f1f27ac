/*
 * Pairs a caller-supplied device token with a device type that is always android.
 */
package cz.alrenex.androidskeleton.domain.request;

public class DeviceInfoRequest {
    public static final String TAG = DeviceInfoRequest.class.getName();

    String device_type = "android";
    String device_token;

    public DeviceInfoRequest(String deviceToken) {
        device_token = deviceToken;
    }
}
