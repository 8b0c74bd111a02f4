/*
 * Concrete client api servlet that adds nothing to BaseClientApiServlet. The public no-argument
 * constructor leaves the collaborators to init, while the package-private one passes supplied
 * collaborators straight to the base class.
 */
package com.torneno.clientapi;

import com.torneno.clientapi.helpers.ClientApiJsonDeserializer;
import com.torneno.clientapi.helpers.ClientApiRequestFactory;
import com.torneno.clientapi.helpers.ClientApiResponseBodyWriter;
import com.torneno.connectedsystems.templateframework.functions.configuration.ConnectedSystemFeatureToggles;

/**
 * Client api servlet using the default behaviour of {@link BaseClientApiServlet}.
 */
public class ClientApiServlet extends BaseClientApiServlet {

  ClientApiServlet(
          ClientApiRequestFactory clientApiRequestFactory, ClientApiResponseBodyWriter clientApiResponseBodyWriter,
          ClientApiJsonDeserializer deserializer, ConnectedSystemFeatureToggles connectedSystemFeatureToggles) {
    super(clientApiRequestFactory, clientApiResponseBodyWriter, deserializer, connectedSystemFeatureToggles);
  }

  public ClientApiServlet() {
    super();
  }
}
