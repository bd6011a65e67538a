// Stand-in for the Facebook SDK's CallbackManager: the relay between an activity's results and the registered login callback.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // The stand-in login does not go through an activity result, so there is nothing to relay.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
