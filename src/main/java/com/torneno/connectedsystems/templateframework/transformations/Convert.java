/*
 * Turns a connected system's stored configuration into the SDK's configuration descriptor through
 * a chain of small stateless steps. Each step method returns a new object, so conversions share no
 * state.
 */
package com.torneno.connectedsystems.templateframework.transformations;

import com.appian.connectedsystems.templateframework.sdk.configuration.ConfigurationDescriptor;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Value;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts between the forms a connected system's configuration takes, for example
 * convert.fromStoredForm().toJavaConfigurationForm().convertConfigurationDescriptor(stored).
 */
public class Convert {

  public FromStoredForm fromStoredForm() {
    return new FromStoredForm();
  }

  public static class FromStoredForm {

    public ToJavaConfigurationForm toJavaConfigurationForm() {
      return new ToJavaConfigurationForm();
    }
  }

  public static class ToJavaConfigurationForm {

    /**
     * Every stored entry's value is kept under its name.
     */
    public ConfigurationDescriptor convertConfigurationDescriptor(Value<Dictionary> storedForm) {
      Dictionary dictionary = storedForm.getValue();
      // LinkedHashMap keeps the stored map's iteration order in the descriptor.
      Map<String, Object> values = new LinkedHashMap<>();
      for (String name : dictionary.keySet()) {
        // Each value is unwrapped from its Value holder. The names come from keySet, so a name
        // stored with a null value is still copied, and the descriptor has that name with null.
        values.put(name, dictionary.get(name).getValue());
      }
      return new ConfigurationDescriptor(values);
    }
  }
}
