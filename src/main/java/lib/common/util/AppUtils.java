/*
 * Static helpers over the app_vpn2 private preferences file, the package version code, and
 * starting activities for a result. Methods without a Context argument use the static context, so
 * VPNApplication.onCreate must have set it first.
 */
package lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class AppUtils {
    public static Context context;

    private static SharedPreferences preferences(Context ctx) {
        return ctx.getSharedPreferences("app_vpn2", Context.MODE_PRIVATE);
    }

    /**
     * defValue is unboxed, so passing null throws NullPointerException.
     */
    public static Boolean getBoolean(String key, Boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static String getPreference(Context ctx, String key, String defValue) {
        return preferences(ctx).getString(key, defValue);
    }

    public static Long getPreference(Context ctx, String key, Long defValue) {
        return preferences(ctx).getLong(key, defValue);
    }

    /**
     * Writes to the named file, not to app_vpn2, so the getters only see the value when file is
     * app_vpn2. apply() saves in the background.
     */
    public static void putPreference(Context ctx, String file, String key, long value) {
        ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields version 0.
            return 0;
        }
    }

    public static void startForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
