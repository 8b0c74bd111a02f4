/*
 * Immutable holder of one value of any type, which may be null.
 */
package com.torneno.core.expr.portable;

/**
 * One stored value.
 */
public class Value<T> {
  private final T value;

  public Value(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
