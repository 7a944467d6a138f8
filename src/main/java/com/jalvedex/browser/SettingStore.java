package com.jalvedex.browser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A small SQLite database with a key-value table kv(key, value, life), where life is the second at
 * which the value expires, or -1 for never. A database without a name lives in memory. It opens on
 * first use; close releases it, and the next use opens it again.
 */
public class SettingStore {
	private SQLiteDatabase db;
	private Context context;
	private String dbId;
	private final String name;
	private int scope;

	public SettingStore(String name) {
		this.name = name;
	}

	public static SettingStore openMemoryDatabase() {
		return new SettingStore(null);
	}

	public synchronized void close() {
		if (this.db != null) {
			this.db.close();
			this.db = null;
		}
	}

	/**
	 * A named database opens in the SDK's current context, again after the SDK was initialized
	 * with another one.
	 */
	protected synchronized SQLiteDatabase db() {
		if (this.db != null && this.name != null && this.context != AppContextHolder.getApplicationContext()) {
			close();
		}
		if (this.db == null) {
			this.context = AppContextHolder.getApplicationContext();
			this.db = this.name == null ? SQLiteDatabase.create(null) : this.context.openOrCreateDatabase(this.name, Context.MODE_PRIVATE, null);
			this.db.execSQL("create table if not exists kv (key text primary key, value text, life integer)");
			onOpen(this.db);
		}
		return this.db;
	}

	public int kvInt(String key, int defaultValue) {
		String value = newKV(key);
		return value == null ? defaultValue : StringUtils.intValue(value, defaultValue);
	}

	/**
	 * Keeps the value for life seconds; a negative life keeps it for good.
	 */
	public void kvSave(String key, String value, int life) {
		long expiry = life < 0 ? -1 : System.currentTimeMillis() / 1000 + life;
		update("insert or replace into kv (key, value, life) values (?, ?, ?)", key, value, Long.valueOf(expiry));
	}

	public void kvSaveInt(String key, int value, int life) {
		kvSave(key, String.valueOf(value), life);
	}

	/**
	 * The value under the key; null when there is none or it has expired.
	 */
	public String newKV(String key) {
		Object[][] rows = newQueryResult("select value from kv where key = ? and (life < 0 or life >= ?)",
				new Object[] { key, Long.valueOf(System.currentTimeMillis() / 1000) });
		return rows.length == 0 ? null : (String) rows[0][0];
	}

	/**
	 * The rows of a query, each an array of its column values.
	 */
	public synchronized Object[][] newQueryResult(String sql, Object[] args) {
		String[] selectionArgs = new String[args == null ? 0 : args.length];
		for (int i = 0; i < selectionArgs.length; i++) {
			selectionArgs[i] = String.valueOf(args[i]);
		}
		Cursor cursor = null;
		try {
			cursor = db().rawQuery(sql, selectionArgs);
			Object[][] rows = new Object[cursor.getCount()][];
			for (int r = 0; cursor.moveToNext(); r++) {
				Object[] row = new Object[cursor.getColumnCount()];
				for (int c = 0; c < row.length; c++) {
					switch (cursor.getType(c)) {
					case Cursor.FIELD_TYPE_INTEGER:
						row[c] = Long.valueOf(cursor.getLong(c));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						row[c] = Double.valueOf(cursor.getDouble(c));
						break;
					case Cursor.FIELD_TYPE_NULL:
						break;
					default:
						row[c] = cursor.getString(c);
					}
				}
				rows[r] = row;
			}
			return rows;
		} catch (Exception e) {
			Logger.w(e, "Failed to query %s", sql);
			return new Object[0][];
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Called when the database opens, for subclasses that have tables of their own.
	 */
	protected void onOpen(SQLiteDatabase db) {
	}

	public void setDbId(String dbId) {
		this.dbId = dbId;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	/**
	 * Runs a statement with its arguments; false when it fails.
	 */
	public synchronized boolean update(String sql, Object... args) {
		try {
			db().execSQL(sql, args == null ? new Object[0] : args);
			return true;
		} catch (Exception e) {
			Logger.w(e, "Failed to run %s", sql);
			return false;
		}
	}
}
