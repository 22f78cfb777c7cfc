/*
 * Declares a permission name constant, USE, for the freepass service.
 */
package com.skt.skaf.OA00018282;

public final class Manifest {
  public static final class permission {
    /**
     * use freepass
     */
    public static final String USE="com.valralio.ipc.inhouse.FreePassService.USE";
  }
}
