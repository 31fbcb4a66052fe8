/*
 * Immutable pair of the access id and the hex access key. RequestWithSignatureHelper sends the id
 * as the x-access-id header and decodes the key to build the HMAC.
 */
package com.zaltevio.face.utilities.datatype;

/**
 * The app's credentials at the verification service: the access id and the access key (hex),
 * which signs every request and decrypts the session token.
 */
public class AccessInfo {
    private final String accessId;
    private final String accessKey;

    public AccessInfo(String accessId, String accessKey) {
        this.accessId = accessId;
        this.accessKey = accessKey;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getAccessKey() {
        return accessKey;
    }
}
