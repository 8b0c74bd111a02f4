/*
 * Checked exception carrying the connected system id that the lookup failed to find.
 */
package com.torneno.clientapi.exceptions;

public class ConnectedSystemNotFoundException extends Exception {

  public ConnectedSystemNotFoundException(Long csId) {
    super("Connected system not found with id " + csId);
  }
}
