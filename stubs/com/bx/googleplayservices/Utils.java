// Stand-in for the maker's Play services helper: services are usable when the Play services package is installed.
package com.bx.googleplayservices;

import android.app.Activity;
import android.content.pm.PackageManager;

public class Utils {
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static boolean servicesUsable = false;

    public static void checkAvaiability(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            servicesUsable = true;
        } catch (PackageManager.NameNotFoundException e) {
            servicesUsable = false;
        }
    }

    public static boolean canUseServices() {
        return servicesUsable;
    }
}
