package com.company.lepay.app.cache;

/**
 * Why an update check ended without an update to offer.
 */
public class UpdateError {
    public static final int UPDATE_IGNORED = 1001;
    public static final int UPDATE_NO_NEWER = 1002;
    public static final int CHECK_FAILED = 1003;

    /**
     * One of the codes above; UPDATE_IGNORED comes only from the throttle in
     * UpdateManager.Builder.execute.
     */
    public final int code;

    public UpdateError(int code) {
        this.code = code;
    }
}
