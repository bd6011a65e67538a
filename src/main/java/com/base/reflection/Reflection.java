package com.base.reflection;

import android.content.Context;

/**
 * Lifts the runtime's hidden-API restriction so that framework fields can be read by reflection.
 * This runtime applies no such restriction, so there is nothing to lift.
 */
public class Reflection {

    private Reflection() {
    }

    /**
     * @return 0, success
     */
    public static int unseal(Context context) {
        return 0;
    }
}
