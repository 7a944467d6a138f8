/*
 * Exposes the PersistanceImpl operations for SQLite by forwarding each call unchanged to a single
 * SqlLiteDatastore and returning its result, with any PersistenceException passing straight
 * through. The datastore is built once in the constructor from the same context, name and version
 * given to the superclass, so every call shares its state.
 */
package com.velvitix.miniTown.data;

import android.content.ContentValues;
import android.content.Context;

import com.velvitix.miniTown.exception.PersistenceException;

import java.util.HashMap;
import java.util.List;

public class SqlLitePersitanceImpl extends PersistanceImpl {

	/**
	 * Assigned once in the constructor and never replaced; every method below works through it.
	 */
	private SqlLiteDatastore datastore;

	public SqlLitePersitanceImpl(Context context, int dbVersion, String dbName) {
		super(context, dbVersion, dbName);
		// The datastore takes the name before the version, the reverse of this constructor's own
		// parameter order.
		datastore = new SqlLiteDatastore(context, dbName, dbVersion);
	}

	@Override
	public void closeDatastore() {
		datastore.closeDatastore();
	}

	@Override
	public void create(Object entity) throws PersistenceException {
		datastore.create(entity);
	}

	@Override
	public void createBatch(List<?> entities) throws PersistenceException {
		datastore.createBatch(entities);
	}

	@Override
	public int delete(Class<?> clazz, String identifier) {
		return datastore.delete(clazz, identifier);
	}

	@Override
	public int delete(Object entity) throws PersistenceException {
		return datastore.delete(entity);
	}

	@Override
	public List<Object[]> execSql(String sql, HashMap<String, Class<?>> resultElementClazzes) {
		return datastore.execSql(sql, resultElementClazzes);
	}

	@Override
	public <T> List<T> getAll(Class<T> clazz, String sql, String selectionArgs, String orderBy) throws PersistenceException {
		return datastore.getAll(clazz, sql, selectionArgs, orderBy);
	}

	@Override
	public <T> List<T> getJoinedAll(Class clazz1, @SuppressWarnings("rawtypes") Class clazz2, Class<T> clazz3, String key1, String key2, String sql, String orderBy) throws PersistenceException {
		return datastore.getJoinedAll(clazz1, clazz2, clazz3, key1, key2, sql, orderBy);
	}

	@Override
	public boolean isTruncated() {
		return datastore.isTruncated();
	}

	@Override
	public <T> T load(Class<T> clazz, int id) throws PersistenceException {
		return datastore.load(clazz, id);
	}

	@Override
	public void openDatastore() {
		datastore.openDatastore();
	}

	@Override
	public <T> T scalarSql(String sql, Class<T> resultClazz) {
		return datastore.scalarSql(sql, resultClazz);
	}

	/**
	 * Both update overloads return the int the datastore reports, unchanged.
	 */
	@Override
	public int update(Class<?> clazz, ContentValues contentValues, String whereClause) {
		return datastore.update(clazz, contentValues, whereClause);
	}

	@Override
	public int update(Object entity) throws PersistenceException {
		return datastore.update(entity);
	}
}
