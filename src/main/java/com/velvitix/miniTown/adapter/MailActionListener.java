/*
 * Receives taps on mail rows: either the tapped Mail or a list position to delete.
 */
package com.velvitix.miniTown.adapter;

import com.velvitix.miniTown.api.response.Mail;

public interface MailActionListener {
  void onMailClick(Mail mail);

  void onDeleteClick(int position);
}
