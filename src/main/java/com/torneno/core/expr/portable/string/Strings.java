package com.torneno.core.expr.portable.string;

public final class Strings {

  private Strings() {}

  /**
   * True for null, an empty string or one of white space alone.
   */
  public static boolean isBlank(String s) {
    return s == null || s.isBlank();
  }
}
