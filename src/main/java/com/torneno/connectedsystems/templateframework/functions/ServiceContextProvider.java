package com.torneno.connectedsystems.templateframework.functions;

import java.util.Locale;
import java.util.TimeZone;

/**
 * No user signs in to this program, so the service context is the server's default locale and
 * time zone.
 */
public class ServiceContextProvider {

  public ServiceContext get() {
    return new ServiceContext(Locale.getDefault(), TimeZone.getDefault());
  }
}
