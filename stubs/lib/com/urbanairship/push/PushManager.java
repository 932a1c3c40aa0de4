// Stand-in for the push service SDK's PushManager (no registry serves it): only the members this app calls.
// The channel id is made once and kept in the SDK's own preferences, as a registered channel would be.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_USER_NOTIFICATIONS_ENABLED = "user_notifications_enabled";

    private final SharedPreferences preferences;

    public PushManager(Context context) {
        preferences = context.getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE);
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_USER_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    public synchronized String getChannelId() {
        String channelId = preferences.getString(KEY_CHANNEL_ID, null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_CHANNEL_ID, channelId).apply();
        }
        return channelId;
    }
}
