package com.talrerex.onesearch;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
