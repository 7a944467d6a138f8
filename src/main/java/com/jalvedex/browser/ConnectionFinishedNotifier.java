/*
 * Holds a finished connection and its listener, and when run reports the connection through
 * connectionFinished on the running thread.
 */
package com.jalvedex.browser;

final class ConnectionFinishedNotifier
  implements Runnable
{
  private Connection.ConnectionListener listener;
  private Connection request;

  ConnectionFinishedNotifier(Connection.ConnectionListener listener, Connection connection)
  {
    this.listener = listener;
    this.request = connection;
  }

  public final void run()
  {
    this.listener.connectionFinished(this.request);
  }
}
