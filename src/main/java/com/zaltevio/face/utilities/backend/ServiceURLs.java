/*
 * Holds the endpoint URLs for the face identity-verification backend as process-wide static
 * strings. Each URL is built by appending a fixed path to BuildVariables.ServiceAddress. Getters
 * return the current value, and setters can replace any URL at runtime. Every setter first passes
 * its argument through checkNotEmpty, so a rejected value never overwrites the stored URL.
 */
package com.zaltevio.face.utilities.backend;

import com.zaltevio.face.utilities.configs.BuildVariables;

public class ServiceURLs {
    /**
     * The concatenation runs once, at class initialisation, so a later change to
     * BuildVariables.ServiceAddress does not reach these fields; only the setters change them.
     */
    private static String userImageUploadServiceUrl =
            BuildVariables.ServiceAddress + "/face/v1/application/identity_verification/user/upload_database_image";
    private static String userImageUploadCheckServiceURL =
            BuildVariables.ServiceAddress + "/face/v1/application/identity_verification/user";
    private static String startPairVerifySessionURL =
            BuildVariables.ServiceAddress + "/face/v1/application/identity_verification/session_start";
    private static String pairVerifySessionURL =
            BuildVariables.ServiceAddress + "/face/v1/application/identity_verification/face_verification";
    private static String endPairVerifySessionURL =
            BuildVariables.ServiceAddress + "/face/v1/application/identity_verification/session_finish";
    private static String statusUploadURL =
            BuildVariables.ServiceAddress + "/face/v1/application/upload_user_status";

    /**
     * This path sits under /face/v1/service, while the other URLs sit under /face/v1/application.
     */
    private static String userAudioUploadServiceURL =
            BuildVariables.ServiceAddress + "/face/v1/service/user_usage_mark";

    /**
     * A null value throws NullPointerException and a zero-length value throws
     * IllegalArgumentException, each with the label prefixed. For example, ("", "start session
     * url") throws "start session url is empty". A whitespace-only string passes, since isEmpty
     * checks only for length zero.
     */
    private static void checkNotEmpty(String value, String message) {
        if (value == null) {
            throw new NullPointerException(message + " is null");
        }
        else if (value.isEmpty()) {
            throw new IllegalArgumentException(message + " is empty");
        }
    }

    public static String getEndPairVerifySessionURL() {
        return endPairVerifySessionURL;
    }

    public static String getPairVerifySesionURL() {
        return pairVerifySessionURL;
    }

    public static String getStartPairVerifySessionURL() {
        return startPairVerifySessionURL;
    }

    public static String getStatusUploadURL() {
        return statusUploadURL;
    }

    /**
     * Reads the static field into a local once, so the null check and the return see the same
     * value.
     */
    public static String getUserAudioUploadServiceURL() {
        String url = userAudioUploadServiceURL;
        if (url == null) {
            throw new NullPointerException("Audio upload service URL not set");
        }
        return url;
    }

    public static String getUserImageUploadCheckServiceURL() {
        String url = userImageUploadCheckServiceURL;
        if (url == null) {
            throw new NullPointerException("user image upload check service url not set");
        }
        return url;
    }

    public static String getUserImageUploadServiceUrl() {
        String url = userImageUploadServiceUrl;
        if (url == null) {
            throw new NullPointerException("user image upload service url not set");
        }
        return url;
    }

    /**
     * The assignment comes after the check, so an invalid argument throws and the previous URL
     * stays in place for every caller sharing this static state.
     */
    public static void setEndPairVerifySessionURL(String endPairVerifySessionURL) {
        checkNotEmpty(endPairVerifySessionURL, "end pair verify session URL");
        ServiceURLs.endPairVerifySessionURL = endPairVerifySessionURL;
    }

    public static void setPairVerifySessionURL(String pairVerifySession) {
        checkNotEmpty(pairVerifySession, "pair verify session url");
        ServiceURLs.pairVerifySessionURL = pairVerifySession;
    }

    public static void setStartPairVerifySessionURL(String startPairVerifySession) {
        checkNotEmpty(startPairVerifySession, "start session url");
        ServiceURLs.startPairVerifySessionURL = startPairVerifySession;
    }

    public static void setUserAudioUploadServiceURL(String audioUploadServiceURL) {
        checkNotEmpty(audioUploadServiceURL, "audioUploadServiceURL");
        ServiceURLs.userAudioUploadServiceURL = audioUploadServiceURL;
    }

    public static void setUserImageUploadCheckServiceURL(String userImageUploadCheckServiceURL) {
        checkNotEmpty(userImageUploadCheckServiceURL, "userImageUploadCheckServiceURL");
        ServiceURLs.userImageUploadCheckServiceURL = userImageUploadCheckServiceURL;
    }

    public static void setUserImageUploadServiceUrl(String userUploadImageServiceURL)
            throws IllegalArgumentException {
        checkNotEmpty(userUploadImageServiceURL, "userUploadImageServiceURL");
        ServiceURLs.userImageUploadServiceUrl = userUploadImageServiceURL;
    }

    /**
     * Despite the different name from getStatusUploadURL, this setter writes the same
     * statusUploadURL field that getter reads.
     */
    public static void setUserStatusUploadURL(String userStatusUploadURL) {
        checkNotEmpty(userStatusUploadURL, "status upload url");
        ServiceURLs.statusUploadURL = userStatusUploadURL;
    }
}
