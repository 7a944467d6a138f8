package com.jalvedex.browser;

import android.database.sqlite.SQLiteDatabase;

import com.jalvedex.social.PPYLocalScore;

import java.util.ArrayList;
import java.util.List;

/**
 * The scores of one board kept on the device, for the local leaderboard.
 */
public class ScoreDatabase extends SettingStore {
	public ScoreDatabase(String name) {
		super(name);
	}

	public void addScore(int score) {
		update("insert into scores (score, time) values (?, ?)", Integer.valueOf(score), Long.valueOf(System.currentTimeMillis() / 1000));
	}

	/**
	 * The best scores first: type 1 of the last day, type 2 of the last week, any other type of all
	 * time.
	 */
	public List<PPYLocalScore> listScores(int type) {
		long since = type == 1 ? 86400 : type == 2 ? 7 * 86400 : -1;
		since = since < 0 ? 0 : System.currentTimeMillis() / 1000 - since;
		Object[][] rows = newQueryResult("select score, time from scores where time >= ? order by score desc, time desc limit 50",
				new Object[] { Long.valueOf(since) });
		List<PPYLocalScore> scores = new ArrayList<PPYLocalScore>(rows.length);
		for (Object[] row : rows) {
			scores.add(new PPYLocalScore(((Long) row[0]).intValue(), ((Long) row[1]).longValue()));
		}
		return scores;
	}

	@Override
	protected void onOpen(SQLiteDatabase db) {
		db.execSQL("create table if not exists scores (score integer, time integer)");
	}
}
