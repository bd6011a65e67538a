// Stands in for the Facebook Android SDK's com.facebook.Profile: the signed-in user's profile;
// none here until a Facebook login sets one.
package com.facebook;

public class Profile {
    private static Profile current;

    public static Profile getCurrentProfile() {
        return current;
    }
}
