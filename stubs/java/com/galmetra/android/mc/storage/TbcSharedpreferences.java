// Replaces the maker's common library (not served): string settings kept in one SharedPreferences,
// set up once by init (MainApplication.onCreate).
package com.galmetra.android.mc.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class TbcSharedpreferences {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("tbc_sp", Context.MODE_PRIVATE);
    }

    public static String get(String key, String def) {
        return sp.getString(key, def);
    }

    public static void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
