/*
 * Converts between JSON text and string-keyed maps using one Jackson mapper that is built once and
 * reused for reading request bodies and writing responses.
 */
package com.torneno.clientapi.helpers;

import com.torneno.core.expr.portable.string.Strings;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Map;

public class ClientApiJsonDeserializer {

  private ObjectMapper objectMapper;
  private JavaType mapType;

  public ClientApiJsonDeserializer() {
    objectMapper = new ObjectMapper();
    mapType = objectMapper.getTypeFactory().constructMapType(Map.class, String.class, Object.class);
  }

  public Map<String, Object> deserializeBody(String requestBody) throws IOException {
    // A blank body yields an empty immutable map instead of reaching Jackson, so callers get a map
    // rather than a parse error.
    if (Strings.isBlank(requestBody)) {
      return ImmutableMap.of();
    }

    return objectMapper.readValue(requestBody, mapType);
  }

  public String serialize(Map<String, Object> objectMap) throws JsonProcessingException {
      return objectMapper.writeValueAsString(objectMap);
  }
}
