/*
 * Immutable holder for everything resolved about one client API call: the connected system, its
 * converted configuration, the client API descriptor, the template id, the friendly name and the
 * payload. Because the constructor is private, instances come only from the Builder, which hands
 * over its current field values at build time. Fields are final and have no setters, but the
 * payload map is kept by reference, so changes to the map that was passed in remain visible
 * through getPayload.
 */
package com.torneno.clientapi.impl;

import com.appian.connectedsystems.templateframework.sdk.configuration.ConfigurationDescriptor;
import com.torneno.clientapi.contracts.ClientApiRequestContext;
import com.torneno.connectedsystems.data.ConnectedSystemData;
import com.torneno.connectedsystems.templateframework.functions.v2.ClientApiDescriptor;

import java.util.Map;

public final class ClientApiRequestContextImpl implements ClientApiRequestContext{
  private final ConnectedSystemData connectedSystemData;
  private final String clientApiFriendlyName;
  private final ConfigurationDescriptor configurationDescriptor;
  private final ClientApiDescriptor clientApiDescriptor;
  private final String connectedSystemTemplateId;
  private final Map <String, Object> payload;

  /**
   * Copies the builder's fields one by one; any field never set on the builder stays null, since
   * nothing here validates.
   */
  private ClientApiRequestContextImpl(Builder builder) {
    this.connectedSystemData = builder.connectedSystemData;
    this.clientApiFriendlyName = builder.clientApiFriendlyName;
    this.configurationDescriptor = builder.configurationDescriptor;
    this.clientApiDescriptor = builder.clientApiDescriptor;
    this.connectedSystemTemplateId = builder.connectedSystemTemplateId;
    this.payload = builder.payload;
  }

  @Override
  public ConnectedSystemData getConnectedSystemData() {
    return connectedSystemData;
  }

  @Override
  public String getClientApiFriendlyName() {
    return clientApiFriendlyName;
  }

  @Override
  public ConfigurationDescriptor getConfigurationDescriptor() {
    return configurationDescriptor;
  }

  @Override
  public ClientApiDescriptor getClientApiDescriptor() {
    return clientApiDescriptor;
  }

  @Override
  public String getConnectedSystemTemplateId() {
    return connectedSystemTemplateId;
  }

  @Override
  public Map<String, Object> getPayload() {
    return payload;
  }

  public static Builder builder() {
    return new ClientApiRequestContextImpl.Builder();
  }

  /**
   * Fluent builder whose setters return the same instance; setters may be called in any order, and
   * a later call overwrites an earlier one.
   */
  public static final class Builder {
    private String clientApiFriendlyName;
    private ConnectedSystemData connectedSystemData;
    private ConfigurationDescriptor configurationDescriptor;
    private ClientApiDescriptor clientApiDescriptor;
    private String connectedSystemTemplateId;
    private Map <String, Object> payload;

    private Builder() {
    }

    public Builder connectedSystemData (ConnectedSystemData connectedSystemData) {
      this.connectedSystemData = connectedSystemData;
      return this;
    }

    public Builder configurationDescriptor (ConfigurationDescriptor configurationDescriptor) {
      this.configurationDescriptor = configurationDescriptor;
      return this;
    }

    public Builder clientApiFriendlyName (String clientApiFriendlyName) {
      this.clientApiFriendlyName = clientApiFriendlyName;
      return this;
    }

    public Builder clientApiDescriptor(ClientApiDescriptor clientApiDescriptor) {
      this.clientApiDescriptor = clientApiDescriptor;
      return this;
    }

    public Builder connectedSystemTemplateId(String connectedSystemTemplateId) {
      this.connectedSystemTemplateId = connectedSystemTemplateId;
      return this;
    }

    public Builder payload(Map<String, Object> payload) {
      this.payload = payload;
      return this;
    }

    /**
     * Each call makes a new context from the current values, so one builder can produce several
     * contexts that share the same referenced objects.
     */
    public ClientApiRequestContext build() {
      return new ClientApiRequestContextImpl(this);
    }
  }
}
