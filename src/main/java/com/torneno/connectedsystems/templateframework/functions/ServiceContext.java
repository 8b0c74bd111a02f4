/*
 * Holds a locale and a time zone, set once in the constructor and only read back afterwards.
 */
package com.torneno.connectedsystems.templateframework.functions;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The locale and time zone of the current caller.
 */
public class ServiceContext {
  private final Locale locale;
  private final TimeZone timeZone;

  public ServiceContext(Locale locale, TimeZone timeZone) {
    this.locale = locale;
    this.timeZone = timeZone;
  }

  public Locale getLocale() {
    return locale;
  }

  public TimeZone getTimeZone() {
    return timeZone;
  }
}
