/*
 * Unchecked exception for unparseable request bodies or URL paths; the two-argument constructor
 * formats the token into the template's single %s.
 */
package com.torneno.clientapi.exceptions;

public class ClientApiParseException extends RuntimeException {

  public static final String COMPONENT_EXCEPTION_MESSAGE = "Path components in URL are malformed. Expected '/{connected-system-id}/{client-api-friendly-name}' but received '%s'";

  public ClientApiParseException(String message) {
    super(message);
  }

  public ClientApiParseException(String message, String token) {
    this(String.format(message, token));
  }
}
