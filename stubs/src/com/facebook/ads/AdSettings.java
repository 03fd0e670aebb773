// Stand-in for the Facebook Audience Network SDK's settings: it keeps what it is given.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    static IntegrationErrorMode integrationErrorMode;
    static List<String> testDevices = new ArrayList<>();

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE,
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
