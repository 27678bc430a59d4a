package com.lanvevan.yjyh;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
