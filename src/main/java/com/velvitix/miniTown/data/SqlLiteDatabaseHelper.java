/*
 * Creates and rebuilds the SQLite schema for a fixed list of entity classes. For each class a
 * PersistObject supplies the table name, column types, primary and auto-increment keys and
 * defaults. buildColumnDefinitions turns these into a column list, which createTableSql wraps in a
 * CREATE TABLE IF NOT EXISTS statement. SQLiteOpenHelper calls onCreate for a new database file
 * and onUpgrade when the requested version is higher than the stored one, and both end by setting
 * tablesCreated.
 */
package com.velvitix.miniTown.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.BuildingLevel;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.Gem;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.data.entity.Level;
import com.velvitix.miniTown.data.entity.Lottery;
import com.velvitix.miniTown.data.entity.News;
import com.velvitix.miniTown.data.entity.PendingInteraction;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserDetail;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;

import java.util.Iterator;

final class SqlLiteDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Every class here gets its own table, in this array order, on both create and upgrade; an
	 * entity missing from this array gets no table.
	 */
	@SuppressWarnings("rawtypes")
	private Class[] entityClazzes = { Building.class, BuildingLevel.class,
			Decoration.class, Achievement.class, Level.class, Work.class,
			Land.class, Lottery.class, Ability.class, Staff.class, Gem.class,
			UserDetail.class, UserDecoration.class, UserProperty.class,
			UserAchievement.class, UserAbility.class, Friend.class,
			Interaction.class, PulseData.class, PendingInteraction.class, News.class };

	/**
	 * Starts false and becomes true only after onCreate or onUpgrade has run on this instance, so
	 * it stays false when an existing database at the current version is simply opened.
	 */
	public boolean tablesCreated = false;

	public SqlLiteDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * IF NOT EXISTS keeps the statement from failing when the table is already present.
	 */
	private static String createTableSql(PersistObject po) {
		String tableName = po.getTableName();
		String columns = buildColumnDefinitions(po);

		return "Create table IF NOT EXISTS " + tableName + " " + columns + ";";
	}

	/**
	 * Writes one definition per column in the iteration order of the column-type map, inside
	 * parentheses; for example, a primary auto-increment INTEGER id followed by a TEXT name with
	 * default 'x' yields (id INTEGER primary key AUTOINCREMENT,name TEXT DEFAULT 'x'). An empty
	 * map yields ().
	 */
	private static String buildColumnDefinitions(PersistObject po) {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		Iterator<String> iter = po.getColumnTypes().keySet().iterator();

		while (iter.hasNext()) {
			String columnName = iter.next();
			String columnType = po.getColumnTypes().get(columnName);

			sb.append(columnName).append(" ");
			sb.append(columnType);

			boolean pk = po.getPrimaryKey().contains(columnName);
			if (pk) {
				sb.append(" ").append("primary key");
				// AUTOINCREMENT is checked only for primary-key columns, so a non-key column
				// listed as auto-increment gets nothing extra.
				boolean aik = po.getAutoIncrementKey().contains(columnName);
				if (aik) {
					sb.append(" ").append("AUTOINCREMENT");
				}
			}
			if(po.getDefaultValueKey().containsKey(columnName))
			{
				// The default is appended verbatim, so a text default must already carry its SQL
				// quotes.
				sb.append(" ").append("DEFAULT "+po.getDefaultValueKey().get(columnName));
			}

			// A comma is written only when another column follows, so the list never ends with a
			// trailing comma.
			if (iter.hasNext()) {
				sb.append(",");
			}
		}

		sb.append(")");
		return sb.toString();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		for (@SuppressWarnings("rawtypes")
		Class entityClazz : entityClazzes) {
			PersistObject po = new PersistObject(entityClazz);
			String createTableSql = createTableSql(po);
			if (createTableSql.trim().length() > 0) {
				db.execSQL(createTableSql);
			}
		}
		tablesCreated = true;
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		// Drops every entity table and recreates it from scratch
		for (@SuppressWarnings("rawtypes")
		Class entityClazz : entityClazzes) {
			// Drops use the class's simple name as the table name, every drop runs before any
			// table is recreated, and all existing rows are lost.
			db.execSQL("DROP TABLE IF EXISTS " + entityClazz.getSimpleName());
		}

		for (@SuppressWarnings("rawtypes")
		Class entityClazz : entityClazzes) {
			PersistObject po = new PersistObject(entityClazz);
			String createTableSql = createTableSql(po);
			if (createTableSql.trim().length() > 0) {
				db.execSQL(createTableSql);
			}
		}
		tablesCreated = true;
	}
}
