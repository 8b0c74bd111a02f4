package com.torneno.connectedsystems.templateframework.functions.v2;

import java.util.Map;
import java.util.Optional;

/**
 * A connected system template: its variants by template key and its client apis by friendly name.
 */
public class ConnectedSystemDescriptor {
  private final Map<String, ConnectedSystemTemplateDescriptor> templateDescriptorsByKey;
  private final Map<String, ClientApiDescriptor> clientApisByFriendlyName;

  public ConnectedSystemDescriptor(
      Map<String, ConnectedSystemTemplateDescriptor> templateDescriptorsByKey,
      Map<String, ClientApiDescriptor> clientApisByFriendlyName) {
    this.templateDescriptorsByKey = templateDescriptorsByKey;
    this.clientApisByFriendlyName = clientApisByFriendlyName;
  }

  public Optional<ConnectedSystemTemplateDescriptor> getConnectedTemplateDescriptor(String key) {
    return Optional.ofNullable(templateDescriptorsByKey.get(key));
  }

  /**
   * Null for an unknown friendly name.
   */
  public ClientApiDescriptor getClientApiDescriptor(String friendlyName) {
    return clientApisByFriendlyName.get(friendlyName);
  }
}
