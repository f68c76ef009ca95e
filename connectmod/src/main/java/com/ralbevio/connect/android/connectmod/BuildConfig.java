package com.ralbevio.connect.android.connectmod;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbevio.connect.android.connectmod";
  public static final String BUILD_TYPE = "release";
}
