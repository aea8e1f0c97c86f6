package com.cymeno;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
