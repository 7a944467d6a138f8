/*
 * Passes a tap on a mail row's text to the adapter's listener, looking up the Mail at the stored
 * position when the tap happens.
 */
package com.velvitix.miniTown.adapter;

import android.view.View;

final class MailClickListener implements View.OnClickListener {
  final MailAdapter adapter;
  private final int position;

  MailClickListener(MailAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onMailClick(adapter.items.get(position));
  }
}
