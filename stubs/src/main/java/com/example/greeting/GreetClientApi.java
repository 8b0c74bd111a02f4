/*
 * A sample connected system plug-in. Outside authors write these and none can be had here; this
 * one greets the payload's name with the configured greeting.
 */
package com.example.greeting;

import com.appian.connectedsystems.templateframework.sdk.ClientApi;
import com.appian.connectedsystems.templateframework.sdk.ClientApiRequest;
import com.appian.connectedsystems.templateframework.sdk.ClientApiResponse;
import com.appian.connectedsystems.templateframework.sdk.ExecutionContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class GreetClientApi implements ClientApi {

  @Override
  public ClientApiResponse execute(ClientApiRequest request, ExecutionContext executionContext) {
    Object greeting = request.getConnectedSystemConfigDescriptor().getValue("greeting");
    Object name = request.getPayload().get("name");
    Map<String, Object> result = new LinkedHashMap<>();
    result.put("message", name == null ? greeting + "!" : greeting + ", " + name + "!");
    result.put("locale", executionContext.getLocale().toLanguageTag());
    result.put("timeZone", executionContext.getTimeZone().getID());
    result.put("hasAccessToken", executionContext.getAccessToken() != null);
    return new ClientApiResponse(result);
  }
}
