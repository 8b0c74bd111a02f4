/*
 * Starts the Spring web application once for the whole class from the real webapp folder, then
 * drives both client api servlets with mock requests, checking status codes and JSON bodies. The
 * shared ClientApiServlet is initialised from that context. The portal servlets and the
 * toggled-off servlet are built by hand from its beans plus the feature sets, size limits and
 * guardrails each test chooses. The tests rely on the configured connected systems: 1 greets
 * without OAuth, 2 is OAuth with a token, 3 is OAuth without one, and 9 does not exist.
 */
package com.torneno.clientapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneno.clientapi.helpers.ClientApiJsonDeserializer;
import com.torneno.clientapi.helpers.ClientApiRequestFactory;
import com.torneno.clientapi.helpers.ClientApiResponseBodyWriter;
import com.torneno.connectedsystems.contracts.ConnectedSystemService;
import com.torneno.connectedsystems.templateframework.clientapi.ClientApiRegistryAdapter;
import com.torneno.connectedsystems.templateframework.functions.ExecutionContextFactory;
import com.torneno.connectedsystems.templateframework.functions.ServiceContextProvider;
import com.torneno.connectedsystems.templateframework.functions.configuration.ConnectedSystemFeatureToggles;
import com.torneno.connectedsystems.templateframework.transformations.Convert;
import com.torneno.features.FeatureToggleClient;
import com.torneno.loadguardrails.GuardrailManager;
import com.torneno.loadguardrails.PendingRequest;
import com.torneno.publicportal.PublicPortalConfiguration;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Both servlets as web.xml starts them, on the real applicationContext.xml.
 */
public class ClientApiServletsTest {
  /**
   * A FeatureToggleClient whose set holds this name lets portal requests through; an empty set
   * gets 403.
   */
  private static final String PORTAL_FEATURE = "ae.unified-portals.portal-component-plugins";
  /**
   * Built once before any test and shared by all of them, so a bean changed by one test would be
   * seen by the others.
   */
  private static XmlWebApplicationContext context;
  /**
   * Servlet with the application's own wiring, used by every test that does not need changed
   * settings.
   */
  private static ClientApiServlet clientApiServlet;

  @BeforeClass
  public static void startWebApplication() throws Exception {
    // The path is resolved on disk relative to the working directory, so the tests must run from
    // the project root.
    MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
    context = new XmlWebApplicationContext();
    context.setServletContext(servletContext);
    context.setConfigLocation("/WEB-INF/applicationContext.xml");
    context.refresh();
    // The context is published under Spring's root-context attribute before the servlet is
    // initialised, so init can reach the beans through the servlet context.
    servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
    clientApiServlet = started(new ClientApiServlet());
  }

  /**
   * Calls init with a config over the shared servlet context, as the container would, and returns
   * the servlet for chaining.
   */
  private static <T extends HttpServlet> T started(T servlet) throws Exception {
    servlet.init(new MockServletConfig(context.getServletContext()));
    return servlet;
  }

  private static MockHttpServletResponse call(HttpServlet servlet, String method, String pathInfo, String body)
      throws Exception {
    MockHttpServletRequest request = new MockHttpServletRequest(method, "/clientapi" + pathInfo);
    // Set apart from the URI; passing null leaves no path info, which the malformed-path test
    // expects to be reported as ''.
    request.setPathInfo(pathInfo);
    // UTF-8 bytes, so {"name":"Ada"} is 14 bytes, over the limit of 4 in the 413 test.
    request.setContent(body.getBytes(StandardCharsets.UTF_8));
    MockHttpServletResponse response = new MockHttpServletResponse();
    // HttpServlet.service dispatches on the method, so a GET reaches doGet and can be answered
    // 405.
    servlet.service(request, response);
    return response;
  }

  private static MockHttpServletResponse post(HttpServlet servlet, String pathInfo, String body) throws Exception {
    return call(servlet, "POST", pathInfo, body);
  }

  private static Map<?, ?> json(MockHttpServletResponse response) throws Exception {
    // Reads the whole body as a JSON object; an empty or non-object body throws.
    return new ObjectMapper().readValue(response.getContentAsString(), Map.class);
  }

  private static void assertError(MockHttpServletResponse response, int status, String error) throws Exception {
    assertEquals(status, response.getStatus());
    // An error body must be a JSON object whose only key is error.
    assertEquals(Map.of("error", error), json(response));
  }

  /**
   * Checks a greeting from connected system 1: a JSON content type, the expected message, the
   * server's default locale and no access token.
   */
  private static void assertGreeted(MockHttpServletResponse response, String message) throws Exception {
    assertEquals(200, response.getStatus());
    assertEquals("application/json", response.getContentType());
    Map<?, ?> result = json(response);
    assertEquals(message, result.get("message"));
    assertEquals(Locale.getDefault().toLanguageTag(), result.get("locale"));
    assertEquals(false, result.get("hasAccessToken"));
  }

  private static ClientApiRequestFactory requestFactory() {
    // Uses the context's beans, so hand-built servlets see the same connected systems and
    // templates as the shared one.
    return new ClientApiRequestFactory(context.getBean(ConnectedSystemService.class),
        context.getBean(ClientApiRegistryAdapter.class), context.getBean(ExecutionContextFactory.class),
        context.getBean(ServiceContextProvider.class), context.getBean(Convert.class));
  }

  private static PortalsClientApiServlet portalServlet(Set<String> features, int maxSize, GuardrailManager guardrail) {
    ClientApiJsonDeserializer deserializer = new ClientApiJsonDeserializer();
    // A single deserializer instance is shared by the servlet and its response writer; the
    // endpoint toggle comes from the context.
    return new PortalsClientApiServlet(requestFactory(), new ClientApiResponseBodyWriter(deserializer), deserializer,
        context.getBean(ConnectedSystemFeatureToggles.class), new FeatureToggleClient(features),
        new PublicPortalConfiguration(maxSize), guardrail);
  }

  @Test
  public void clientApiCallRunsTheClientApi() throws Exception {
    // The greeting word comes from the configuration of connected system 1 and the name from the
    // JSON payload.
    assertGreeted(post(clientApiServlet, "/1/greet", "{\"name\":\"Ada\"}"), "Hello, Ada!");
  }

  @Test
  public void portalClientApiCallRunsTheClientApi() throws Exception {
    // Initialised as the container would do it, so its dependencies come from the context and not
    // from portalServlet.
    assertGreeted(post(started(new PortalsClientApiServlet()), "/1/greet", "{\"name\":\"Ada\"}"), "Hello, Ada!");
  }

  @Test
  public void endpointToggleOffAnswers403WithoutJsonBody() throws Exception {
    ClientApiJsonDeserializer deserializer = new ClientApiJsonDeserializer();
    // Only the endpoint toggle differs from the context wiring: it is forced off.
    ClientApiServlet servlet = new ClientApiServlet(requestFactory(), new ClientApiResponseBodyWriter(deserializer),
        deserializer, new ConnectedSystemFeatureToggles(false));
    MockHttpServletResponse response = post(servlet, "/1/greet", "{}");
    assertEquals(403, response.getStatus());
    // A null content type and an empty body show that this 403 has no JSON error body, unlike the
    // other errors.
    assertNull(response.getContentType());
    assertEquals("", response.getContentAsString());
  }

  @Test
  public void onlyPostIsAllowed() throws Exception {
    // A method other than POST gets a JSON 405.
    assertError(call(clientApiServlet, "GET", "/1/greet", ""), 405, "Method Not Allowed");
  }

  @Test
  public void malformedOrMissingPathIsRejected() throws Exception {
    String expected = "Path components in URL are malformed. Expected '/{connected-system-id}/"
        + "{client-api-friendly-name}' but received '%s'";
    // /1 has an id but no friendly name; null path info is reported as an empty string.
    assertError(post(clientApiServlet, "/1", "{}"), 500, String.format(expected, "/1"));
    assertError(post(clientApiServlet, null, "{}"), 500, String.format(expected, ""));
  }

  @Test
  public void bodyMustBeJsonOrBlank() throws Exception {
    // A truncated object is a parse error, and Jackson's message becomes the error text.
    MockHttpServletResponse response = post(clientApiServlet, "/1/greet", "{");
    assertEquals(500, response.getStatus());
    assertTrue(json(response).get("error").toString().startsWith("Unexpected end-of-input"));
    // A blank body counts as an empty payload, so no name is greeted and the message is just
    // Hello!.
    assertGreeted(post(clientApiServlet, "/1/greet", " \n"), "Hello!");
  }

  @Test
  public void unknownConnectedSystemOrClientApiIsReported() throws Exception {
    // Id 9 is not configured, and template sample-greeting has no client api named nope.
    assertError(post(clientApiServlet, "/9/greet", "{}"), 500, "Connected system not found with id 9");
    assertError(post(clientApiServlet, "/1/nope", "{}"), 500,
        "No client api with id nope exists for connected system template sample-greeting");
  }

  @Test
  public void oAuthTemplateGetsTheConnectedSystemsTokenOrFails() throws Exception {
    // Connected system 2 uses an OAuth template with a stored token, so the client api sees a
    // token and its own greeting, Hi.
    MockHttpServletResponse response = post(clientApiServlet, "/2/greet", "{\"name\":\"Ada\"}");
    assertEquals(200, response.getStatus());
    assertEquals("Hi, Ada!", json(response).get("message"));
    assertEquals(true, json(response).get("hasAccessToken"));
    // Connected system 3 is OAuth but has no token; only the error code's name reaches the
    // response.
    assertError(post(clientApiServlet, "/3/greet", "{}"), 500, "TOKEN_NOT_FOUND");
  }

  @Test
  public void portalFeatureOffAnswers403() throws Exception {
    PortalsClientApiServlet servlet = portalServlet(Set.of(), 1024, new GuardrailManager(1));
    // An empty feature set turns the portal endpoint off.
    assertEquals(403, post(servlet, "/1/greet", "{}").getStatus());
  }

  @Test
  public void portalRequestOverTheMaximumSizeAnswers413() throws Exception {
    PortalsClientApiServlet servlet = portalServlet(Set.of(PORTAL_FEATURE), 4, new GuardrailManager(1));
    // The 14-byte body is over the 4-byte limit.
    assertEquals(413, post(servlet, "/1/greet", "{\"name\":\"Ada\"}").getStatus());
  }

  @Test
  public void portalGuardrailFreesThePlaceOfEndedRequestsAndRejectsPastItsLimit() throws Exception {
    GuardrailManager guardrail = new GuardrailManager(1);
    PortalsClientApiServlet servlet = portalServlet(Set.of(PORTAL_FEATURE), 1024, guardrail);
    // Two calls in a row both succeed under a limit of one, which shows that each ended request
    // frees its place.
    assertGreeted(post(servlet, "/1/greet", "{}"), "Hello!");
    assertGreeted(post(servlet, "/1/greet", "{}"), "Hello!");
    // Holding the only place makes the next portal call answer 503; try-with-resources frees the
    // place afterwards.
    try (PendingRequest running = guardrail.request("Portal Client Api")) {
      assertEquals(503, post(servlet, "/1/greet", "{}").getStatus());
    }
  }
}
