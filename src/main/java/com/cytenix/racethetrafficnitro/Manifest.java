package com.cytenix.racethetrafficnitro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Generated from permissions declared in the app manifest, so edits here are overwritten on
     * rebuild.
     */
    public static final class permission {
        public static final String INBILLING="com.tmoney.fending.INBILLING";
    }
}
