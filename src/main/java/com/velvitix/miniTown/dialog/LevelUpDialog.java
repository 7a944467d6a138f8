/*
 * Level-up popup. The constructor inflates the layout, finds its views and wires the close,
 * Facebook and Twitter buttons to listeners that read this dialog's activity and twitterService
 * fields. refresh puts the current level id into the congratulation text and loads that level's
 * unlocked ids into the horizontal list.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.UpgradeAdapter;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.view.HorizontalListView;

import java.util.ArrayList;

public final class LevelUpDialog extends Dialog {
	public LevelUpDialog(GameActivity activity){
		super(activity,R.style.dialog );
		// The back key cannot close it; the close and share listeners call cancel themselves.
		this.setCancelable(false);
		this.setContentView(R.layout.pop_upgrade);
		this.activity = activity;
        gameState = this.activity.app.userStore;
		twitterService = new com.velvitix.miniTown.service.twitter.TwitterManager(activity);
		
		unlockList = (HorizontalListView)findViewById(R.id.unlockslist);
		renrenButton = (Button)findViewById(R.id.upgrade_renren);
		sinaButton = (Button)findViewById(R.id.upgrade_sina);
		infoView = (TextView)findViewById(R.id.upgrade_info);
		sinaButton.setBackgroundResource(R.drawable.twitter);
		renrenButton.setBackgroundResource(R.drawable.facebook);
		closeButton = (Button)findViewById(R.id.pop_upgrade_close);
		closeButton.setOnClickListener(new CloseLevelUpListener(this));
		this.activity.facebookService.setShareButton(renrenButton);
		renrenButton.setOnClickListener(new FacebookShareClickListener(this));
		sinaButton.setOnClickListener(new TwitterShareClickListener(this));
		unlockAdapter = new UpgradeAdapter(this.activity);
	}

	public final void refresh(){
		// gameState is the same app.userStore object that is read again below for the unlock list.
		int levelid = gameState.getLevel().levelid;
		String info = activity.getResources().getString(R.string.congratulation_upgrade);
		// For example, level 5 turns '{level}' into '5'.
		info = info.replace("{level}", levelid + "");
		infoView.setText(info);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		String levels = activity.app.userStore.getLevel().unlock;
		// The level's unlock field is a list of ids separated by ';'. For example, "3;7;12" gives
		// [3, 7, 12]. Empty parts are skipped; any other non-numeric part throws NumberFormatException.
		String[] strs = levels.split(";");
		for(String s:strs){
			if(s.length() == 0) continue;
			ids.add(Integer.parseInt(s));
		}
		// With no ids the adapter is given null rather than an empty list.
		if(ids.size() != 0){
			unlockAdapter.setItems(ids);
		} else {
			unlockAdapter.setItems(null);
		}
		// The adapter is set again on each refresh after its items change.
		unlockList.setAdapter(unlockAdapter);
	}

	com.velvitix.miniTown.service.twitter.TwitterManager twitterService;
	GameActivity activity;
	private com.velvitix.miniTown.app.UserSession gameState;
	private HorizontalListView unlockList;
	private UpgradeAdapter unlockAdapter;
	private TextView infoView;
	private Button sinaButton;
	private Button renrenButton;
	private Button closeButton;

}
