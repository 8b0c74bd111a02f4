/*
 * Stand-in for the OAuth token service, a sign-in service that is not rebuilt here: it holds the
 * access tokens that the application context gives it.
 */
package com.torneno.connectedsystems.oauth;

import com.torneno.connectedsystems.contracts.CstOAuthTokenServiceException;

import java.util.Map;

public class CstOAuthTokenService {
  private final Map<Long, String> accessTokensByConnectedSystemId;

  public CstOAuthTokenService(Map<Long, String> accessTokensByConnectedSystemId) {
    this.accessTokensByConnectedSystemId = accessTokensByConnectedSystemId;
  }

  public String getAccessToken(Long connectedSystemId) throws CstOAuthTokenServiceException {
    String accessToken = accessTokensByConnectedSystemId.get(connectedSystemId);
    if (accessToken == null) {
      throw new CstOAuthTokenServiceException(CstOAuthTokenServiceException.ErrorCode.TOKEN_NOT_FOUND,
          "No access token for connected system " + connectedSystemId);
    }
    return accessToken;
  }
}
