/*
 * Answers connected-system lookups from a list fixed at construction, scanning it for the first
 * entry whose id equals the one asked for.
 */
package com.torneno.connectedsystems.impl;

import com.torneno.connectedsystems.contracts.ConnectedSystemService;
import com.torneno.connectedsystems.data.ConnectedSystemData;

import java.util.List;
import java.util.Optional;

/**
 * Holds the connected systems that the application context defines.
 */
public class ConnectedSystemServiceImpl implements ConnectedSystemService {
  private final List<ConnectedSystemData> connectedSystems;

  public ConnectedSystemServiceImpl(List<ConnectedSystemData> connectedSystems) {
    this.connectedSystems = connectedSystems;
  }

  @Override
  public Optional<ConnectedSystemData> getConnectedSystemById(Long id) {
    // A null id finds nothing, since equals(null) is false; when ids repeat, the earlier entry in
    // the list wins.
    return connectedSystems.stream().filter(cs -> cs.getId().equals(id)).findFirst();
  }
}
