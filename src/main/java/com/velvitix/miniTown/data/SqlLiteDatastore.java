/*
 * Maps entity objects to SQLite rows. Each entity-based call builds a new PersistObject from the
 * class. openDatastore must run first, since it sets the db field that every operation uses.
 * Writes turn public fields into ContentValues through toValues, and reads turn each row into a
 * new instance through read and readValue. The single-entity calls load, update and delete build
 * their WHERE from the @RuntimeTag columns and fail with PersistenceException when a class has
 * none.
 */
package com.velvitix.miniTown.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.velvitix.miniTown.exception.PersistenceException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores entity objects in SQLite, one table per entity class as PersistObject describes it. Rows
 * are read back into new instances field by field; values in new SQL go in as parameters.
 */
public class SqlLiteDatastore {

	private final SqlLiteDatabaseHelper helper;
	private SQLiteDatabase db;

	public SqlLiteDatastore(Context context, String dbName, int version) {
		helper = new SqlLiteDatabaseHelper(context, dbName, new APCursorFactory(), version);
	}

	/**
	 * Opening runs the helper's onCreate or onUpgrade when the file is new or older.
	 */
	public void openDatastore() {
		db = helper.getWritableDatabase();
	}

	public void closeDatastore() {
		// Closes the database the helper opened; db still points at it, so openDatastore must run
		// again before any further call.
		helper.close();
	}

	public boolean isTruncated() {
		return helper.tablesCreated;
	}

	public void create(Object entity) {
		PersistObject po = new PersistObject(entity.getClass());
		try {
			// toValues runs inside the try, so its own PersistenceException is wrapped once more
			// under a "create" message, as is any SQLException from insertOrThrow.
			db.insertOrThrow(po.getTableName(), null, toValues(po, entity, true));
		} catch (Exception e) {
			throw new PersistenceException("create " + po.getTableName(), e);
		}
	}

	public void createBatch(List<?> entities) {
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				create(entity);
			}
			// Reached only when every create succeeded; if one throws, endTransaction rolls back
			// every row of the batch and the exception goes on to the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public int delete(Class<?> clazz, String whereClause) {
		// A null whereClause deletes every row of the table; the result is the number of rows
		// deleted.
		return db.delete(clazz.getSimpleName(), whereClause, null);
	}

	public int delete(Object entity) {
		PersistObject po = new PersistObject(entity.getClass());
		return db.delete(po.getTableName(), keyClause(po), keyValues(po, entity));
	}

	public int update(Object entity) {
		PersistObject po = new PersistObject(entity.getClass());
		// Unlike an insert, the AUTOINCREMENT columns are written too, so the key columns are set
		// to the values they already hold.
		return db.update(po.getTableName(), toValues(po, entity, false), keyClause(po),
				keyValues(po, entity));
	}

	public int update(Class<?> clazz, ContentValues values, String whereClause) {
		return db.update(clazz.getSimpleName(), values, whereClause, null);
	}

	public <T> T load(Class<T> clazz, int id) {
		PersistObject po = new PersistObject(clazz);
		// The one id is bound against keyClause's WHERE, and the limit "1" returns at most one
		// row; no row gives null.
		List<T> list = read(clazz, po, db.query(po.getTableName(), null, keyClause(po),
				new String[] { String.valueOf(id) }, null, null, null, "1"));
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> getAll(Class<T> clazz, String selection, String order, String limit) {
		PersistObject po = new PersistObject(clazz);
		return read(clazz, po, db.query(po.getTableName(), null, selection, null, null, null,
				order, limit));
	}

	public <T> List<T> getJoinedAll(Class<?> tableAClass, Class<?> tableBClass, Class<T> clazz,
			String joinPhrases, String whereClause, String havingClause, String orderClause) {
		// Tables A and B with joinPhrases "A.id=B.aid" give "SELECT * FROM A join B on A.id=B.aid"
		// plus the given clauses; read fills only columns named like fields of clazz.
		String sql = SQLiteQueryBuilder.buildQueryString(false, tableAClass.getSimpleName()
				+ " join " + tableBClass.getSimpleName() + " on " + joinPhrases, null, whereClause,
				null, havingClause, orderClause, null);
		return read(clazz, new PersistObject(clazz), db.rawQuery(sql, null));
	}

	/**
	 * Each row becomes an array of its column values, read as the class given for the column's
	 * name (as text when none is given).
	 */
	public List<Object[]> execSql(String sql, HashMap<String, Class<?>> types) {
		List<Object[]> rows = new ArrayList<Object[]>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				Object[] row = new Object[cursor.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					// With types {"total": Long.class}, column total reads as a Long and every
					// other column as a String.
					Class<?> type = types == null ? null : types.get(cursor.getColumnName(i));
					row[i] = readValue(cursor, i, type == null ? String.class : type);
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/**
	 * The first column of the first row, or null when there is no row. A NULL value, such as max()
	 * over no rows, reads as 0 when an Integer is asked for.
	 */
	@SuppressWarnings("unchecked")
	public <T> T scalarSql(String sql, Class<T> resultClazz) {
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// Asking for int.class instead of Integer.class sends readValue past its null check,
			// so a NULL from max() over an empty table comes back as 0; a Long request still gives
			// null.
			return (T) readValue(cursor, 0, resultClazz == Integer.class ? int.class : resultClazz);
		} finally {
			cursor.close();
		}
	}

	private static String keyClause(PersistObject po) {
		if (po.getPrimaryKey().isEmpty()) {
			throw new PersistenceException("no primary key on " + po.getTableName(), null);
		}
		StringBuilder sb = new StringBuilder();
		for (String key : po.getPrimaryKey()) {
			// Keys a and b give "a=? and b=?", in PersistObject's order: the class's own fields
			// before inherited ones.
			sb.append(sb.length() > 0 ? " and " : "").append(key).append("=?");
		}
		return sb.toString();
	}

	private static String[] keyValues(PersistObject po, Object entity) {
		List<String> values = new ArrayList<String>();
		try {
			for (String key : po.getPrimaryKey()) {
				// String.valueOf turns a null key value into the text "null".
				values.add(String.valueOf(po.getFields().get(key).get(entity)));
			}
		} catch (IllegalAccessException e) {
			throw new PersistenceException(po.getTableName(), e);
		}
		return values.toArray(new String[values.size()]);
	}

	/**
	 * On insert the AUTOINCREMENT columns are left for SQLite to fill.
	 */
	private static ContentValues toValues(PersistObject po, Object entity, boolean insert) {
		ContentValues values = new ContentValues();
		try {
			for (Map.Entry<String, Field> column : po.getFields().entrySet()) {
				if (insert && po.getAutoIncrementKey().contains(column.getKey())) {
					continue;
				}
				Object value = column.getValue().get(entity);
				if (value == null) {
					values.putNull(column.getKey());
				} else if (value instanceof Boolean) {
					// Booleans are stored as 1 or 0, matching the INTEGER column and readValue's
					// != 0 test.
					values.put(column.getKey(), (Boolean) value ? 1 : 0);
				} else if (value instanceof Number) {
					Number number = (Number) value;
					if (value instanceof Float || value instanceof Double) {
						// Float and Double are widened to double, so 0.1f is stored as
						// 0.10000000149011612; other numbers go in as long.
						values.put(column.getKey(), number.doubleValue());
					} else {
						values.put(column.getKey(), number.longValue());
					}
				} else {
					values.put(column.getKey(), value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new PersistenceException(po.getTableName(), e);
		}
		return values;
	}

	private static <T> List<T> read(Class<T> clazz, PersistObject po, Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor; a failure here or in a field write
				// is wrapped as a "read" PersistenceException, and the finally still closes the
				// cursor.
				T entity = clazz.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					Field field = po.getFields().get(cursor.getColumnName(i));
					// Columns that match no field, such as columns of the other table in a join,
					// are skipped.
					if (field != null) {
						field.set(entity, readValue(cursor, i, field.getType()));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new PersistenceException("read " + po.getTableName(), e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * A NULL reads as null for object types and as 0 or false for primitives.
	 */
	private static Object readValue(Cursor cursor, int i, Class<?> type) {
		// The null test must come first: Cursor.getInt on a NULL gives 0, which would turn a
		// missing Integer into 0.
		if (cursor.isNull(i) && !type.isPrimitive()) {
			return null;
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(i);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(i);
		}
		if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(i) != 0;
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(i);
		}
		if (type == double.class || type == Double.class) {
			return cursor.getDouble(i);
		}
		if (type == byte[].class) {
			return cursor.getBlob(i);
		}
		return cursor.getString(i);
	}
}
