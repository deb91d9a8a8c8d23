// Stand-in for Firebase Remote Config: defaults from the packaged XML (or a map), no server; a fetch succeeds with no new values.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Values are the defaults, since no fetch brings any; a key not among them gives false or "".
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private boolean fetchPending;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            // This is made without FirebaseApp, unlike Firebase, which takes the default app and
            // throws if it was never initialized.
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Without a server no setting changes anything.
     */
    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Replaces the defaults with the entries of a {@code <defaultsMap>} XML resource.
     */
    public synchronized void setDefaults(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext()
                .getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad defaults XML " + resourceId, e);
        } finally {
            parser.close();
        }
        defaults.clear();
        defaults.putAll(parsed);
    }

    /**
     * Replaces the defaults with the given values.
     */
    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * There is no server: the fetch succeeds at once and brings no values.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        fetchPending = true;
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /**
     * Makes the last fetch (which brought no values) active; false when no fetch was pending.
     */
    public synchronized boolean activateFetched() {
        boolean activated = fetchPending;
        fetchPending = false;
        return activated;
    }

    public synchronized boolean getBoolean(String key) {
        String value = getString(key);
        // Only "true" (in any case) and "1" count as true here, whereas Firebase also accepts t,
        // yes, y and on, in any case.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
