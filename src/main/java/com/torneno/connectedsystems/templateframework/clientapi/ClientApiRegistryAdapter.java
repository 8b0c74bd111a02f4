/*
 * Resolves a connected system template id to its descriptor from a map fixed at construction, and
 * can go one step further to a client api descriptor by friendly name.
 */
package com.torneno.connectedsystems.templateframework.clientapi;

import com.torneno.connectedsystems.templateframework.functions.v2.ClientApiDescriptor;
import com.torneno.connectedsystems.templateframework.functions.v2.ConnectedSystemDescriptor;

import java.util.Map;

/**
 * The registered connected system templates, by template id.
 */
public class ClientApiRegistryAdapter {
  private final Map<String, ConnectedSystemDescriptor> templatesById;

  public ClientApiRegistryAdapter(Map<String, ConnectedSystemDescriptor> templatesById) {
    this.templatesById = templatesById;
  }

  /**
   * Null when the template or the friendly name is unknown.
   */
  public ClientApiDescriptor getClientApiDescriptor(String connectedSystemTemplateId, String friendlyName) {
    ConnectedSystemDescriptor template = templatesById.get(connectedSystemTemplateId);
    // An unknown template id returns null here instead of calling into a missing template. Callers
    // therefore see null for either miss, for example template sample-greeting with friendly name
    // nope.
    return template == null ? null : template.getClientApiDescriptor(friendlyName);
  }

  public ConnectedSystemDescriptor getConnectedSystemTemplateDescriptor(String connectedSystemTemplateId) {
    return templatesById.get(connectedSystemTemplateId);
  }
}
