/*
 * Holds the app's custom permission name as a string constant.
 */
package io.welretix.ytteam;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "io.welretix.ytteam.permission.C2D_MESSAGE";
  }
}
