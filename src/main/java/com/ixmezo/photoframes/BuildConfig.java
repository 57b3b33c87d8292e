package com.ixmezo.photoframes;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
