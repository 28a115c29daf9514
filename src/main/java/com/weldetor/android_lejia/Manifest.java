/*
 * Holds one custom permission name, scoped to the app package, as a constant.
 */
package com.weldetor.android_lejia;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.weldetor.android_lejia.permission.JPUSH_MESSAGE";
    }
}
