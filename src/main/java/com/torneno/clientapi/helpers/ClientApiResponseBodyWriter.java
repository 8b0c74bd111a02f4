/*
 * Writes maps to a servlet response as JSON text, reusing the shared deserializer's mapper; an
 * error message is wrapped as a one-entry map under the error key.
 */
package com.torneno.clientapi.helpers;

import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class ClientApiResponseBodyWriter {

  private static final String ERROR_KEY = "error";
  private final ClientApiJsonDeserializer clientApiJsonDeserializer;

  public ClientApiResponseBodyWriter(ClientApiJsonDeserializer clientApiJsonDeserializer) {
    this.clientApiJsonDeserializer = clientApiJsonDeserializer;
  }

  public void writeErrorResponse(HttpServletResponse response, String message) throws IOException {
    ImmutableMap<String, Object> errorMap = ImmutableMap.of(ERROR_KEY, message);
    writeResponse(response, errorMap);
  }

  /**
   * Only the body is written; status, content type and flushing are left to the caller. For
   * example, an error message x becomes {"error":"x"}.
   */
  public void writeResponse(HttpServletResponse response, Map<String, Object> map) throws IOException {
    String serializedMap = this.clientApiJsonDeserializer.serialize(map);
    response.getWriter().write(serializedMap);
  }
}
