/*
 * Creates one guardrail for portal client api calls at construction and returns that same instance
 * on every call, so all callers share its limit.
 */
package com.torneno.portals.guardrails;

import com.torneno.loadguardrails.GuardrailManager;

public class PortalGuardrailManagerFactory {
  private final GuardrailManager portalClientApiGuardrailManager;

  public PortalGuardrailManagerFactory(int portalClientApiLimit) {
    this.portalClientApiGuardrailManager = new GuardrailManager(portalClientApiLimit);
  }

  public GuardrailManager forPortalClientApi() {
    return portalClientApiGuardrailManager;
  }
}
