/*
 * Stand-in for the connected-systems SDK, which is published only by its maker and is not fetched
 * here: just the members that this program calls.
 */
package com.appian.connectedsystems.templateframework.sdk;

import java.util.Locale;
import java.util.TimeZone;

/**
 * What a client api runs with: a locale, a time zone and, for OAuth, an access token (else null).
 */
public class ExecutionContext {
  private final Locale locale;
  private final TimeZone timeZone;
  private final String accessToken;

  public ExecutionContext(Locale locale, TimeZone timeZone, String accessToken) {
    this.locale = locale;
    this.timeZone = timeZone;
    this.accessToken = accessToken;
  }

  public Locale getLocale() {
    return locale;
  }

  public TimeZone getTimeZone() {
    return timeZone;
  }

  public String getAccessToken() {
    return accessToken;
  }
}
