/*
 * Holds the portal's client api request size limit, fixed at construction; in the test a limit of
 * 4 makes a 14-byte body answer 413.
 */
package com.torneno.publicportal;

public class PublicPortalConfiguration {
  private final int maxClientApiRequestSize;

  public PublicPortalConfiguration(int maxClientApiRequestSize) {
    this.maxClientApiRequestSize = maxClientApiRequestSize;
  }

  /**
   * In bytes.
   */
  public int getMaxClientApiRequestSize() {
    return maxClientApiRequestSize;
  }
}
