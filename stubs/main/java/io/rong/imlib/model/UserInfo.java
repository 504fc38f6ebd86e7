/*
 * Stand-in for RongCloud's user info model (io.rong.imlib.model.UserInfo), which is not served:
 * written from its callers in this tree (ContactDetailActivity, ParentContactFragment build it with
 * an id, a name and a portrait Uri and hand it to RongIM.refreshUserInfoCache).
 */
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Immutable here, unlike the SDK's Parcelable UserInfo, which has setters.
 */
public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
