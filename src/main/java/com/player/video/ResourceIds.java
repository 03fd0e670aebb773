package com.player.video;

public final class ResourceIds {
  /**
   * Holds one resource id as a literal int.
   */
  public static final int[] ids = new int[] {
    2130903420
  };
}
