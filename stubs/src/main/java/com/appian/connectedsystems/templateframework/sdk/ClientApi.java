/*
 * Stand-in for the connected-systems SDK, which is published only by its maker and is not fetched
 * here: just the members that this program calls.
 */
package com.appian.connectedsystems.templateframework.sdk;

/**
 * One client api of a connected system plug-in.
 */
public interface ClientApi {

  ClientApiResponse execute(ClientApiRequest request, ExecutionContext executionContext);
}
