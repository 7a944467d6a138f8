/*
 * Holds a failed connection and its error code, so that running the task later passes both to the
 * listener's connectionFailed callback on whichever thread runs it.
 */
package com.jalvedex.browser;

final class ConnectionFailedNotifier
  implements Runnable
{
  private int errorCode;
  private Connection.ConnectionListener listener;
  private Connection request;

  ConnectionFailedNotifier(Connection.ConnectionListener listener, Connection connection, int errorCode)
  {
    this.listener = listener;
    this.request = connection;
    this.errorCode = errorCode;
  }

  public final void run()
  {
    this.listener.connectionFailed(this.request, this.errorCode);
  }
}
