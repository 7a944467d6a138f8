/*
 * Holds the signed-in player's state: the UserDetail row and its Level loaded from persistence,
 * counters and login data kept in preferences, and the session key and login flag held only in
 * memory. Setters change the in-memory row and notify observers with a UserEvent naming what
 * changed. Nothing reaches storage until saveUserAsync or syncPulseAsync runs on a background
 * task. setPoint also walks level thresholds and raises a level event. updateLoginStreak maintains
 * the daily streaks and the lottery flag, and cleans up pending interactions.
 */
package com.velvitix.miniTown.app;

import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.Level;
import com.velvitix.miniTown.data.entity.PendingInteraction;
import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.data.entity.UserDetail;
import com.velvitix.miniTown.exception.PersistenceException;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public final class UserSession extends Observable {

    private APP app;
    /**
     * Package-visible so SaveUserTask and SyncPulseTask write through this same manager.
     */
    PersistanceManager persistence;
    private final Preferences prefs;

    public UserSession(APP app, String prefsName) {
        super();
        this.app = app;
        persistence = this.app.getPersistence();
        prefs = new Preferences(this.app, prefsName, 3);
    }

    /**
     * setChanged must come first, because Observable only delivers notifications while its changed
     * flag is set; the hint tells observers which value moved.
     */
    private void notifyChange(UserEvent hint) {

        setChanged();
        notifyObservers(hint);
    }

    public final int getGem() {
        return userDetail.gem;
    }

    public final int getPop() {
        return userDetail.pop;
    }

    public final int getIsland() {
        return userDetail.island;
    }

    public final float getCashEffect() {
        return userDetail.casheffect;
    }

    public final float getPointEffect() {
        return userDetail.pointeffect;
    }

    public final float getGoodsEffect() {
        return userDetail.goodseffect;
    }

    public final int getCurrentAbilityId() {
        return userDetail.currectAbilityId;
    }

    public final int getCurrentAbilityCharged() {
        return userDetail.currentAbilityCharged;
    }

    /**
     * Null until loadUserDetail assigns it, so any getter or setter that touches it needs that
     * call first. It is package-visible because the save tasks read it on a background thread.
     */
    UserDetail userDetail;
    /**
     * Row matching userDetail.level; setPoint replaces it as each threshold is crossed.
     */
    private Level level;
    private boolean friendsChanged = false;
    private int counter = 0;
    /**
     * Kept only in memory, unlike the email, so each new UserSession starts without it until
     * setServerSeed runs.
     */
    private String sessionKey;
    private boolean loggedIn;
    private int levelUpCount;

    public final int getFarmCount() {
        // These counts live in preferences rather than userDetail, so they do not depend on
        // loadUserDetail having run.
        return prefs.getInt(PreferenceKey.FARM_COUNT.key);
    }

    public final int getBizCount() {
        return prefs.getInt(PreferenceKey.BIZ_COUNT.key);
    }

    public final int getRentCount() {
        return prefs.getInt(PreferenceKey.RENT_COUNT.key);
    }

    public final void clearRenrenLogin() {
        prefs.setBoolean(PreferenceKey.RENREN_LOGINED.key, false);
    }

// =============== Persistence ===============

    public final void saveUserAsync() {
        // The task reads userDetail when it runs, not when this is called, so changes made in
        // between are saved too.
        new SaveUserTask(this).execute(new Void[0]);
    }

    public final void syncPulseAsync() {
        // Besides saving userDetail, this rebuilds its PulseData row; setPoint calls it after each
        // level change.
        new SyncPulseTask(this).execute(new Void[0]);
    }

    public final void loadUserDetail() {
        try {
            // The first UserDetail row is taken as the player, and its level id then selects the
            // Level row. Any exception goes to handleError, leaving the fields after the failing
            // step unset.
            userDetail = persistence.getFirst(UserDetail.class, null, null);
            level = persistence.getFirst(Level.class, "levelid=" + userDetail.level, null);

            // Only the first ability that still has charges becomes current. If none has charges,
            // the stored current ability is left as it is.
            for (Object ability : persistence.getAll(UserAbility.class, null, null,
                    null)) {
                UserAbility userAbility = (UserAbility) ability;
                if (userAbility.charged > 0) {
                    app.userStore.setCurrentAbilityCharged(userAbility.charged);
                    app.userStore.setCurrentAbilityId(userAbility.abilityid);
                    break;
                }

            }
        } catch (Exception e) {
            CommonUtils.handleError(e, null);
        }
    }

    public final void setCashEffect(float casheffect) {
        userDetail.casheffect = casheffect;
    }

    public final void setAccountType(int type) {
        userDetail.accounttype = type;
    }

    /**
     * The account name is the email the server knows the account by, kept in the email preference.
     */
    public final void setAccountName(String accountName) {
        setEmail(accountName);
    }

    public final void setUserDataFlag(boolean flag) {
        prefs.setBoolean(PreferenceKey.USER_DATA.key, flag);
    }

    public final String getAccountName() {
        return getEmail();
    }

    /**
     * The seed that USER_LOGIN returns; later requests send it as their token.
     */
    public final void setServerSeed(String seed) {
        sessionKey = seed;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final int getLevelUpCount() {
        return levelUpCount;
    }

    public final void setLevelUpCount(int levelUpCount) {
        this.levelUpCount = levelUpCount;
    }

    public final void resetCounters() {
        // Farm count is left untouched; only the rent and business counts return to zero.
        setRentCount(0);
        setBizCount(0);
    }

    /**
     * Forgets the previous account's login streaks and lottery days.
     */
    public final void clearState() {
        prefs.removeKey(PreferenceKey.CONSECUTIVE.key);
        prefs.removeKey(PreferenceKey.C_2_N_CONSECUTIVE.key);
        prefs.removeKey(PreferenceKey.SHOWLOTTERY.key);
        prefs.removeKey(PreferenceKey.LASTLOGIN.key);
        prefs.removeKey(PreferenceKey.LASTLOTTERY.key);
    }

    /**
     * The ability type of the active ability while it has charges left, otherwise 0.
     */
    public final int getBuffType() {
        try {
            if (getCurrentAbilityCharged() > 0) {
                // A missing Ability row or a load error also gives 0.
                Ability ability = persistence.Load(Ability.class, getCurrentAbilityId());
                if (ability != null) {
                    return ability.type;
                }
            }
        } catch (PersistenceException e) {
            CommonUtils.handleError(e, null);
        }
        return 0;
    }

    public final void setPointEffect(float pointeffect) {
        userDetail.pointeffect = pointeffect;
    }

    // =================== Setters ===================

    public final void setCash(int cash) {
        // Negative amounts are floored at 0; for example, setCash(-20) stores 0, and observers
        // still get CASH.
        userDetail.cash = Math.max(0, cash);
        notifyChange(UserEvent.CASH);
    }

    public final void setEmail(String email) {
        prefs.setString(PreferenceKey.EMAIL.key, email);
    }

    public final void setGender(boolean ismale) {
        userDetail.gender = ismale;
    }

    public final void markFriendsChanged() {
        // Stays true until clearFriendsChanged, so readers can poll isFriendsChanged after the
        // event.
        friendsChanged = true;
        notifyChange(UserEvent.FRIENDS);
    }


    public final void setGoodsEffect(float goodseffect) {
        userDetail.goodseffect = goodseffect;
    }

    public final void setPoint(int points) {
        // The full total is stored first, so the loop below can subtract thresholds from it.
        userDetail.point = points;
        // ptl is the current level's point threshold; 0 marks a level with no next one, where
        // points are held at 0.
        if (userDetail.ptl != 0 && userDetail.point >= userDetail.ptl) {
            try {
                int nextLevelId = level.levelid;
                // Each pass moves up one level and subtracts that level's threshold. Example:
                // level 3 with ptl 100, level 4 with ptl 120, level 5 with ptl 200, and
                // setPoint(250). The first pass leaves 150 at level 4, the second leaves 30 at
                // level 5, and the loop stops because 30 < 200.
                while (level.ptl != 0 && userDetail.point >= level.ptl) {
                    ++nextLevelId;
                    userDetail.point -= level.ptl;
                    level = persistence.getFirst(Level.class, "levelid=" + nextLevelId, null);
                }
                // Reaching a level whose ptl is 0 stops the walk there and discards the leftover
                // points.
                if (level.ptl == 0) {
                    userDetail.point = 0;
                }

                userDetail.level = level.levelid;
                userDetail.ptl = level.ptl;

                notifyChange(UserEvent.LEVEL);
                app.sendLevelBroadcast(level);
                // A level change is saved straight away instead of waiting for the next
                // saveUserAsync.
                syncPulseAsync();
            } catch (Exception e) {
                CommonUtils.handleError(e, null);
            }
        } else if (userDetail.ptl == 0) {
            userDetail.point = 0;
        }
        // POINTS is sent on every call, after LEVEL when a level was gained.
        notifyChange(UserEvent.POINTS);
    }

    public final void setNickname(String nickName) {
        userDetail.name = nickName;
        notifyChange(UserEvent.NICKNAME);
    }

    public final void clearFriendsChanged() {
        this.friendsChanged = false;
    }

    public final void setPtl(int ptl) {
        // Raises no event and does no level walk; the new threshold is first checked at the next
        // setPoint.
        userDetail.ptl = ptl;
    }

    public final void setPassword(String password) {
        userDetail.password = password;
    }

    public final void notifyPhotoUploaded() {
        notifyChange(UserEvent.UPLOADPHOTO);
    }

    public final void setPhoto(int photo) {
        userDetail.photo = photo;
        notifyChange(UserEvent.PHOTO);
    }

    public final void setGoods(int goods) {
        userDetail.goods = goods;
        // Clamped to between 0 and storage; with storage 500, 620 becomes 500 and -5 becomes 0.
        userDetail.goods = Math.max(0, Math.min(userDetail.goods, userDetail.storage));
        notifyChange(UserEvent.GOODS);
    }

    public final boolean isFriendsChanged() {
        return friendsChanged;
    }

    public final void setStorage(int storage) {
        // Goods are not clamped again here, so a smaller storage only limits goods at the next
        // setGoods.
        userDetail.storage = storage;
        notifyChange(UserEvent.STORAGE);
    }

    public final boolean isUserDataSet() {
        return prefs.getBoolean(PreferenceKey.USER_DATA.key);
    }

    public final int getConsecutiveDays() {
        return prefs.getInt(PreferenceKey.CONSECUTIVE.key);
    }

    public final void setGem(int gem) {
        // Floored at 0 in the same way as cash.
        userDetail.gem = Math.max(0, gem);
        notifyChange(UserEvent.GEM);
    }

    public final int getChristmasConsecutiveDays() {
        return prefs.getInt(PreferenceKey.C_2_N_CONSECUTIVE.key);
    }

    public final void setPop(int pop) {
        userDetail.pop = pop;
        notifyChange(UserEvent.POP);
    }

    public final void setIsland(int island) {
        userDetail.island = island;
    }

    public final boolean isShowLottery() {
        return prefs.getBoolean(PreferenceKey.SHOWLOTTERY.key);
    }

    public final void clearShowLottery() {
        prefs.setBoolean(PreferenceKey.SHOWLOTTERY.key, false);
    }

    public final void setCurrentAbilityId(int currectAbilityId) {
        userDetail.currectAbilityId = currectAbilityId;
    }

    /**
     * Raises the eve event, decides whether the lottery shows, updates both login streaks and
     * prunes pending interactions. Every day comparison uses the offset calendar.
     */
    public final void updateLoginStreak() {
        // today uses the app's offset calendar; calendar is later set to the last login day when
        // one is recorded.
        Calendar today = CommonUtils.getOffsetCalendar(app);
        Calendar calendar = Calendar.getInstance();
        Calendar startChristmas = Calendar.getInstance();
        // Holiday window bounds parsed from fixed timestamps. The checks below use strict before
        // and after, so an instant exactly on a bound falls outside.
        startChristmas.setTime(CommonUtils.parseDateTime("2011-12-25 00:00:00"));
        Calendar endChristmas = Calendar.getInstance();
        endChristmas.setTime(CommonUtils.parseDateTime("2012-01-01 23:59:59"));
        // Calendar months are zero-based, so 11 is the twelfth month; this event fires on that
        // fixed day every year, whatever the window.
        if (today.get(Calendar.MONTH) == 11 && today.get(Calendar.DAY_OF_MONTH) == 24) {
            notifyChange(UserEvent.CHRISTMAS_EVE);
        }
        if (prefs.getString(PreferenceKey.LASTLOTTERY.key) != null) {
            Calendar lotteryDay = Calendar.getInstance();
            lotteryDay.setTime(CommonUtils.parseDateTime(prefs.getString(PreferenceKey.LASTLOTTERY.key)));

            // The lottery shows again only after the day has moved past the last recorded
            // lottery day. With no record it always shows.
            if (dayDifference(today, lotteryDay) <= 0) {
                clearShowLottery();
            } else {
                prefs.setBoolean(PreferenceKey.SHOWLOTTERY.key, true);
            }
        } else {
            prefs.setBoolean(PreferenceKey.SHOWLOTTERY.key, true);
        }

        // The first recorded login starts the main streak at 1, and the holiday streak at 1 only
        // inside the window.
        if (prefs.getString(PreferenceKey.LASTLOGIN.key) == null) {
            prefs.setString(PreferenceKey.LASTLOGIN.key, CommonUtils.formatDateTime(today
                    .getTime()));
            prefs.setInt(PreferenceKey.CONSECUTIVE.key, 1);
            if (today.before(endChristmas) && today.after(startChristmas)) {
                prefs.setInt(PreferenceKey.C_2_N_CONSECUTIVE.key, 1);
            }
        } else {
            calendar.setTime(CommonUtils.parseDateTime(prefs.getString(PreferenceKey.LASTLOGIN.key)));
            // Exactly one calendar day since the last login extends each streak. Any other
            // difference restarts it at 1, and the holiday streak is only touched inside the
            // window.
            if (dayDifference(today, calendar) == 1) {
                prefs.setString(PreferenceKey.LASTLOGIN.key, CommonUtils.formatDateTime(today
                        .getTime()));
                int consecutiveDays = prefs.getInt(PreferenceKey.CONSECUTIVE.key);
                prefs.setInt(PreferenceKey.CONSECUTIVE.key, consecutiveDays + 1);
                if (today.before(endChristmas) && today.after(startChristmas)) {
                    int ccDays = prefs.getInt(PreferenceKey.C_2_N_CONSECUTIVE.key);
                    prefs.setInt(PreferenceKey.C_2_N_CONSECUTIVE.key, ccDays + 1);
                }
            } else {
                prefs.setString(PreferenceKey.LASTLOGIN.key, CommonUtils.formatDateTime(today
                        .getTime()));
                prefs.setInt(PreferenceKey.CONSECUTIVE.key, 1);
                if (today.before(endChristmas) && today.after(startChristmas)) {
                    prefs.setInt(PreferenceKey.C_2_N_CONSECUTIVE.key, 1);
                }
            }
        }

        // When a last login was recorded, calendar still holds that day. Type 1 pending rows are
        // then dropped only when this login comes one day after it.
        if (dayDifference(today, calendar) == 1) {
            try {
                persistence.delete(PendingInteraction.class, "type=1");
            } catch (PersistenceException e) {
                CommonUtils.handleError(e, null);
            }
        }
        // Pending interactions older than two days are removed
        try {
            // Collects ids of rows created more than two days earlier by calendar day. Created on
            // day 10 is removed on day 13 and kept on day 12. Ids build up as "(4,9," and the
            // trailing comma becomes ")" to give "(4,9)".
            String sql = "(";
            List<?> pendings = persistence.getAll(PendingInteraction.class, null, null, null);
            for (Iterator<?> iterator = pendings.iterator(); iterator
                    .hasNext(); ) {
                PendingInteraction pendingInteraction = (PendingInteraction) iterator
                        .next();
                Calendar createDay = Calendar.getInstance();
                createDay.setTime(CommonUtils.parseDateTime(pendingInteraction.createtime));
                if (dayDifference(today, createDay) > 2) {
                    sql += pendingInteraction.id + ",";
                }
            }
            // Nothing is deleted when no row qualified. Only type 2 rows among the collected ids
            // are removed, so old rows of other types stay.
            if (!sql.equals("(") && !sql.equals("()")) {
                sql = sql.substring(0, sql.length() - 1) + ")";
                try {
                    persistence.delete(PendingInteraction.class, "type=2"
                            + " and id in " + sql);
                } catch (PersistenceException e) {
                    CommonUtils.handleError(e, null);
                }
            }
        } catch (Exception e) {
            CommonUtils.handleError(e, app);
        }
    }

    /**
     * Counts calendar days from earlier to later, ignoring time of day. It takes the day-of-year
     * difference and then adds the length of each whole year stepped over. Example: earlier on day
     * 365 of a 365-day year and later on day 1 of the next gives 1 - 365 = -364, then +365 = 1.
     * The result is negative when later is in fact before earlier.
     */
    private static int dayDifference(Calendar later, Calendar earlier) {
        // Works on a clone so the caller's calendar is not moved.
        Calendar day = (Calendar) earlier.clone();
        int diff = later.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
        // Anchoring at day 1 means stepping by whole years never lands on a day the next year
        // lacks, and getActualMaximum measures the year being crossed.
        day.set(Calendar.DAY_OF_YEAR, 1);
        while (day.get(Calendar.YEAR) < later.get(Calendar.YEAR)) {
            diff += day.getActualMaximum(Calendar.DAY_OF_YEAR);
            day.add(Calendar.YEAR, 1);
        }
        // Mirror case for an earlier date in a later year: step back first, then subtract that
        // year's length.
        while (day.get(Calendar.YEAR) > later.get(Calendar.YEAR)) {
            day.add(Calendar.YEAR, -1);
            diff -= day.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return diff;
    }

    public final void setCurrentAbilityCharged(int currentAbilityCharged) {
        // CURRENT_ABILITY is raised here, not in setCurrentAbilityId, so observers see the change
        // once the charge count is set.
        userDetail.currentAbilityCharged = currentAbilityCharged;
        notifyChange(UserEvent.CURRENT_ABILITY);
    }

    public final void recordLotteryDay() {
        // Uses the same offset calendar as the lottery check in updateLoginStreak, so both compare
        // the same notion of today.
        Calendar calendar = CommonUtils.getOffsetCalendar(app);
        prefs.setString(PreferenceKey.LASTLOTTERY.key, CommonUtils.formatDateTime(calendar.getTime()));
    }

    public final void setFarmCount(int farmCount) {
        prefs.setInt(PreferenceKey.FARM_COUNT.key, farmCount);
    }

    public final void notifyConsecutiveLogin() {
        notifyChange(UserEvent.CONSECUTIVE_LOGIN);
    }

    public final void setBizCount(int bizCount) {
        prefs.setInt(PreferenceKey.BIZ_COUNT.key, bizCount);
    }


    public final String getEmail() {
        return prefs.getString(PreferenceKey.EMAIL.key);
    }

    public final void setRentCount(int rentCount) {
        prefs.setInt(PreferenceKey.RENT_COUNT.key, rentCount);
    }

    public final int getCashPoint() {
        return prefs.getInt(PreferenceKey.CASH_POINT.key);
    }

    public final void setCashPoint(int cashPoint) {
        prefs.setInt(PreferenceKey.CASH_POINT.key, cashPoint);
    }

    // === Getters ===

    public final int getUserId() {
        return userDetail.userid;
    }

    public final String getNickname() {
        return userDetail.name;
    }

    public final int getAccountType() {
        return userDetail.accounttype;
    }

    public final int getCash() {
        return userDetail.cash;
    }

    public final Level getLevel() {
        return level;
    }

    public final boolean isGender() {
        return userDetail.gender;
    }

    public final int getPoint() {
        return userDetail.point;
    }

    public final int getPtl() {
        return userDetail.ptl;
    }

    public final int getPhoto() {
        return userDetail.photo;
    }

    public final int getGoods() {
        return userDetail.goods;
    }

    public final int getStorage() {
        return userDetail.storage;
    }

}
