/*
 * Keeps the TwitterSendPopup's count label showing how many of 140 characters remain as the
 * message changes.
 */
package com.velvitix.miniTown.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

final class MessageCounterWatcher implements TextWatcher {
    MessageCounterWatcher(TwitterSendPopup popup) {
        this.popup = popup;
    }

    /**
     * Only onTextChanged does work; the other two callbacks are empty.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
       // At 140 or more characters the count is clamped to 0 instead of going negative; for
       // example, 25 characters give 140 - 25 = 115.
       if (s.toString().length() >= 140) {
          String string = ResourceUtils.getString(this.popup.activity, R.string.msg_count);
          this.popup.countView.setText(String.format(string, 0));
       } else {
          String string = ResourceUtils.getString(this.popup.activity, R.string.msg_count);
          this.popup.countView.setText(String.format(string, 140 - s.length()));
       }
    }

    final TwitterSendPopup popup;
}
