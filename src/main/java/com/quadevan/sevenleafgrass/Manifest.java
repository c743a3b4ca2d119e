/*
 * Holds the name of the app's custom JPush message permission as a string constant.
 */
package com.quadevan.sevenleafgrass;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.quadevan.sevenleafgrass.permission.JPUSH_MESSAGE";
    }
}
