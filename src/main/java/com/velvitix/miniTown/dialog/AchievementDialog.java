/*
 * Shows a pop-up for one unlocked achievement. The constructor inflates the layout, looks up the
 * reward, name, icon and button views once, and wires the close button and the two share buttons.
 * showAchievement then fills those views from an Achievement. The achievement is kept in a
 * package-visible field so the share click listeners, which receive the dialog itself, can read
 * it. The coin, XP and gem rows are each shown only when their amount is nonzero.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.twitter.TwitterManager;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.LinkedList;

public final class AchievementDialog extends Dialog {
    public AchievementDialog(GameActivity param) {
        super(param, R.style.dialog);
        this.activity = param;
        this.achievements = new LinkedList();
        // setContentView must come before every findViewById call below, which would otherwise
        // return null.
        setContentView(R.layout.pop_achievement);
        this.activity = param;
        this.twitterShare = new TwitterManager(this.activity);
        this.coinText = (TextView) findViewById(R.id.achievement_add_coin);
        this.xpText = (TextView) findViewById(R.id.achievement_add_xp);
        this.gemText = (TextView) findViewById(R.id.achievement_add_gem);
        this.iconView = (ImageView) findViewById(R.id.achievement_icon);
        this.nameText = (TextView) findViewById(R.id.achievement_name);
        this.closeButton = (Button) findViewById(R.id.pop_achievement_close);
        this.renrenButton = (Button) findViewById(R.id.achievement_renren);
        this.sinaButton = (Button) findViewById(R.id.achievement_sina);
        this.sinaButton.setBackgroundResource(R.drawable.twitter);
        this.renrenButton.setBackgroundResource(R.drawable.facebook);
        this.closeButton.setOnClickListener(new CancelClickListener(this));
        this.sinaButton.setOnClickListener(new ShareAchievementClickListener(this));
        this.activity.facebookService.setShareButton(this.renrenButton);
        this.renrenButton.setOnClickListener(new ShareAchievementClickListener2(this));
    }

    GameActivity activity;
    private Button closeButton;
    Achievement achievement;
    private TextView coinText;
    private TextView xpText;
    private TextView gemText;
    private ImageView iconView;
    private TextView nameText;
    TwitterManager twitterShare;
    private Button renrenButton;

    /**
     * Each reward text is set to a plus sign and the amount, e.g. cash 50 gives "+50", and its
     * view becomes VISIBLE. A zero amount uses GONE, so the row takes no space.
     */
    public final void showAchievement(Achievement achievement) {
        this.achievement = achievement;
        if (achievement.cash != 0) {
            this.coinText.setText("+" + achievement.cash);
            this.coinText.setVisibility(View.VISIBLE);
        } else {
            this.coinText.setVisibility(View.GONE);
        }
        if (achievement.point != 0) {
            this.xpText.setText("+" + achievement.point);
            this.xpText.setVisibility(View.VISIBLE);
        } else {
            this.xpText.setVisibility(View.GONE);
        }
        if (achievement.gem != 0) {
            this.gemText.setText("+" + achievement.gem);
            this.gemText.setVisibility(View.VISIBLE);
        } else {
            this.gemText.setVisibility(View.GONE);
        }
        // The name string and icon drawable are found by resource names built from achievementid;
        // for id 7 these are achieve_name_7 and ach_7.
        int j = ResourceUtils.getIdentifier(this.activity, ":string/achieve_name_" + this.achievement.achievementid);
        this.nameText.setText(j);
        j = ResourceUtils.getIdentifier(this.activity, ":drawable/ach_" + achievement.achievementid);
        this.iconView.setImageResource(j);
    }

    public LinkedList<Achievement> achievements;
    private Button sinaButton;
}
