/*
 * A plain styled dialog that builds its whole content in the constructor and closes through a
 * single button wired to cancel it.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.widget.Button;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class ShopDialog3 extends Dialog {

    private Button closeButton;
    
	public ShopDialog3(GameActivity activity) {
		super(activity, R.style.dialog);
		setContentView(R.layout.pop_finishguide);
		this.closeButton = (Button)this.findViewById(R.id.pop_endguide_close);
		this.closeButton.setOnClickListener(new CloseShopClickListener(this)); 
	}

}
