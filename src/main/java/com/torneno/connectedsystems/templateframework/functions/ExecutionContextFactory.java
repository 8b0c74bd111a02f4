package com.torneno.connectedsystems.templateframework.functions;

import com.appian.connectedsystems.templateframework.sdk.ExecutionContext;
import com.torneno.connectedsystems.contracts.CstOAuthTokenServiceException;
import com.torneno.connectedsystems.data.ConnectedSystemData;
import com.torneno.connectedsystems.oauth.CstOAuthTokenService;
import com.torneno.core.expr.portable.common.Session;

public class ExecutionContextFactory {
  private final CstOAuthTokenService oAuthTokenService;

  public ExecutionContextFactory(CstOAuthTokenService oAuthTokenService) {
    this.oAuthTokenService = oAuthTokenService;
  }

  /**
   * The context has the session's locale and time zone and, for an OAuth template, the connected
   * system's access token. The first and last flags have no behaviour here; the only caller
   * passes false for both.
   */
  public ExecutionContext getExecutionContextForConnectedSystemChild(
      Session session, ConnectedSystemData connectedSystemData, boolean firstFlag, boolean isOAuth, boolean lastFlag)
      throws CstOAuthTokenServiceException {
    String accessToken = isOAuth ? oAuthTokenService.getAccessToken(connectedSystemData.getId()) : null;
    return new ExecutionContext(session.getLocale(), session.getTimeZone(), accessToken);
  }
}
