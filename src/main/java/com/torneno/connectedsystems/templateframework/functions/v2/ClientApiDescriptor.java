package com.torneno.connectedsystems.templateframework.functions.v2;

import com.appian.connectedsystems.templateframework.sdk.ClientApi;

/**
 * Names the plug-in class that implements one client api.
 */
public class ClientApiDescriptor {
  private final Class<? extends ClientApi> clientApiClass;

  public ClientApiDescriptor(Class<? extends ClientApi> clientApiClass) {
    this.clientApiClass = clientApiClass;
  }

  /**
   * A new instance on every call.
   */
  public ClientApi createInstance() {
    try {
      return clientApiClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create client api " + clientApiClass.getName(), e);
    }
  }
}
