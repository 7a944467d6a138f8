/*
 * Popup announcing a lottery result: the constructor builds and wires the layout at once, and
 * showLottery loads the picture for a type id, sets the text and installs the cancel listener.
 * Because neither touches outside nor the back key can close it, the accept button closes it
 * through cancel(), and that call runs the installed listener.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class LotteryDialog extends Dialog {

	private GameActivity activity;

	private ImageView iconView;
	private TextView descText;
	private Button acceptButton;

	private Bitmap lotteryBitmap;

	public LotteryDialog(GameActivity activity) {
		super(activity, R.style.dialog);
		this.activity = activity;
		setContentView(R.layout.pop_lottery);
		iconView = (ImageView) findViewById(R.id.lotteryicon);
		descText = (TextView) findViewById(R.id.lottery_desc);
		acceptButton = (Button) findViewById(R.id.lottery_accept);
		acceptButton.setOnClickListener(new LotteryAcceptListener(this));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public void showLottery(int typeId, String des,
			DialogInterface.OnCancelListener cancelListener) {
		// The resource name is built as lottery plus the type id; e.g. type 3 asks for
		// ":drawable/lottery3".
		int resId = ResourceUtils.getResourceId(activity, ":drawable/lottery"
				+ typeId);

		lotteryBitmap = ResourceUtils.getBitmap(activity, resId);
		iconView.setImageBitmap(lotteryBitmap);
		descText.setText(des);
		setOnCancelListener(cancelListener);
	}

}
