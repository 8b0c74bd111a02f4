/*
 * Values read from a client api POST: connected system id, client api name and payload.
 */
package com.torneno.clientapi.contracts;

import java.util.Map;

public interface ParsedServletRequest {

  Long getCsId();

  String getClientApiFriendlyName();

  Map<String, Object> getPayload();
}
