package com.zaltevio.face.yitufaceverificationsdk;

import com.zaltevio.face.utilities.backend.ServiceURLs;

/**
 * This class should be used to customized service information used by SDK in order to cooperate
 * with a different back end service environment.
 */

public class YituServiceConfigSDK {

    /**
     * Each constant selects one ServiceURLs setter in setServiceURL. Several constants may be
     * given the same URL.
     */
    public static enum ServiceType {
        YITU_START_PAIR_VERIFICATION,
        YITU_PAIR_VERIFICATION,
        YITU_END_PAIR_VERIFICATION,
        YITU_UPLOAD_DATABASE_IMAGE,
        YITU_CHECK_DATABASE_IMAGE,
        YITU_USER_MARK_UPLOAD_SERVICE,
        YITU_USER_STATUS_UPLOAD,
    }

    /**
     * This interface is to customize server interface SDK communicated with while performing SDK
     * operations.
     *
     * @param serviceType SDK server interface type to be customized
     * @param serviceUrl URL to implement the API. This can be configured with several types of API
     *                   and share the same URL.
     * @throws IllegalArgumentException argument serviceUrl is empty or the serviceType specified is
     * not supported.
     */
    public static void setServiceURL (ServiceType serviceType, String serviceUrl)
            throws IllegalArgumentException {
        // Null and empty URLs are rejected before any setter runs, so no stored URL changes on bad
        // input.
        if (serviceUrl == null || serviceUrl.isEmpty())
            throw new IllegalArgumentException("Argument serviceUrl is empty");
        // A null serviceType makes this switch throw NullPointerException rather than
        // IllegalArgumentException.
        switch (serviceType) {
            case YITU_START_PAIR_VERIFICATION:
                ServiceURLs.setStartPairVerifySessionURL(serviceUrl);
                break;
            case YITU_PAIR_VERIFICATION:
                ServiceURLs.setPairVerifySessionURL(serviceUrl);
                break;
            case YITU_END_PAIR_VERIFICATION:
                ServiceURLs.setEndPairVerifySessionURL(serviceUrl);
                break;
            case YITU_UPLOAD_DATABASE_IMAGE:
                ServiceURLs.setUserImageUploadServiceUrl(serviceUrl);
                break;
            case YITU_CHECK_DATABASE_IMAGE:
                ServiceURLs.setUserImageUploadCheckServiceURL(serviceUrl);
                break;
            case YITU_USER_MARK_UPLOAD_SERVICE:
                // This constant sets the audio upload URL.
                ServiceURLs.setUserAudioUploadServiceURL(serviceUrl);
                break;
            case YITU_USER_STATUS_UPLOAD:
                ServiceURLs.setUserStatusUploadURL(serviceUrl);
                break;
            // Reached only by a constant that has no case above.
            default:
                throw new IllegalArgumentException("Argument serviceType not supported");
        }
    }
}
