package com.fentano.fentano.user;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission names used by the push service, as declared in the manifest.
   */
  public static final class permission {
    /**
     * push service 相关的权限
     */
    public static final String MIPUSH_RECEIVE = "com.fentano.fentano.user.permission.MIPUSH_RECEIVE";
  }
}
