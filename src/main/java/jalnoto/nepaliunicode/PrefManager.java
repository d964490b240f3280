/*
 * Keeps one boolean, whether the app is on its first launch, in a private preferences file, so
 * every instance reads and writes the same value and it survives restarts.
 */
package jalnoto.nepaliunicode;

import android.content.Context;
import android.content.SharedPreferences;

//Keeps the first-launch flag in the app's shared preferences, so it outlives a restart
public class PrefManager {

    private static final String PREF_NAME = "nepaliunicode";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch() {
        // Every launch counts as the first until the notice's OK button clears the flag.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // apply writes to disk asynchronously, so the call returns before the value is saved,
        // though later reads in this process already see it.
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }
}
