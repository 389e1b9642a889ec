package com.google.firebase.auth;

/** Stand-in for Firebase Auth's email-link settings (not served here); nothing here sends links. */
public class ActionCodeSettings {
    private ActionCodeSettings() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Each setter ignores its argument, unlike Firebase's builder, which keeps the settings.
         */
        public Builder setUrl(String url) {
            return this;
        }

        public Builder setHandleCodeInApp(boolean handleCodeInApp) {
            return this;
        }

        public Builder setIOSBundleId(String iOSBundleId) {
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings();
        }
    }
}
