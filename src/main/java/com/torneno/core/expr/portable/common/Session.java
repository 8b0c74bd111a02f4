package com.torneno.core.expr.portable.common;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The locale and time zone that an execution runs in.
 */
public interface Session {

  Locale getLocale();

  TimeZone getTimeZone();
}
