/*
 * Writes single values to a private preferences file named at construction.
 */
package cn.net.sytelor.study.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores the value under its own type; other types as text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A value must be read back with the getter of the type it was stored as, e.g. an Integer
        // with getInt.
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles and null land here too; String.valueOf stores null as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background; readers in the same process see the value at once.
        editor.apply();
    }
}
