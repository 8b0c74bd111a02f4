/*
 * Stand-in for the connected-systems SDK, which is published only by its maker and is not fetched
 * here: just the members that this program calls.
 */
package com.appian.connectedsystems.templateframework.sdk;

import com.appian.connectedsystems.templateframework.sdk.configuration.ConfigurationDescriptor;

import java.util.Map;

public interface ClientApiRequest {

  ConfigurationDescriptor getConnectedSystemConfigDescriptor();

  Map<String, Object> getPayload();
}
