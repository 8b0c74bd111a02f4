/*
 * Stand-in for the connected-systems SDK, which is published only by its maker and is not fetched
 * here: just the members that this program calls.
 */
package com.appian.connectedsystems.templateframework.sdk.configuration;

import java.util.Map;

/**
 * A connected system's configuration values by name.
 */
public class ConfigurationDescriptor {
  private final Map<String, Object> values;

  public ConfigurationDescriptor(Map<String, Object> values) {
    this.values = values;
  }

  public Object getValue(String name) {
    return values.get(name);
  }
}
