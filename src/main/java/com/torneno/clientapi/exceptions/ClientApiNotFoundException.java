/*
 * Unchecked exception raised when a connected system template has no client API under the
 * requested name; its message reports both that name and the template id.
 */
package com.torneno.clientapi.exceptions;

public final class ClientApiNotFoundException extends RuntimeException {

  private static final String CLIENT_API_EXCEPTION_MESSAGE = "No client api with id %s exists for connected system template %s";

  private ClientApiNotFoundException(String clientApiFriendlyName, String csTemplateId) {
    super(String.format(CLIENT_API_EXCEPTION_MESSAGE, clientApiFriendlyName, csTemplateId));
  }

  public static ClientApiNotFoundException createException(String clientApiFriendlyName, String csTemplateId) {
    return new ClientApiNotFoundException(clientApiFriendlyName, csTemplateId);
  }
}
