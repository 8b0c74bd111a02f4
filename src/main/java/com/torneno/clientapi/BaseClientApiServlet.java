/*
 * Handles client api calls over HTTP. service checks a feature toggle and the POST method, then
 * turns the servlet request into a ParsedServletRequest, and ClientApiRequestFactory resolves that
 * into a ClientApiRequestContext. The ClientApiRequest and the ExecutionContext are both built
 * from that context. The context's descriptor supplies a new ClientApi that runs the call, and
 * ClientApiResponseBodyWriter writes its result map as JSON with status 200. Every failure after
 * the method check becomes a JSON error body with status 500. The four collaborator fields are set
 * once, by init from the Spring web context or by the package-private constructor, and all
 * requests share them.
 */
package com.torneno.clientapi;

import com.appian.connectedsystems.templateframework.sdk.ClientApi;
import com.appian.connectedsystems.templateframework.sdk.ClientApiRequest;
import com.appian.connectedsystems.templateframework.sdk.ClientApiResponse;
import com.appian.connectedsystems.templateframework.sdk.ExecutionContext;
import com.torneno.clientapi.contracts.ClientApiRequestContext;
import com.torneno.clientapi.contracts.ParsedServletRequest;
import com.torneno.clientapi.helpers.ClientApiJsonDeserializer;
import com.torneno.clientapi.helpers.ClientApiRequestFactory;
import com.torneno.clientapi.helpers.ClientApiResponseBodyWriter;
import com.torneno.clientapi.impl.ParsedServletRequestImpl;
import com.torneno.connectedsystems.contracts.ConnectedSystemService;
import com.torneno.connectedsystems.contracts.CstOAuthTokenServiceException;
import com.torneno.connectedsystems.templateframework.clientapi.ClientApiRegistryAdapter;
import com.torneno.connectedsystems.templateframework.functions.ExecutionContextFactory;
import com.torneno.connectedsystems.templateframework.functions.ServiceContextProvider;
import com.torneno.connectedsystems.templateframework.functions.configuration.ConnectedSystemFeatureToggles;
import com.torneno.connectedsystems.templateframework.functions.v2.ClientApiDescriptor;
import com.torneno.connectedsystems.templateframework.transformations.Convert;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.entity.ContentType;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Entry point for client api calls.
 *
 * <p>Only POST requests are accepted. The request is parsed into a connected system id, a client api name and a
 * payload map, the matching client api is executed, and its result map is written back as JSON.</p>
 */
public abstract class BaseClientApiServlet extends HttpServlet {

  private static final long serialVersionUID = 1L;

  private ClientApiRequestFactory clientApiRequestFactory;
  private ClientApiResponseBodyWriter responseBodyWriter;
  private ClientApiJsonDeserializer clientApiJsonDeserializer;
  private ConnectedSystemFeatureToggles featureToggles;

  public BaseClientApiServlet() {}

  /**
   * Takes all four collaborators directly, without a Spring context; if the container later calls
   * init, init replaces each of them with values built from the Spring context.
   */
  BaseClientApiServlet(
      ClientApiRequestFactory clientApiRequestFactory,
      ClientApiResponseBodyWriter responseBodyWriter,
      ClientApiJsonDeserializer jsonDeserializer,
      ConnectedSystemFeatureToggles featureToggles) {
    this.clientApiRequestFactory = clientApiRequestFactory;
    this.responseBodyWriter = responseBodyWriter;
    this.clientApiJsonDeserializer = jsonDeserializer;
    this.featureToggles = featureToggles;
  }

  @Override
  public void init() {
    // Throws IllegalStateException when no root Spring web context is registered, so init fails
    // instead of leaving the collaborators null.
    WebApplicationContext context =
        WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());

    ConnectedSystemService connectedSystemService = context.getBean(ConnectedSystemService.class);
    ClientApiRegistryAdapter clientApiRegistryAdapter =
        context.getBean(ClientApiRegistryAdapter.class);
    ExecutionContextFactory executionContextFactory =
        context.getBean(ExecutionContextFactory.class);
    ServiceContextProvider serviceContextProvider = context.getBean(ServiceContextProvider.class);
    Convert convert = context.getBean(Convert.class);
    featureToggles = context.getBean(ConnectedSystemFeatureToggles.class);

    // One deserializer instance is shared by request parsing in service and by the response writer
    // built below.
    clientApiJsonDeserializer = new ClientApiJsonDeserializer();
    clientApiRequestFactory =
        new ClientApiRequestFactory(
            connectedSystemService,
            clientApiRegistryAdapter,
            executionContextFactory,
            serviceContextProvider,
            convert);
    responseBodyWriter = new ClientApiResponseBodyWriter(clientApiJsonDeserializer);
  }

  @Override
  protected void service(final HttpServletRequest request, final HttpServletResponse response)
      throws IOException {
    // Checked before anything else, so a disabled endpoint answers 403 through sendError, without
    // the JSON content type or a JSON error body.
    if (!featureToggles.isClientApiEndpointEnabled()) {
      response.sendError(HttpStatus.FORBIDDEN.value());
      return;
    }

    // Set before the method check so that the 405 error body below is also sent as JSON.
    response.setContentType(ContentType.APPLICATION_JSON.getMimeType());

    // Any method other than POST, for example GET, gets 405 with the status reason phrase as the
    // error body.
    if (!HttpMethod.POST.matches(request.getMethod())) {
      writeErrorResponse(response, HttpStatus.METHOD_NOT_ALLOWED);
      return;
    }

    try {
      ParsedServletRequest parsedServletRequest =
          new ParsedServletRequestImpl(clientApiJsonDeserializer, request);
      ClientApiRequestContext clientApiRequestContext =
          clientApiRequestFactory.getClientApiRequestContext(parsedServletRequest);
      ClientApiRequest capiRequest =
          clientApiRequestFactory.getClientApiRequest(clientApiRequestContext);
      ExecutionContext executionContext =
          clientApiRequestFactory.getExecutionContext(clientApiRequestContext);
      ClientApiResponse capiResponse =
          executeRequest(capiRequest, executionContext, clientApiRequestContext);
      writeResponse(response, capiResponse);
    } catch (CstOAuthTokenServiceException e) {
      // This catch must stay before the general one; its error body carries the name of the error
      // code instead of the exception message.
      writeErrorResponse(response, HttpStatus.INTERNAL_SERVER_ERROR, e.getCode().name());
    } catch (Exception e) {
      // Any other failure in parsing, resolution or execution answers 500 with the exception
      // message as the reason.
      writeErrorResponse(response, HttpStatus.INTERNAL_SERVER_ERROR, e.getMessage());
    }
  }

  private ClientApiResponse executeRequest(
      ClientApiRequest capiRequest,
      ExecutionContext executionContext,
      ClientApiRequestContext requestContext) {
    ClientApiDescriptor capiDescriptor = requestContext.getClientApiDescriptor();
    // A new ClientApi is created from the descriptor for each call, so no instance is reused
    // across requests.
    ClientApi clientApi = capiDescriptor.createInstance();
    return clientApi.execute(capiRequest, executionContext);
  }

  private void writeErrorResponse(HttpServletResponse response, HttpStatus status)
      throws IOException {
    writeErrorResponse(response, status, status.getReasonPhrase());
  }

  /**
   * Sets the given status and writes the reason as a JSON error body.
   */
  protected void writeErrorResponse(
      HttpServletResponse response, HttpStatus status, String reason) throws IOException {
    // The status is set before the body is written, because writing the body can commit the
    // response, after which the status no longer changes.
    response.setStatus(status.value());
    responseBodyWriter.writeErrorResponse(response, reason);
  }

  private void writeResponse(HttpServletResponse response, ClientApiResponse apiResponse)
      throws IOException {
    response.setStatus(HttpStatus.OK.value());
    responseBodyWriter.writeResponse(response, apiResponse.getResultMap());
  }
}
