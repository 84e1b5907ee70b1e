package com.group.jkt48;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
