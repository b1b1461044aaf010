package com.zalsato;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalsato.almadina_reload2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "almadina_reload";
  public static final int VERSION_CODE = 262;
  public static final String VERSION_NAME = "4.6";
}
