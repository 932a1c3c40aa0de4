package com.cc.peoplactive.dao;

import android.content.SharedPreferences;

import com.cc.peoplactive.app.PeoplActiveApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the ids of the notifications read on this device in the app's shared preferences.
 */
public class NotificationsDao {

    private static final String KEY_READ_IDS = "read_notification_ids";

    public void updateReadStatus(Long uniqueId) {
        SharedPreferences preferences = PeoplActiveApplication.getSharedPreferences();
        Set<String> readIds = new HashSet<>(preferences.getStringSet(KEY_READ_IDS, new HashSet<String>()));
        readIds.add(String.valueOf(uniqueId));
        SharedPreferences.Editor editor = PeoplActiveApplication.getSharedPreferenceEditor();
        editor.putStringSet(KEY_READ_IDS, readIds);
        editor.apply();
    }
}
