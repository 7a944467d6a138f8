/*
 * Binds Mail items into maillist_item rows. MailClickListener and MailDeleteClickListener pass
 * each row's taps to a MailActionListener, reading the adapter's items, listener and deleteMode
 * fields. toggleDeleteMode flips deleteMode, which decides whether each row's delete button shows.
 * A row changes only when getView binds it again.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.api.response.Mail;
import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class MailAdapter extends ItemListAdapter<Mail> {

  private static LayoutInflater inflater;
  final MailActionListener      listener;
  /**
   * False until the first toggleDeleteMode call. getView reads it, and MailDeleteClickListener
   * reads it again when a tap happens.
   */
  boolean                       deleteMode;

  public MailAdapter(GameActivity activity, MailActionListener listener) {
    inflater = LayoutInflater.from(activity);
    this.listener = listener;
  }

  public void toggleDeleteMode() {
    this.deleteMode = !this.deleteMode;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Mail mail = items.get(position);
    MailItemHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.maillist_item, parent, false);
      holder = new MailItemHolder();
      holder.photo = (ImageView) convertView.findViewById(R.id.mail_item_photo);
      holder.noReadMark = (ImageView) convertView
          .findViewById(R.id.mark_noread_mail);
      holder.name = (TextView) convertView.findViewById(R.id.mail_item_name);
      holder.date = (TextView) convertView.findViewById(R.id.mail_item_date);
      holder.detail = (TextView) convertView
          .findViewById(R.id.mail_item_detail);
      holder.deleteButton = (Button) convertView
          .findViewById(R.id.mail_delete);
      convertView.setTag(holder);
    } else {
      holder = (MailItemHolder) convertView.getTag();
    }

    // Attaches a new listener on every bind so that the stored position matches the row the
    // recycled view now shows.
    holder.detail.setOnClickListener(new MailClickListener(this, position));

    holder.name.setText(mail.username);
    holder.date.setText(mail.createtime);
    holder.detail.setText(mail.message, TextView.BufferType.NORMAL);
    holder.photo.setTag(mail.userid + "_" + ImageLoader.imageSize + "_"
        + mail.photo);
    ImageLoader.loadImage(mail.userid, mail.photo, holder.photo);

    // The delete listener is attached only in delete mode. A recycled button may keep an older
    // listener, but that listener acts only if deleteMode is true at tap time.
    if (deleteMode) {
      holder.deleteButton.setVisibility(Button.VISIBLE);
      holder.deleteButton.setOnClickListener(new MailDeleteClickListener(this,
          position));
    } else {
      // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the same in
      // both modes.
      holder.deleteButton.setVisibility(Button.INVISIBLE);
    }

    // Status 0 shows the unread mark, and any other status hides it.
    if (mail.status == 0) {
      holder.noReadMark.setVisibility(View.VISIBLE);
    } else {
      holder.noReadMark.setVisibility(View.INVISIBLE);
    }

    return convertView;
  }
}
