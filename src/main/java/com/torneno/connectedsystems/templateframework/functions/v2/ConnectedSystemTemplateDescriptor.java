package com.torneno.connectedsystems.templateframework.functions.v2;

/**
 * One variant of a connected system template.
 */
public class ConnectedSystemTemplateDescriptor {
  private final boolean oAuth;

  public ConnectedSystemTemplateDescriptor(boolean oAuth) {
    this.oAuth = oAuth;
  }

  public boolean isOAuth() {
    return oAuth;
  }
}
