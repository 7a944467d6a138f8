/*
 * Binds Interaction items into pop_interaction_item rows and reuses child views through an
 * InteractionHolder kept in each row's tag. The icon and label come from ranges of
 * interaction.type. The sender's name and photo come from interaction.info, and ImageLoader
 * fetches the photo.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class InteractionAdapter extends ItemListAdapter<Interaction> {

  private static LayoutInflater inflater;
  private GameActivity         activity;

  public InteractionAdapter(GameActivity activity) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    InteractionHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.pop_interaction_item, parent,
          false);
      holder = new InteractionHolder();
      holder.icon = (ImageView) convertView
          .findViewById(R.id.interaction_icon);
      holder.name = (TextView) convertView.findViewById(R.id.interaction_name);
      holder.fromName = (TextView) convertView
          .findViewById(R.id.interaction_fromname);
      holder.fromIcon = (ImageView) convertView
          .findViewById(R.id.interaction_from_icon);
      convertView.setTag(holder);
    } else {
      holder = (InteractionHolder) convertView.getTag();
    }

    Interaction interaction = items.get(position);
    // Types 1 and 2 show the invitation icon with the friend request text, and type 3 shows the
    // help icon and text. Types 4 to 11 show trade and types 12 to 20 show hire, so type 7, for
    // example, gets the trade icon. Any other value matches no case and sets neither the icon nor
    // the label.
    switch (interaction.type) {
      case 1:
      case 2:
        holder.icon.setImageBitmap(ResourceUtils.getBitmap(activity, R.drawable.icon_invitation));
        holder.name.setText(activity.getResources().getString(
            R.string.friendrequest));
        break;
      case 3:
        holder.icon.setImageBitmap(ResourceUtils.getBitmap(activity, R.drawable.icon_magic));
        holder.name.setText(activity.getResources().getString(
            R.string.interacrion_help));
        break;
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
        holder.icon.setImageBitmap(ResourceUtils.getBitmap(activity, R.drawable.icon_trade));
        holder.name.setText(activity.getResources().getString(R.string.trade));
        break;
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
        holder.icon.setImageBitmap(ResourceUtils.getBitmap(activity, R.drawable.icon_hire));
        holder.name.setText(activity.getResources().getString(R.string.hire));
        break;
    }

    holder.fromName.setText(interaction.info.name);
    // The tag joins the user id, ImageLoader.imageSize and the photo version with underscores. For
    // example, user 42 with photover 3 gives "42_<imageSize>_3". The tag is set before loadImage
    // runs on the same view.
    holder.fromIcon.setTag(interaction.info.userid
        + "_" + ImageLoader.imageSize + "_" + interaction.info.photover);
    ImageLoader.loadImage(interaction.info.userid, interaction.info.photover,
        holder.fromIcon);
    return convertView;
  }

}
