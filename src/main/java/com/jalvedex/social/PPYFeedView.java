package com.jalvedex.social;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.Config;
import com.jalvedex.browser.FeedResponseDelegate;
import com.jalvedex.browser.FeedSocialDelegate;
import com.jalvedex.browser.HttpRequest2;
import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.Logger;
import com.jalvedex.browser.ResourceUtils;
import com.jalvedex.browser.SocialManager;
import com.jalvedex.browser.SocialManager2;
import com.jalvedex.view.LazyImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner showing the user's avatar, an unread-news badge and a text switcher that cycles through
 * items fetched from the server. It also acts as the switcher's view factory.
 */
public class PPYFeedView extends FrameLayout implements ViewSwitcher.ViewFactory
{

	

	/**
	 * Read once when the class loads; the switcher shows it until banner items arrive.
	 */
	private static String welcomeText = AppContextHolder.getString("papaya_welcome");

	TextView numberView;

	TextSwitcher textSwitcher;

	private boolean enableRun = true;
	private LazyImageView avaImage = null;
	private int textColor = Color.BLACK;

	private HttpRequest2 request;

	public static	int instanceCount = 0;
	JSONObject[] bannerItems = null;

	private FeedResponseDelegate responseDelegate;

	private FeedSocialDelegate delegate;

	BannerRunnable runThread = null;

	public PPYFeedView(Context context)
	{
		super(context);
		_intBannerView(context, null, 0);
	}

	public PPYFeedView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_intBannerView(context, attrs, 0);
	}

	public PPYFeedView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		_intBannerView(context, attrs, defStyle);
	}

	public LazyImageView getAvaImage()
	{
		return this.avaImage;
	}

	public HttpRequest2 getReq()
	{
		return this.request;
	}

	public TextSwitcher getSw()
	{
		return this.textSwitcher;

	}

	public int getTextColor()
	{
		return this.textColor;
	}

	public boolean isenableRun()
	{
		return this.enableRun;
	}

	/**
	 * Called by the TextSwitcher for each child it needs. The colour is taken from textColor at
	 * creation time, so later changes go through setTextColor.
	 */
	@Override
	public View makeView()
	{
		TextView textView = new TextView(getContext());
		textView.setTextColor(this.textColor);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setLayoutParams(new TextSwitcher.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextSize(11.0F);
		return textView;
	}

	/**
	 * Parses data into the array. If parsing fails, the array passed in is used instead. Element 0
	 * is a header holding "newslen"; the remaining elements are the banner items.
	 */
	public void receivDate(JSONArray array, final String data)
	{

		try
		{
			JSONArray jArray = new JSONArray(data);
			array = jArray;
		}
		catch (Exception e)
		{
			Logger.e(e, "JSONArray error");
		}
		// Null or empty input leaves the current items and badge untouched.
		if ((array == null) || (array.length() == 0))
			return;
		this.bannerItems = null;
		// The header is skipped, so 4 elements give 3 items, with item i taken from element i + 1.
		this.bannerItems = new JSONObject[array.length() - 1];
		Integer newsCount = Integer.valueOf(0);
		for (int i = 0; i < array.length() - 1; i++)
		{
			this.bannerItems[i] = JsonUtils.getJsonObject(array, i + 1);
		}
		try
		{
			// If the header lacks "newslen", the error is logged and the count stays 0.
			newsCount = (Integer) ((JSONObject)array.get(0)).get("newslen");
			Logger.d("number of  bannernews %d", newsCount);
		}
		catch (JSONException e)
		{
			Logger.e(e, "error in jsonarray ");
		}
		// The badge is capped: 12 shows as "9+", 7 shows as "7".
		String number = newsCount.intValue() > 9 ? "9+" : newsCount.toString();
		BannerTextTask task = new BannerTextTask(this, number);
		AppUtils.runInHandlerThread(task);
	}

	public void removeAnimation()
	{
		if (this.textSwitcher == null)
			return;
		this.textSwitcher.setInAnimation(null);
		this.textSwitcher.setOutAnimation(null);
	}

	/**
	 * Posts a BannerRunnable only when there is at least one item.
	 */
	public void runHandle()
	{
		if (this.bannerItems != null && (this.bannerItems == null || this.bannerItems.length != 0))
			AppUtils.post(new BannerRunnable(this));

	}

	public void setAvaImage(LazyImageView avaImage)
	{
		this.avaImage = avaImage;
	}

	/**
	 * Enabling with a switcher present drops any stored runThread and posts a fresh runnable.
	 * Otherwise runThread is just cleared.
	 */
	public void setRunThread(boolean enable)
	{
		setenableRun(enable);
		if ((isenableRun()) && (this.textSwitcher != null))
			if (this.runThread == null)
				runHandle();
			else
			{
				this.runThread = null;
				runHandle();
			}
		else
			this.runThread = null;
	}

	protected void setSw(TextSwitcher textSwitcher)
	{
		this.textSwitcher = textSwitcher;
	}

	/**
	 * Recolours both existing switcher children, because makeView only reads textColor when a
	 * child is created.
	 */
	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
		if (this.textSwitcher != null)
		{
			TextView textView1 = (TextView)this.textSwitcher.getCurrentView();
			((TextView)this.textSwitcher.getNextView()).setTextColor(textColor);
			textView1.setTextColor(textColor);
		}
	}

	/**
	 * The avatar is reloaded only when forced or not yet drawn. Banner news is fetched only when
	 * forced or not yet loaded. Both need a connected session.
	 */
	public void setURL(boolean isForce)
	{
		String icoUrl = null;
		if ((isForce || this.avaImage.getDrawable() == null) && SocialManager2.getInstance().isConnected())
		{
			icoUrl = PPYSocial.getAvatarUrlString(PPYSession.getInstance().getUID());
			this.avaImage.setImageUrl(icoUrl);
		}
		if (isForce || this.bannerItems == null)
		{
			if (SocialManager2.getInstance().isConnected())
			{
				icoUrl = Config.baseUrl + "bannernews?uid=" + PPYSession.getInstance().getUID();
				// One request object is created and then reused for later fetches.
				if (this.request == null)
					this.request = new HttpRequest2(JsonUtils.createURL(icoUrl), false);
				this.request.setDelegate(this.responseDelegate);
				this.request.start(true);
			}
		}
	}

	public void setenableRun(boolean enableRun)
	{
		this.enableRun = enableRun;
	}

	private void _intBannerView(Context context, AttributeSet attrs, int defStyle)	{

		inflate(getContext(), ResourceUtils.layoutID("banner"), this);
		this.avaImage = ((LazyImageView)findViewById(ResourceUtils.id("avaicon")));
		this.numberView = ((TextView)findViewById(ResourceUtils.id("bannumber")));
		this.numberView.setTextSize(12.0F);
		this.numberView.setText("");
		this.numberView.setTextColor(Color.WHITE);
		this.numberView.setTypeface(Typeface.DEFAULT_BOLD);
		// The badge stays hidden until a news count is received.
		this.numberView.setVisibility(View.GONE);
		this.textSwitcher = ((TextSwitcher)findViewById(ResourceUtils.id("bantext")));
		// The factory must be set before setText, because the switcher builds its children from
		// it.
		this.textSwitcher.setFactory(this);
		this.textSwitcher.setText(welcomeText);
		this.textSwitcher.setOnClickListener(new BannerClickListener(this));
		Animation in = AnimationUtils.loadAnimation(getContext(),
                   ResourceUtils.animID( "fade_in"));
		Animation out = AnimationUtils.loadAnimation(getContext(),
                   ResourceUtils.animID( "fade_out"));
		this.textSwitcher.setInAnimation(in);
		this.textSwitcher.setOutAnimation(out);
		this.responseDelegate = new FeedResponseDelegate(this);
		this.delegate = new FeedSocialDelegate(this);
		SocialManager.getInstance().addDelegate(this.delegate, true);
		// Runs last, because the request needs responseDelegate, which is created just above.
		setURL(false);
	}

}
