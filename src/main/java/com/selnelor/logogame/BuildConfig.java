package com.selnelor.logogame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
