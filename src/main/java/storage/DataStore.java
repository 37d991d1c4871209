package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import model.AppItem;
import model.FeaturedItem;

/**
 * The home screens' cache of what the backend sent, kept as JSON in the preferences file it is
 * given, and the featured item's rotation: which item is shown ("1" or "2") and since when.
 */
public class DataStore {
    /** How long one featured item stays before the other one is shown. */
    public static final long ROTATION_INTERVAL_MILLIS = 60 * 60 * 1000L;
    private static final String LINKS = "links";
    private static final String CONTENT = "content";
    private static final String FEATURED_ITEMS = "featuredItems";
    private static final String CURRENT_INDEX = "currentIndex";
    private static final String START_TIME = "startTime";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public DataStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public List<AppItem> getLinks() {
        return read(LINKS, new TypeToken<List<AppItem>>() { }.getType());
    }

    public void saveLinks(List<AppItem> links) {
        write(LINKS, links);
    }

    public String getContent() {
        return read(CONTENT, String.class);
    }

    public void saveContent(String content) {
        write(CONTENT, content);
    }

    public List<FeaturedItem> getFeaturedItems() {
        return read(FEATURED_ITEMS, new TypeToken<List<FeaturedItem>>() { }.getType());
    }

    public void saveFeaturedItems(List<FeaturedItem> items) {
        write(FEATURED_ITEMS, items);
    }

    public String getCurrentIndex() {
        return preferences.getString(CURRENT_INDEX, null);
    }

    public void setCurrentIndex(String index) {
        preferences.edit().putString(CURRENT_INDEX, index).apply();
    }

    /** The time, in milliseconds as a string, when the current featured item was first shown. */
    public String getStartTime() {
        return preferences.getString(START_TIME, null);
    }

    public void setStartTime(String millis) {
        preferences.edit().putString(START_TIME, millis).apply();
    }

    public boolean isIntervalElapsed() {
        return System.currentTimeMillis() - Long.parseLong(getStartTime()) >= ROTATION_INTERVAL_MILLIS;
    }

    /**
     * Drops the cached links, content and featured items. The rotation stays, so a featured item
     * fetched again is chosen by the same index.
     */
    public void clear() {
        preferences.edit().remove(LINKS).remove(CONTENT).remove(FEATURED_ITEMS).apply();
    }

    private <T> T read(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }
}
