// Stand-in for the ads and reward-notification library: it logs each call, and no reward is ever earned.
package com.boxit;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Ignores the activity and player given to OnCreate; the other arguments only reach the log,
 * tagged BxAds.
 */
public class BxAds {
    private static final String TAG = "BxAds";

    public static void OnCreate(Activity activity, UnityPlayer player, int option1, int option2,
            int option3, int option4, boolean flag) {
        Log.i(TAG, "OnCreate " + option1 + " " + option2 + " " + option3 + " " + option4 + " " + flag);
    }

    public static void NotificationReward_Init(String message, int option1, int option2,
            int option3, int option4) {
        Log.i(TAG, "NotificationReward_Init " + message + " " + option1 + " " + option2 + " "
                + option3 + " " + option4);
    }

    public static int NotificationReward_GetRewardAmount() {
        Log.i(TAG, "NotificationReward_GetRewardAmount 0");
        return 0;
    }
}
