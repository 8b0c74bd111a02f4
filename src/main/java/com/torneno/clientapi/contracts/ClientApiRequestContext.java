/*
 * Holds what ClientApiRequestFactory resolves from a ParsedServletRequest; BaseClientApiServlet
 * builds the ClientApiRequest and ExecutionContext from it and creates the ClientApi from its
 * descriptor.
 */
package com.torneno.clientapi.contracts;

import com.appian.connectedsystems.templateframework.sdk.configuration.ConfigurationDescriptor;
import com.torneno.connectedsystems.data.ConnectedSystemData;
import com.torneno.connectedsystems.templateframework.functions.v2.ClientApiDescriptor;

import java.util.Map;

public interface ClientApiRequestContext {

  ConnectedSystemData getConnectedSystemData();

  String getClientApiFriendlyName();

  ConfigurationDescriptor getConfigurationDescriptor();

  ClientApiDescriptor getClientApiDescriptor();

  String getConnectedSystemTemplateId();

  Map<String, Object> getPayload();
}
