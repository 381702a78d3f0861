// Stand-in for the maker's request codes for the Play games screens.
package com.bx.googleplayservices;

public class RequestCodes {
    public static final int REQUEST_LEADERBOARDS = 5001;
    public static final int REQUEST_ALL_LEADERBOARDS = 5002;
    public static final int REQUEST_ACHIEVEMENTS = 5003;
}
