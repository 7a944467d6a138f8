/*
 * Holds an IM account's type, name and password unchanged until run, then passes them to the
 * current session's addIMAccount.
 */
package com.jalvedex.browser;

final class AddIMAccountTask implements Runnable {
  private int accountType;
  private String accountName;
  private String accountPassword;

  AddIMAccountTask(int accountType, String accountName, String accountPassword) {
    this.accountType = accountType;
    this.accountName = accountName;
    this.accountPassword = accountPassword;
  }

  public final void run() {
    AppContextHolder.getSession().addIMAccount(this.accountType, this.accountName, this.accountPassword);
  }
}
