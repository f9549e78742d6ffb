package com.quavalio.invitation.card;

public final class Manifest {
  /**
   * The permission name is the app package followed by ".permission.C2D_MESSAGE".
   */
  public static final class permission {
    /**
     * Permission to receive remote C2DM messages.
     */
    public static final String C2D_MESSAGE = "com.quavalio.invitation.card.permission.C2D_MESSAGE";
  }
}
