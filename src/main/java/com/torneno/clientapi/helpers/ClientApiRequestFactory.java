/*
 * Resolves a parsed request into the objects needed to run a client API.
 * getClientApiRequestContext is called first: it loads the connected system by id, converts its
 * stored configuration to Java form and finds the client API descriptor for the system's template.
 * The resulting context then feeds getClientApiRequest, which keeps only configuration and
 * payload, and getExecutionContext, which builds a session and an execution context. Lookups go
 * through the injected services, and the factory keeps no per-request state.
 */
package com.torneno.clientapi.helpers;

import com.appian.connectedsystems.templateframework.sdk.ClientApiRequest;
import com.appian.connectedsystems.templateframework.sdk.ExecutionContext;
import com.appian.connectedsystems.templateframework.sdk.configuration.ConfigurationDescriptor;
import com.torneno.clientapi.contracts.ClientApiRequestContext;
import com.torneno.clientapi.contracts.ParsedServletRequest;
import com.torneno.clientapi.exceptions.ClientApiNotFoundException;
import com.torneno.clientapi.exceptions.ConnectedSystemNotFoundException;
import com.torneno.clientapi.impl.ClientApiRequestContextImpl;
import com.torneno.clientapi.impl.ClientApiRequestImpl;
import com.torneno.connectedsystems.contracts.ConnectedSystemService;
import com.torneno.connectedsystems.contracts.CstOAuthTokenServiceException;
import com.torneno.connectedsystems.data.ConnectedSystemData;
import com.torneno.connectedsystems.templateframework.clientapi.ClientApiRegistryAdapter;
import com.torneno.connectedsystems.templateframework.functions.ExecutionContextFactory;
import com.torneno.connectedsystems.templateframework.functions.ServiceContext;
import com.torneno.connectedsystems.templateframework.functions.ServiceContextProvider;
import com.torneno.connectedsystems.templateframework.functions.v2.ClientApiDescriptor;
import com.torneno.connectedsystems.templateframework.functions.v2.ConnectedSystemDescriptor;
import com.torneno.connectedsystems.templateframework.functions.v2.ConnectedSystemTemplateDescriptor;
import com.torneno.connectedsystems.templateframework.transformations.Convert;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.common.SessionImpl;

import java.util.Map;
import java.util.Optional;

public class ClientApiRequestFactory {
  private final ConnectedSystemService connectedSystemService;
  private final ClientApiRegistryAdapter clientApiRegistryAdapter;
  private final ExecutionContextFactory executionContextFactory;
  private final ServiceContextProvider serviceContextProvider;
  private final Convert convert;


  public ClientApiRequestFactory(
      ConnectedSystemService connectedSystemService,
      ClientApiRegistryAdapter clientApiRegistryAdapter,
      ExecutionContextFactory executionContextFactory,
      ServiceContextProvider serviceContextProvider,
      Convert convert) {
    this.connectedSystemService = connectedSystemService;
    this.clientApiRegistryAdapter = clientApiRegistryAdapter;
    this.executionContextFactory = executionContextFactory;
    this.serviceContextProvider = serviceContextProvider;
    this.convert = convert;
  }

  /**
   * Failures split by kind: a missing connected system throws the checked
   * ConnectedSystemNotFoundException, while a missing client API throws the unchecked
   * ClientApiNotFoundException. For example, csId 7 with no stored system stops here, before any
   * conversion or registry lookup.
   */
  public ClientApiRequestContext getClientApiRequestContext(ParsedServletRequest parsedServletRequest) throws ConnectedSystemNotFoundException {
    Long csId = parsedServletRequest.getCsId();
    String clientApiFriendlyName = parsedServletRequest.getClientApiFriendlyName();
    Optional<ConnectedSystemData> connectedSystemDataOptional = connectedSystemService.getConnectedSystemById(csId);
    if (!connectedSystemDataOptional.isPresent()) {
      throw new ConnectedSystemNotFoundException(csId);
    }

    ConnectedSystemData connectedSystemData = connectedSystemDataOptional.get();
    Value<Dictionary> configurationDescriptorStoredForm = connectedSystemData.getConfigurationDescriptor();
    String connectedSystemTemplateId = connectedSystemData.getConnectedSystemTemplateId();
    // The stored descriptor is a Dictionary value; this conversion chain turns it into the SDK
    // ConfigurationDescriptor that the request object later exposes.
    ConfigurationDescriptor configurationDescriptor = convert.fromStoredForm()
        .toJavaConfigurationForm()
        .convertConfigurationDescriptor(configurationDescriptorStoredForm);

    Map<String, Object> payload = parsedServletRequest.getPayload();
    // The client API is looked up by the system's template id rather than the connected system id,
    // so a friendly name resolves the same way for every system built from one template.
    ClientApiDescriptor clientApiDescriptor = clientApiRegistryAdapter.getClientApiDescriptor(connectedSystemTemplateId,
        clientApiFriendlyName);
    // A null descriptor means the registry has no client API with this name for the template.
    if (clientApiDescriptor == null) {
      throw ClientApiNotFoundException.createException(clientApiFriendlyName, connectedSystemTemplateId);
    }

    return ClientApiRequestContextImpl.builder()
        .connectedSystemData(connectedSystemData)
        .configurationDescriptor(configurationDescriptor)
        .payload(payload)
        .clientApiDescriptor(clientApiDescriptor)
        .connectedSystemTemplateId(connectedSystemTemplateId)
        .clientApiFriendlyName(clientApiFriendlyName).build();
  }

  /**
   * Only the configuration descriptor and payload reach the SDK request; the connected system data
   * and descriptors stay in the context.
   */
  public ClientApiRequest getClientApiRequest(ClientApiRequestContext capiContext) {
    return ClientApiRequestImpl.builder()
        .configurationDescriptor(capiContext.getConfigurationDescriptor())
        .payload(capiContext.getPayload())
        .build();
  }

  /**
   * Builds a fresh Session from the current service context's locale and time zone, then asks the
   * factory for a child execution context whose OAuth flag comes from the template descriptor.
   */
  public ExecutionContext getExecutionContext(ClientApiRequestContext capiContext) throws CstOAuthTokenServiceException {
    ServiceContext serviceContext = serviceContextProvider.get();
    Session session = new SessionImpl(serviceContext.getLocale(), serviceContext.getTimeZone());
    ConnectedSystemData connectedSystemData = capiContext.getConnectedSystemData();
    ConnectedSystemDescriptor connectedSystemDescriptor = clientApiRegistryAdapter.getConnectedSystemTemplateDescriptor(capiContext.getConnectedSystemTemplateId());
    // The template key is read from the raw stored configuration dictionary under the
    // connectedSystemTemplateKey entry and cast to String; a non-string value there throws
    // ClassCastException.
    String cstKey = (String) connectedSystemData
      .getConfigurationDescriptor()
      .getValue()
      .get("connectedSystemTemplateKey")
      .getValue();

    Optional<ConnectedSystemTemplateDescriptor> connectedSystemTemplateDescriptorOptional = connectedSystemDescriptor.getConnectedTemplateDescriptor(cstKey);
    // When the descriptor has no template for this key, the OAuth flag stays false rather than
    // failing.
    boolean isOauth = false;
    if (connectedSystemTemplateDescriptorOptional.isPresent()) {
      isOauth = connectedSystemTemplateDescriptorOptional.get().isOAuth();
    }
    // The other two boolean arguments are fixed at false for every client API call.
    return executionContextFactory
        .getExecutionContextForConnectedSystemChild(session, connectedSystemData, false, isOauth, false);
  }

}
