package com.onesignal;

import android.content.Context;

/**
 * Plain stand-in for the push SDK: push is a service that can't be had here,
 * so the builder takes its settings and init starts nothing; nothing is sent or received.
 */
public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }
}
