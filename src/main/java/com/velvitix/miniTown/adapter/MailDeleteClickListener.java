/*
 * Passes a delete tap, with the stored row position, to the adapter's listener, but only while the
 * adapter is in delete mode when the tap happens.
 */
package com.velvitix.miniTown.adapter;

import android.view.View;

final class MailDeleteClickListener implements View.OnClickListener {
  final MailAdapter adapter;
  private final int position;

  MailDeleteClickListener(MailAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (adapter.deleteMode) {
      adapter.listener.onDeleteClick(position);
    }
  }
}
