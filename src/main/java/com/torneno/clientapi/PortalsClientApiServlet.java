/*
 * Puts three gates in front of the shared client api handling of BaseClientApiServlet: a named
 * feature toggle, a maximum declared request size from PublicPortalConfiguration, and a pending
 * request from a load guardrail manager. Only a request that passes all three reaches
 * super.service, which then applies its own toggle and method checks. The PendingRequest stays
 * open for the whole call and is closed when service leaves the try block. Failures other than
 * IOException are logged and answered with a plain 500 through sendError.
 */
package com.torneno.clientapi;

import com.torneno.clientapi.helpers.ClientApiJsonDeserializer;
import com.torneno.clientapi.helpers.ClientApiRequestFactory;
import com.torneno.clientapi.helpers.ClientApiResponseBodyWriter;
import com.torneno.connectedsystems.templateframework.functions.configuration.ConnectedSystemFeatureToggles;
import com.torneno.features.FeatureToggleClient;
import com.torneno.loadguardrails.GuardrailManager;
import com.torneno.loadguardrails.PendingRequest;
import com.torneno.portals.guardrails.PortalGuardrailManagerFactory;
import com.torneno.publicportal.PublicPortalConfiguration;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The Portals variant of the {@link ClientApiServlet}. Adds a feature toggle check, a request size limit and a
 * load guardrail in front of the shared client api handling.
 */
public class PortalsClientApiServlet extends BaseClientApiServlet {

  private static final Logger LOG = LoggerFactory.getLogger(PortalsClientApiServlet.class);
  private static final long serialVersionUID = 1L;
  /**
   * Label under which this servlet's requests are registered with the guardrail manager.
   */
  private static final String REQUEST_TYPE_NAME_CLIENT_API = "Portal Client Api";
  /**
   * These fields are transient, so they are left out when the servlet is serialized; init or the
   * package-private constructor sets them.
   */
  private transient FeatureToggleClient featureToggleClient;
  private transient PublicPortalConfiguration publicPortalConfiguration;
  private transient GuardrailManager portalClientApiGuardrailManager;

  public PortalsClientApiServlet() {}

  PortalsClientApiServlet(
      ClientApiRequestFactory clientApiRequestFactory,
      ClientApiResponseBodyWriter responseBodyWriter,
      ClientApiJsonDeserializer jsonDeserializer,
      ConnectedSystemFeatureToggles connectedSystemFeatureToggles,
      FeatureToggleClient featureToggleClient,
      PublicPortalConfiguration publicPortalConfiguration,
      GuardrailManager portalClientApiGuardrailManager) {
    super(clientApiRequestFactory, responseBodyWriter, jsonDeserializer, connectedSystemFeatureToggles);
    this.featureToggleClient = featureToggleClient;
    this.publicPortalConfiguration = publicPortalConfiguration;
    this.portalClientApiGuardrailManager = portalClientApiGuardrailManager;
  }

  @Override
  public void init() {
    // super.init runs first, so the base collaborators are set before the portal-specific ones are
    // fetched from the same Spring context.
    super.init();
    WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
    featureToggleClient = context.getBean(FeatureToggleClient.class);
    publicPortalConfiguration = context.getBean(PublicPortalConfiguration.class);
    PortalGuardrailManagerFactory portalGuardrailManagerFactory = context.getBean(PortalGuardrailManagerFactory.class);
    portalClientApiGuardrailManager = portalGuardrailManagerFactory.forPortalClientApi();
  }

  @Override
  protected void service(final HttpServletRequest request, final HttpServletResponse response)
      throws IOException {

    if (!featureToggleClient.isFeatureEnabled("ae.unified-portals.portal-component-plugins")) {
      response.sendError(HttpStatus.FORBIDDEN.value());
      return;
    }

    int maxClientApiRequestSize = publicPortalConfiguration.getMaxClientApiRequestSize();
    // getContentLength returns -1 when the length is unknown, so such requests pass this check;
    // with a maximum of 1000, a declared length of 1500 gets 413.
    if (request.getContentLength() > maxClientApiRequestSize) {
      response.sendError(HttpStatus.PAYLOAD_TOO_LARGE.value());
      return;
    }

    // try-with-resources closes the PendingRequest on every exit, including the rejected path and
    // the exception paths.
    try (PendingRequest portalRequest = portalClientApiGuardrailManager.request(REQUEST_TYPE_NAME_CLIENT_API)) {
      // A rejected request answers 503 without running the client api.
      if (portalRequest.isRejected()) {
        response.sendError(HttpStatus.SERVICE_UNAVAILABLE.value());
        return;
      }
      // CR and LF are removed from the URI so that one request always gives exactly one log line.
      LOG.info(
          "Connected System on LCP invoked by a portal. Request URI: "
              + request.getRequestURI().replaceAll("[\r\n]",""));
      super.service(request, response);
    } catch (IOException e) {
      // IOExceptions go back to the container unchanged instead of being turned into a 500 by the
      // catch below.
      throw e;
    }catch (Exception e) {
      LOG.error("Error when trying to execute client api call", e);
      response.sendError(HttpStatus.INTERNAL_SERVER_ERROR.value());
    }
  }
}
