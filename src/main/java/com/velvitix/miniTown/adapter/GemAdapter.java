/*
 * Binds gem pack rows: a title from a template filled with the gem count, a price converted by
 * PaymentHelper with " papayas" appended, and an icon chosen by row position through GemIcon.
 * While the campaign discount equals 1, the icon index is shifted by 6 so discounted packs get the
 * later icons. Views are cached in a GemViewHolder stored as the row's tag.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.Gem;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.payment.PaymentHelper;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.TextBoldUtils;

public final class GemAdapter extends ItemListAdapter<Gem> {

    private static LayoutInflater inflater;
    private GameActivity activity;

    public GemAdapter(GameActivity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        GemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gem_item, parent, false);
            holder = new GemViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            // Bold is set once at inflate time and carries over when the row is recycled.
            TextBoldUtils.setBold(holder.titleView);
            holder.cashView = (TextView) convertView.findViewById(R.id.cash_text);
            convertView.setTag(holder);
        } else {
            holder = (GemViewHolder) convertView.getTag();
        }

        Gem gem = items.get(index);
        // gemnum 50 replaces {gem} in the template with "50".
        String title = ResourceUtils.getString(activity, R.string.num_gems)
                .replace("{gem}", new StringBuilder(String.valueOf(gem.gemnum)).toString());
        holder.titleView.setText(title);
        String cash = new StringBuilder(String.valueOf(PaymentHelper.toCoinAmount(gem.moneycost))).append(" papayas").toString();
        holder.cashView.setText(cash);
        // discounted gem packs use the icons starting at index 6
        int resId = GemIcon.resourceIdOf(activity.app.campaign.discount == 1 ? index + 6 : index);
        holder.iconView.setImageResource(resId);
        return convertView;
    }
}
