/*
 * Session with a locale and a time zone fixed at construction and returned unchanged by its
 * getters.
 */
package com.torneno.core.expr.portable.common;

import java.util.Locale;
import java.util.TimeZone;

public class SessionImpl implements Session {
  private final Locale locale;
  private final TimeZone timeZone;

  public SessionImpl(Locale locale, TimeZone timeZone) {
    this.locale = locale;
    this.timeZone = timeZone;
  }

  @Override
  public Locale getLocale() {
    return locale;
  }

  @Override
  public TimeZone getTimeZone() {
    return timeZone;
  }
}
