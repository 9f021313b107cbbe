package org.evdevel.lsxx;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
