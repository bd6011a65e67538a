// Stands in for the Facebook Android SDK's com.facebook.CallbackManager. No stand-in here opens a
// Facebook screen for a result, so there is no result to route.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
