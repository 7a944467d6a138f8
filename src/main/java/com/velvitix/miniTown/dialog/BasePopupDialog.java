/*
 * Base for the game's popups: it loads the shared pop_base frame, lets each subclass build its
 * content inside it through initView, and then adds a 25 dp square close button at the top right.
 * The constructor calls initView before any subclass constructor body or field initializer runs.
 * Subclass fields assigned in initView must therefore have no initializer, or the initializer
 * would overwrite them afterwards.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;

public abstract class BasePopupDialog extends Dialog {
	public GameActivity activity;
	private RelativeLayout baseLayout;
	ActionCallback callback;

	private Button closeButton;

	public BasePopupDialog(GameActivity activity, boolean cancellable) {
		this(activity, cancellable, null);
	}

	public BasePopupDialog(GameActivity activity, boolean cancellable,
			ActionCallback callback) {
		super(activity, R.style.dialog);
		this.activity = activity;
		this.callback = callback;
		this.setContentView(R.layout.pop_base);
		this.baseLayout = (RelativeLayout) this.findViewById(R.id.popup_base);

		this.setCancelable(cancellable);

		// Runs while the subclass is still being constructed, so it may only use fields set by
		// this constructor, such as activity.
		this.initView();
		
        // close button in the top right corner of the popup
        closeButton = new Button(activity);
        closeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.close));
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(activity, 25), CommonUtils.dpToPx(activity, 25));
        contentLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ((RelativeLayout)baseLayout.getChildAt(0)).addView(closeButton, contentLp);

        closeButton.setOnClickListener(new CloseClickListener(this));

	}

	public abstract void initView();

	public final ViewGroup getContentLayout() {
		return (ViewGroup) baseLayout;
	}
}
