/*
 * Abstract storage backend that PersistanceManager forwards its work to. It keeps the context,
 * store name and schema version given at construction, and declares class-based reads, joined
 * reads, single and batch writes, clause-based updates and deletes, raw SQL, and opening and
 * closing of the store.
 */
package com.velvitix.miniTown.data;

import android.content.ContentValues;
import android.content.Context;

import com.velvitix.miniTown.exception.PersistenceException;

import java.util.HashMap;
import java.util.List;

public abstract class PersistanceImpl {
	/**
	 * Protected so a subclass can open its store with these values.
	 */
	protected String dbName;
	protected Context context;
	protected int version;

	public PersistanceImpl(Context context, int version, String dbName) {
		this.context = context;
		this.dbName = dbName;
		this.version = version;
	}

	/**
	 * Selection, order and limit are passed as clause strings; PersistanceManager.getFirst passes
	 * "1" as the limit to fetch a single row.
	 */
	public abstract <T> List<T> getAll(Class<T> clazz, String selection,
			String order, String limit) throws PersistenceException;

	public abstract <T> List<T> getJoinedAll(Class tableAClass,
			Class tableBClass, Class<T> clazz, String joinPhrases,
			String whereClause, String havingClause, String orderClause)
			throws PersistenceException;

	public abstract <T> T load(Class<T> clazz, int id)
			throws PersistenceException;

	public abstract void create(Object object) throws PersistenceException;

	public abstract void createBatch(List<?> objects)
			throws PersistenceException;

	/**
	 * Unlike the object-based overload, this clause-based delete declares no checked exception and
	 * returns an int count.
	 */
	public abstract int delete(Class<?> clazz, String selection);

	public abstract int delete(Object object) throws PersistenceException;

	public abstract int update(Object object) throws PersistenceException;

	public abstract int update(Class<?> clazz, ContentValues values,
			String whereClause);

	/**
	 * Each result row comes back as an Object array; types pairs names with the classes given by
	 * the caller.
	 */
	public abstract List<Object[]> execSql(String sql,
			HashMap<String, Class<?>> types);
	/**
	 * PersistanceManager reads single values through this method, such as a row id, a count or a
	 * max, and treats a null result as no match in exist.
	 */
	public abstract <T> T scalarSql(String sql, Class<T> clazz);

	public abstract void closeDatastore();

	public abstract void openDatastore();
	
	public abstract boolean isTruncated();

}
