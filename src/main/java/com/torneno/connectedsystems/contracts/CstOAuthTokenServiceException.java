package com.torneno.connectedsystems.contracts;

/**
 * Thrown when the OAuth token service cannot give a connected system's access token. Callers
 * report only the code's name.
 */
public class CstOAuthTokenServiceException extends Exception {

  public enum ErrorCode {
    TOKEN_NOT_FOUND
  }

  private final ErrorCode code;

  public CstOAuthTokenServiceException(ErrorCode code, String message) {
    super(message);
    this.code = code;
  }

  public ErrorCode getCode() {
    return code;
  }
}
