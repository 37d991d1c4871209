package helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, such as the ad-free flag "Disabled" and its end time "startTime". Every
 * screen reads and writes the same preferences file.
 */
public class AppPreferences {
    private static final String FILE_NAME = "app_preferences";
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
