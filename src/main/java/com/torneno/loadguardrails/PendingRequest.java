/*
 * Ticket for one guarded request: it records whether a semaphore permit was taken and gives that
 * permit back on close.
 */
package com.torneno.loadguardrails;

import java.util.concurrent.Semaphore;

public class PendingRequest implements AutoCloseable {
  private final Semaphore places;
  private final boolean admitted;

  PendingRequest(Semaphore places, boolean admitted) {
    this.places = places;
    this.admitted = admitted;
  }

  public boolean isRejected() {
    return !admitted;
  }

  /**
   * Frees the place of an admitted request.
   */
  @Override
  public void close() {
    // A rejected request never took a permit, so releasing one for it would raise the guardrail's
    // limit by one.
    if (admitted) {
      places.release();
    }
  }
}
