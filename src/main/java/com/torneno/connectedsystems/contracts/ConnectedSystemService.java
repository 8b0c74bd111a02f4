package com.torneno.connectedsystems.contracts;

import com.torneno.connectedsystems.data.ConnectedSystemData;

import java.util.Optional;

/**
 * Looks up the connected systems that client api calls run against.
 */
public interface ConnectedSystemService {

  Optional<ConnectedSystemData> getConnectedSystemById(Long id);
}
