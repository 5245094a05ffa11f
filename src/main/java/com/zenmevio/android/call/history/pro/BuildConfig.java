package com.zenmevio.android.call.history.pro;

public final class BuildConfig {
    public final static boolean DEBUG           = false;
}
