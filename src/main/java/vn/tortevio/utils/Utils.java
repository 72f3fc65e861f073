/*
 * Static helpers: a network check, and doubles stored in a named preferences file as the 64 bits
 * of a long.
 */
package vn.tortevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, so the null check comes
        // first and the result is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    // A double is kept as its raw bits so that no precision is lost
    public static void savePref(Context context, String prefsName, String key, double value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static double getPrefDouble(Context context, String prefsName, String key) {
        // A key never saved gives the default 0L, whose bits are 0.0, so a missing coordinate
        // reads as 0.0 rather than failing.
        return Double.longBitsToDouble(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, 0));
    }
}
