package com.renmevex.roosteryear;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
