package com.cc.peoplactive.host;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Holds the message bar that the app showed last. The library holds one that waits in line behind a shown one only
 * weakly, and the app keeps none, so a collection in that moment dropped it from the screen (a test failed so).
 */
@Implements(className = ShadowSnackbarManager.MANAGER, isInAndroidSdk = false)
public class ShadowSnackbarManager {
    static final String MANAGER = "com.google.android.material.snackbar.SnackbarManager";
    private static Object lastShown;

    @RealObject private Object real;

    @Implementation
    protected void show(int duration, @ClassName(MANAGER + "$Callback") Object callback) {
        lastShown = callback;
        Class<?> type = ReflectionHelpers.loadClass(real.getClass().getClassLoader(), MANAGER + "$Callback");
        Shadow.directlyOn(real, MANAGER, "show", ClassParameter.from(int.class, duration), ClassParameter.from(type, callback));
    }
}
