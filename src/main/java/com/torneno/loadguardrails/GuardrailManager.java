package com.torneno.loadguardrails;

import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Admits up to its limit of requests at once; past it a pending request is rejected.
 */
public class GuardrailManager {
  private static final Logger LOG = LoggerFactory.getLogger(GuardrailManager.class);
  private final Semaphore places;

  public GuardrailManager(int limit) {
    this.places = new Semaphore(limit);
  }

  /**
   * The caller must close the pending request when it ends, admitted or not.
   */
  public PendingRequest request(String requestTypeName) {
    boolean admitted = places.tryAcquire();
    if (!admitted) {
      LOG.warn("Rejected a {} request: the guardrail is full", requestTypeName);
    }
    return new PendingRequest(places, admitted);
  }
}
