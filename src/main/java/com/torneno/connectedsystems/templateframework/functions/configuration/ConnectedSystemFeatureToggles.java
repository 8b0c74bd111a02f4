/*
 * Holds one switch, fixed at construction; the test shows that false makes the client api servlet
 * answer 403 with no body.
 */
package com.torneno.connectedsystems.templateframework.functions.configuration;

public class ConnectedSystemFeatureToggles {
  private final boolean clientApiEndpointEnabled;

  public ConnectedSystemFeatureToggles(boolean clientApiEndpointEnabled) {
    this.clientApiEndpointEnabled = clientApiEndpointEnabled;
  }

  public boolean isClientApiEndpointEnabled() {
    return clientApiEndpointEnabled;
  }
}
