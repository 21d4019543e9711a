package com.onesignal;

import android.content.Context;

/**
 * Plain stand-in for the push SDK under its shrunk name: push is a service that can't be had here,
 * so the builder takes its settings and init starts nothing; nothing is sent or received.
 */
public class ah {

    public static Builder a(Context context) {
        return new Builder();
    }

    /** OSInFocusDisplayOption. */
    public enum k {
        Notification
    }

    public static class Builder {
        public Builder a(k displayOption) {
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void a() {
        }
    }
}
