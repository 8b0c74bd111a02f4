/*
 * Stand-in for the connected-systems SDK, which is published only by its maker and is not fetched
 * here: just the members that this program calls.
 */
package com.appian.connectedsystems.templateframework.sdk;

import java.util.Map;

public class ClientApiResponse {
  private final Map<String, Object> resultMap;

  public ClientApiResponse(Map<String, Object> resultMap) {
    this.resultMap = resultMap;
  }

  public Map<String, Object> getResultMap() {
    return resultMap;
  }
}
