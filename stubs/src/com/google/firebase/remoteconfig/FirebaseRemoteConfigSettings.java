// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves.
package com.google.firebase.remoteconfig;

/** Remote Config settings; the app only builds the default ones. */
public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            // Holds nothing here, unlike Firebase, whose default settings carry a 60-second fetch
            // timeout and a 12-hour minimum fetch interval.
            return new FirebaseRemoteConfigSettings();
        }
    }
}
