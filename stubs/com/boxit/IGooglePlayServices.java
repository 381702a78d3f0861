// What the game's scripts call on the activity for Google Play games services.
package com.boxit;

public interface IGooglePlayServices {
    void googleServicesShowLeaderboard(String leaderboardId);
    void googleServicesShowLeaderboards();
    void googleServicesSubmitScore(String leaderboardId, long score);
    void googleServicesShowPlusOne();
    void googleServicesHidePlusOne();
    void googleServicesSignIn();
    boolean isGoogleServicesSignedIn();
}
