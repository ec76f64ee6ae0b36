package com.weldemex.speeding.car.adam;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
