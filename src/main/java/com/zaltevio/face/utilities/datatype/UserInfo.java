/*
 * Immutable bundle of the user id, citizen id, name and the AccessInfo used to sign requests.
 * Every field is set once in the constructor and only read through getters. Nothing here checks
 * the values for null.
 */
package com.zaltevio.face.utilities.datatype;

/**
 * The user being verified, with the app's credentials.
 */
public class UserInfo {
    private final String userId;
    private final String citizenId;
    private final String userName;
    private final AccessInfo accessInfo;

    public UserInfo(String userId, String citizenId, String userName, AccessInfo accessInfo) {
        this.userId = userId;
        this.citizenId = citizenId;
        this.userName = userName;
        this.accessInfo = accessInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public String getUserName() {
        return userName;
    }

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }
}
