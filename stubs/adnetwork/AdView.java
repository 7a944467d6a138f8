package adnetwork;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad networks (tapjoy, adsense, flurry, admob) whose banners AdWrapperView
 * hosts: a plain banner view that names its network. It fetches and shows no ads.
 */
public class AdView extends TextView {

	public AdView(Context context, String network) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xffffe082);
		setTextColor(0xff000000);
		setText("Ad: " + network);
	}
}
