/*
 * Defines the app's custom JPush message permission name as a constant.
 */
package com.lanvevan.yjyh;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.lanvevan.yjyh.permission.JPUSH_MESSAGE";
  }
}
