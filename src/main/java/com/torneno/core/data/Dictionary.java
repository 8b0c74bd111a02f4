package com.torneno.core.data;

import com.torneno.core.expr.portable.Value;

import java.util.Map;
import java.util.Set;

/**
 * Named values in their stored form. An absent name gives a value holding null.
 */
public class Dictionary {
  private final Map<String, Object> entries;

  public Dictionary(Map<String, Object> entries) {
    this.entries = entries;
  }

  public Value<Object> get(String name) {
    return new Value<>(entries.get(name));
  }

  public Set<String> keySet() {
    return entries.keySet();
  }
}
