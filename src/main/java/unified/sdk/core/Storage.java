/*
 * Wraps one SharedPreferences instance: reads return the caller's default for absent keys, and
 * writes take effect only once the returned editor is applied.
 */
package unified.sdk.core;

import android.content.SharedPreferences;

public class Storage {
    public final SharedPreferences preferences;

    public Storage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
