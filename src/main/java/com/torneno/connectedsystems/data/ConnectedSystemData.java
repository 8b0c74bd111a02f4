package com.torneno.connectedsystems.data;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * A connected system: its id, the template it is made from and its stored configuration, whose
 * connectedSystemTemplateKey entry names the template variant.
 */
public class ConnectedSystemData {
  private final Long id;
  private final String connectedSystemTemplateId;
  private final Value<Dictionary> configurationDescriptor;

  public ConnectedSystemData(Long id, String connectedSystemTemplateId, Map<String, Object> configuration) {
    this.id = id;
    this.connectedSystemTemplateId = connectedSystemTemplateId;
    this.configurationDescriptor = new Value<>(new Dictionary(configuration));
  }

  public Long getId() {
    return id;
  }

  public String getConnectedSystemTemplateId() {
    return connectedSystemTemplateId;
  }

  public Value<Dictionary> getConfigurationDescriptor() {
    return configurationDescriptor;
  }
}
