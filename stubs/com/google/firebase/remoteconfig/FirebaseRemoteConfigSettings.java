// Stand-in for Firebase Remote Config's settings: the builder the app uses; without a server no setting has an effect.
package com.google.firebase.remoteconfig;

/**
 * Remote config settings, made with {@link Builder}.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            // The flag is dropped; Firebase's builder keeps it.
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
