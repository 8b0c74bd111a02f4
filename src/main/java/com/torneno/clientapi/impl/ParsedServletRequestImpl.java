/*
 * Parses an incoming servlet request into a connected system id, a client API friendly name and a
 * JSON payload, all done eagerly in the constructor. The body is read and deserialized before the
 * path is checked, so a malformed body is reported even when the path is also wrong.
 */
package com.torneno.clientapi.impl;

import com.torneno.clientapi.contracts.ParsedServletRequest;
import com.torneno.clientapi.exceptions.ClientApiParseException;
import com.torneno.clientapi.helpers.ClientApiJsonDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.google.common.io.CharStreams;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class ParsedServletRequestImpl implements ParsedServletRequest {
  /**
   * Matches paths such as /42/get-users, giving csId 42 and friendlyName get-users; an extra
   * segment such as /42/get-users/x, or a non-digit id, does not match.
   */
  private static final String PATH_INFO_REGEX = String.format("^/(?<csId>[0-9]+)/(?<friendlyName>%s)(\\?.*)??$", "[-_a-zA-Z0-9]+");
  private static final String CS_ID = "csId";
  private static final String FRIENDLY_NAME = "friendlyName";
  private static final Pattern PATH_INFO_PATTERN = Pattern.compile(PATH_INFO_REGEX);

  private final Long csId;
  private final String clientApiFriendlyName;
  private final Map<String, Object> payload;



  public ParsedServletRequestImpl(ClientApiJsonDeserializer clientApiJsonDeserializer, HttpServletRequest request) throws IOException, ClientApiParseException {
    String requestBody = CharStreams.toString(request.getReader());
    try {
      this.payload = clientApiJsonDeserializer.deserializeBody(requestBody);
    } catch (JsonParseException e) {
      throw new ClientApiParseException(e.getMessage());
    }

    String pathInfo = request.getPathInfo();
    if (pathInfo == null) {
      // A request with no path info reports the template with an empty token.
      throw new ClientApiParseException(ClientApiParseException.COMPONENT_EXCEPTION_MESSAGE, "");
    }

    Matcher matcher = PATH_INFO_PATTERN.matcher(pathInfo);
    if (!matcher.find()) {
      throw new ClientApiParseException(ClientApiParseException.COMPONENT_EXCEPTION_MESSAGE, pathInfo);
    }

    // A digit run too large for a long makes parseLong throw NumberFormatException.
    this.csId = Long.parseLong(matcher.group(CS_ID));
    this.clientApiFriendlyName = matcher.group(FRIENDLY_NAME);
  }

  @Override
  public Long getCsId() {
    return this.csId;
  }

  @Override
  public String getClientApiFriendlyName() {
    return this.clientApiFriendlyName;
  }

  @Override
  public Map<String, Object> getPayload() {
    return this.payload;
  }

}
