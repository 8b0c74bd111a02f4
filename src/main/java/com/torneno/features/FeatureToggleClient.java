package com.torneno.features;

import java.util.Set;

/**
 * A feature is enabled when the settings list its name.
 */
public class FeatureToggleClient {
  private final Set<String> enabledFeatures;

  public FeatureToggleClient(Set<String> enabledFeatures) {
    this.enabledFeatures = enabledFeatures;
  }

  public boolean isFeatureEnabled(String featureName) {
    return enabledFeatures.contains(featureName);
  }
}
