/*
 * Popup showing a title and body text: setInfo writes into the two text views that initView finds
 * in the shop info layout, so initView must run first.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class ShopInfoDialog extends BasePopupDialog{
    private TextView titleText;
    private TextView infoText; 
    
    public ShopInfoDialog(GameActivity activity) {
        super(activity, true);
    }
    
    public void setInfo(String title, String info) {
        titleText.setText(title);
        infoText.setText(info);
    }

    @Override
    public void initView() {
        View shopInfo = LayoutInflater.from(activity).inflate(R.layout.pop_shopinfo, getContentLayout());
        titleText = (TextView)shopInfo.findViewById(R.id.title);
        infoText = (TextView)shopInfo.findViewById(R.id.info);
        
    }

}
