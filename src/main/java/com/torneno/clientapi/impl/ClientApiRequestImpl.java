/*
 * SDK-facing request carrying only a connected system configuration descriptor and a payload map,
 * built through its nested Builder.
 */
package com.torneno.clientapi.impl;

import com.appian.connectedsystems.templateframework.sdk.ClientApiRequest;
import com.appian.connectedsystems.templateframework.sdk.configuration.ConfigurationDescriptor;

import java.util.Map;

public class ClientApiRequestImpl implements ClientApiRequest {
  private final ConfigurationDescriptor configurationDescriptor;
  private Map<String, Object> payload;

  /**
   * Package-private, so callers outside this package go through builder(); both values are taken
   * by reference from the builder, and unset ones stay null.
   */
  ClientApiRequestImpl (Builder builder) {
    this.configurationDescriptor = builder.configurationDescriptor;
    this.payload = builder.payload;
  }

  /**
   * Returns the descriptor given to the builder's configurationDescriptor setter.
   */
  public ConfigurationDescriptor getConnectedSystemConfigDescriptor() {
    return configurationDescriptor;
  }

  public Map<String, Object> getPayload() {
    return payload;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    private ConfigurationDescriptor configurationDescriptor;
    private Map<String, Object> payload;

    public ClientApiRequest build() {
      return new ClientApiRequestImpl(this);
    }

    public Builder configurationDescriptor(ConfigurationDescriptor configurationDescriptor) {
      this.configurationDescriptor = configurationDescriptor;
      return this;
    }
    public Builder payload(Map<String, Object> payload) {
      this.payload = payload;
      return this;
    }
  }
}
