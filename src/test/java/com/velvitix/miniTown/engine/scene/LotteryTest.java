package com.velvitix.miniTown.engine.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.app.UserSession;
import com.velvitix.miniTown.data.entity.Lottery;
import com.velvitix.miniTown.dialog.TownPlay;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lottery wheel behind the gift button, its prize dialog and the prize. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Test
    public void spinsTheWheelAndGetsThePrizeShown() {
        GameActivity activity = TownPlay.startPastTutorial();
        OverlayScene wheel = activity.overlayScene;
        UserSession player = activity.app.userStore;
        // the game starts on the last day of a year
        activity.app.setServerTime("2025-12-31 12:00:00");
        player.updateLoginStreak();
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.giftButton, false));
        assertTrue(activity.m().c() == wheel);
        GameHost.runUntil(() -> activity.sceneCamera.o() == 1, 5000);
        SpinButtonSprite spin = GameHost.find(wheel, SpinButtonSprite.class).get(0);
        // the wheel's screen names each prize by what the catalogue's lottery in its place gives
        for (int i = 0; i < wheel.prizeLabels.size(); i++) {
            Lottery l = wheel.lotteries.get(i);
            String gives = l.cash > 0 ? l.cash + " coins" : l.point > 0 ? l.point + " XP" : l.gem > 0 ? l.gem + " gem"
                    : l.goods > 0 ? l.goods + " goods" : l.lotteryid == 70006 ? "Withered fields revived" : "Abilities recharged";
            assertEquals(gives, wheel.prizeLabels.get(i).getText().toString());
        }
        // the day's first start offers a free spin only from the next start on; a spin again costs a gem
        LotteryState offered = wheel.state;
        int gem = player.getGem();
        assertTrue(GameHost.tap(activity, spin, true));
        assertEquals(LotteryState.STOPLOTTERY, wheel.state);
        assertEquals(offered == LotteryState.GEMLOTTERY ? gem - 1 : gem, player.getGem());
        GameHost.run(1000);
        assertTrue(GameHost.tap(activity, spin, true));
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.lotteryDialog), 10000));

        int prize = wheel.prizeOrder[wheel.resultIndex - 1];
        assertEquals(wheel.prizeNames[prize - 1],
                ((TextView) activity.dialogManager.lotteryDialog.findViewById(R.id.lottery_desc)).getText().toString());
        Lottery reward = wheel.lotteries.get(prize - 1);
        int cash = player.getCash(), point = player.getPoint(), goods = player.getGoods();
        gem = player.getGem();
        activity.dialogManager.lotteryDialog.findViewById(R.id.lottery_accept).performClick();
        GameHost.run(200);
        assertEquals(cash + reward.cash, player.getCash());
        assertEquals(point + reward.point, player.getPoint());
        assertEquals(gem + reward.gem, player.getGem());
        assertEquals(Math.min(goods + reward.goods, player.getStorage()), player.getGoods());
        assertFalse(player.isShowLottery());
        assertEquals(LotteryState.GEMLOTTERY, wheel.state);

        // the next start, on the new year's first day, offers the wheel again and extends the login streak
        activity.app.setServerTime("2026-01-01 12:00:00");
        player.updateLoginStreak();
        assertTrue(player.isShowLottery());
        assertEquals(2, player.getConsecutiveDays());
    }
}
