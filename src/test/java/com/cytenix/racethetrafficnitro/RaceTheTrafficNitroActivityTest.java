/*
 * Robolectric tests that start RaceTheTrafficNitroActivity from the manifest's launcher intent,
 * optionally with the Play services package and a Google account present, and then check it mostly
 * through the log lines the stub libraries write and the screens it starts for a result. launch
 * must run first in each test, since it sets the controller that the lifecycle steps use. Tests
 * call ShadowLog.clear after launching when they want only what follows, because logs returns
 * every line for a tag since the last clear.
 */
package com.cytenix.racethetrafficnitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bx.googleplayservices.RequestCodes;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RaceTheTrafficNitroActivityTest {
    /**
     * The exact line the PlusOneButton stub logs when the button is initialised with the store
     * page address and request code 0; tests compare whole lists of these, so any other address or
     * code fails them.
     */
    private static final String STORE_INIT =
            "initialize https://market.android.com/details?id=com.cytenix.racethetrafficnitro 0";

    /**
     * Set by launch and kept so lifecycle tests can drive pause, configuration change, stop and
     * destroy on the same activity.
     */
    private ActivityController<RaceTheTrafficNitroActivity> controller;

    /** Starts the app as Android does, through the manifest's MAIN/LAUNCHER intent. */
    private RaceTheTrafficNitroActivity launch(boolean playServices, boolean googleAccount) {
        Application app = RuntimeEnvironment.getApplication();
        // The Utils stub treats Play services as usable only when a package with this name is
        // installed, so this flag is how a test turns them on or off.
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(gms);
        }
        if (googleAccount) {
            giveGoogleAccount();
        }
        // Resolves the launcher activity from the manifest; the next assertion fails if it names
        // another class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RaceTheTrafficNitroActivity.class.getName(), launcher.getComponent().getClassName());
        // setup carries the activity through create, start, postCreate, resume and visible, so
        // everything it does on launch is already logged when this returns.
        controller = Robolectric.buildActivity(RaceTheTrafficNitroActivity.class, launcher).setup();
        return controller.get();
    }

    /**
     * The account type must be com.google, the type the BaseGameActivity stub looks for; with it,
     * a sign-in attempt succeeds.
     */
    private static void giveGoogleAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("player@example.com", "com.google"));
    }

    /**
     * Returns only the messages for one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Takes the next activity started for a result and fails unless its request code matches; each
     * call consumes one, and if none was started this ends in a NullPointerException.
     */
    private static Intent nextScreen(Activity activity, int requestCode) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    @Test
    public void launchShowsUnityFullScreenWithHiddenPlusOneTopLeft() {
        RaceTheTrafficNitroActivity activity = launch(true, false);

        // With Play services present the requested clients reach 7 instead of the stub's default
        // of 1, so the activity must set them before BaseGameActivity.onCreate, which is where the
        // value is logged.
        assertEquals(List.of("client for clients 7"), logs("BaseGameActivity"));
        // Only the number of ads calls made on launch is checked, not their arguments.
        assertEquals(3, logs("BxAds").size());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The stub UnityPlayer is focusable, which lets it be the first child of the content frame
        // and hold focus.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer && content.getChildAt(0).hasFocus());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The overlay layer sits in a later child of the content frame than the Unity view, so it
        // is drawn over it, and it is pinned to the top left corner.
        View layer = activity.findViewById(R.id.entornomain);
        assertEquals(content.getChildAt(1), layer.getParent());
        int[] rules = ((RelativeLayout.LayoutParams) layer.getLayoutParams()).getRules();
        // A non-zero entry means the rule is set; RelativeLayout stores TRUE as -1.
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 && rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0);
        View plusOne = activity.findViewById(R.id.plus_one_medium_button);
        assertTrue(plusOne instanceof PlusOneButton && plusOne.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void lifecycleReachesUnity() {
        RaceTheTrafficNitroActivity activity = launch(false, false);
        // Dropping the launch logs leaves only the lifecycle calls made below.
        ShadowLog.clear();
        controller.pause().resume();
        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(rotated).windowFocusChanged(false).pause().stop().destroy();

        // Each step reaches Unity except stop, which logs nothing, and destroy, which quits the
        // player; 2 is ORIENTATION_LANDSCAPE.
        assertEquals(List.of("pause", "resume", "configurationChanged 2", "windowFocusChanged false",
                "pause", "quit"), logs("UnityPlayer"));
        // The one +1 initialisation comes from the resume after the clear, so the button is set up
        // again on each resume.
        assertEquals(List.of(STORE_INIT), logs("PlusOneButton"));
    }

    @Test
    public void onlyMultipleKeyEventsGoToUnity() {
        RaceTheTrafficNitroActivity activity = launch(false, false);
        ShadowLog.clear();
        // An ACTION_MULTIPLE event for A repeated 3 times; it is the one event here that reaches
        // onKeyMultiple on the player.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(List.of("onKeyMultiple " + KeyEvent.KEYCODE_A + " 3"), logs("UnityPlayer"));
        // The Back key press and release are not handed to Unity and end by finishing the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showLeaderboardSignsInThenOpensIt() {
        RaceTheTrafficNitroActivity activity = launch(true, true);
        // Called before any sign-in: the account lets the sign-in this starts succeed, after which
        // the waiting leaderboard opens with its id.
        activity.googleServicesShowLeaderboard("CgkIlap");

        Intent screen = nextScreen(activity, RequestCodes.REQUEST_LEADERBOARDS);
        assertEquals("CgkIlap", screen.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        assertTrue(activity.isGoogleServicesSignedIn());
        // Clearing the connected flag sends the next call down the sign-in path again.
        activity._googlePlayConnected = false;
        // A new String rather than the literal, so the empty id must be recognised by its content,
        // not by reference; an empty id opens the list of all leaderboards instead of one.
        activity.googleServicesShowLeaderboard(new String(""));
        nextScreen(activity, RequestCodes.REQUEST_ALL_LEADERBOARDS);
    }

    @Test
    public void showAllLeaderboardsWhileSignedInOpensAtOnce() {
        RaceTheTrafficNitroActivity activity = launch(true, true);
        // Signing in first means the leaderboard list opens straight away rather than waiting for
        // a sign-in.
        activity.googleServicesSignIn();
        activity.googleServicesShowLeaderboards();

        nextScreen(activity, RequestCodes.REQUEST_ALL_LEADERBOARDS);
    }

    @Test
    public void scoreIsSubmittedOnlyWhileSignedInAndAboveZero() {
        RaceTheTrafficNitroActivity activity = launch(true, true);
        // Dropped: the account exists but no sign-in has happened yet.
        activity.googleServicesSubmitScore("CgkIlap", 900);
        activity.googleServicesSignIn();
        activity.googleServicesSubmitScore("CgkIlap", 1200);
        // A score of 0 is dropped even while signed in.
        activity.googleServicesSubmitScore("CgkIlap", 0);

        assertEquals(List.of("submitScore CgkIlap 1200"), logs("Games"));
    }

    @Test
    public void signInAnswersAndFailedSignInDropsEveryWaitingRequest() {
        RaceTheTrafficNitroActivity activity = launch(true, false);
        // Marks achievements as waiting by setting the field directly, then queues a leaderboard;
        // with no account the sign-in this triggers fails.
        activity._googlePlayAchievementsRequested = true;
        activity.googleServicesShowLeaderboard("CgkIlap");
        assertFalse(activity.isGoogleServicesSignedIn());

        // After the failed sign-in, adding an account and signing in succeeds, yet nothing opens,
        // because the failure cleared both waiting requests.
        giveGoogleAccount();
        activity.googleServicesSignIn();
        assertTrue(activity.isGoogleServicesSignedIn());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void waitingAchievementsOpenOnSignInUnlessLeaderboardWaits() {
        RaceTheTrafficNitroActivity activity = launch(true, true);
        // Achievements and the leaderboard list both wait for the sign-in that
        // googleServicesShowLeaderboards starts, and that sign-in opens just the leaderboard list.
        activity._googlePlayAchievementsRequested = true;
        activity.googleServicesShowLeaderboards();
        nextScreen(activity, RequestCodes.REQUEST_ALL_LEADERBOARDS);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The achievements request survived, so the next sign-in opens it.
        activity.googleServicesSignIn();
        nextScreen(activity, RequestCodes.REQUEST_ACHIEVEMENTS);
    }

    @Test
    public void plusOneShowsHidesAndRefreshesWithStoreAddress() {
        RaceTheTrafficNitroActivity activity = launch(false, false);
        View button = activity.findViewById(R.id.plus_one_medium_button);
        ShadowLog.clear();
        // Showing, hiding and the update call each initialise the +1 button again with the store
        // address, giving three identical lines.
        activity.googleServicesShowPlusOne();
        assertEquals(View.VISIBLE, button.getVisibility());
        activity.googleServicesHidePlusOne();
        assertEquals(View.INVISIBLE, button.getVisibility());
        activity.UpdateGooglePlusOne();

        assertEquals(List.of(STORE_INIT, STORE_INIT, STORE_INIT), logs("PlusOneButton"));
    }

    @Test
    public void withoutPlayServicesNoClientsAreRequestedAndRequestsWait() {
        // A Google account exists but Play services do not, so the requested clients stay at the
        // stub default of 1.
        RaceTheTrafficNitroActivity activity = launch(false, true);
        assertEquals(List.of("client for clients 1"), logs("BaseGameActivity"));
        activity.googleServicesShowLeaderboard("CgkIlap");
        // With Play services missing the player stays signed out despite the account, and the
        // leaderboard id stays stored, waiting.
        activity.googleServicesSignIn();

        assertFalse(activity.isGoogleServicesSignedIn());
        assertEquals("CgkIlap", activity._googlePlayLeaderboardRequestedId);
    }
}
