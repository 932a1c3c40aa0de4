package com.cc.peoplactive.host;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds each message bar that the app shows until the test ends. The library holds the one that waits in line behind
 * a shown one only weakly, and the app keeps none, so a collection in that moment would drop it from the screen.
 */
@Implements(className = ShadowSnackbarManager.MANAGER, isInAndroidSdk = false)
public class ShadowSnackbarManager {
    static final String MANAGER = "com.google.android.material.snackbar.SnackbarManager";
    private static final List<Object> SHOWN = new ArrayList<>();

    @RealObject private Object real;

    @Implementation
    protected void show(int duration, @ClassName(MANAGER + "$Callback") Object callback) {
        SHOWN.add(callback);
        Class<?> type = ReflectionHelpers.loadClass(real.getClass().getClassLoader(), MANAGER + "$Callback");
        Shadow.directlyOn(real, MANAGER, "show", ClassParameter.from(int.class, duration), ClassParameter.from(type, callback));
    }

    @Resetter
    public static void reset() {
        SHOWN.clear();
    }
}
