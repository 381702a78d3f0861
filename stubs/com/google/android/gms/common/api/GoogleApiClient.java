// Stand-in for the Google Play services client; the games calls take it but need nothing of it.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
