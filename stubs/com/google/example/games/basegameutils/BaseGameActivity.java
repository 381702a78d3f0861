// Stand-in for the Play games sign-in helper activity: sign-in succeeds when the device holds a Google account.
package com.google.example.games.basegameutils;

import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    private static final String TAG = "BaseGameActivity";
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private int mRequestedClients = 1;
    private GoogleApiClient mClient;

    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClient = new GoogleApiClient();
        Log.i(TAG, "client for clients " + mRequestedClients);
    }

    protected GoogleApiClient getApiClient() {
        return mClient;
    }

    /**
     * Decides at once from the accounts present and calls back before returning; Play games'
     * helper connects asynchronously and reports later.
     */
    protected void beginUserInitiatedSignIn() {
        if (AccountManager.get(this).getAccountsByType(GOOGLE_ACCOUNT_TYPE).length > 0) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
