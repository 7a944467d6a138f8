/*
 * Single entry point to storage. One instance is built on the first getInstance call, wraps a
 * SqlLitePersitanceImpl, and forwards reads and writes to it. Single-object writes first check
 * that the object's class carries Toggle. When that annotation is enabled, each create, update or
 * delete also replaces a PulseData record for the object, keyed by type and id. As an Observable,
 * it lets callers broadcast user events and holders to registered observers.
 */
package com.velvitix.miniTown.data;

import android.content.ContentValues;
import android.content.Context;

import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.exception.PersistenceException;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.GameDataCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class PersistanceManager extends Observable {
	/**
	 * Shared instance. It is created lazily and never reset here.
	 */
	private static PersistanceManager manager;
	private Context context;
	private PersistanceImpl persistanceImpl;
	private String persistanceName;
	private int persistanceVersion;

	private PersistanceManager(Context context, String persistanceName,
			int version) {
		this.context = context;
		this.persistanceName = persistanceName;
		this.persistanceVersion = version;
	}

	public static PersistanceManager getInstance(Context context, String name,
			int version) {
		// Later calls return the first instance and ignore their context, name and version
		// arguments.
		if (manager == null) {
			manager = new PersistanceManager(context, name, version);
			manager.setupPersistanceImplementation();
		}
		return manager;
	}

	private void setupPersistanceImplementation() {
		persistanceImpl = new SqlLitePersitanceImpl(context,
				persistanceVersion, persistanceName);
	}

	public <T> List<T> getAll(Class<T> clazz, String selection, String order,
			String limit) throws PersistenceException {
		return persistanceImpl.getAll(clazz, selection, order, limit);
	}

	/**
	 * Returns true when the object's class has Toggle and false for null. A non-null object whose
	 * class lacks Toggle throws PersistenceException.
	 */
	private boolean verifyPersistable(Object v) throws PersistenceException {
		boolean result = false;
		if (v != null) {
			if (v.getClass().getAnnotation(Toggle.class) != null) {
				result = true;
			} else {
				throw new PersistenceException();
			}
		}

		return result;
	}

	public void close() {
		persistanceImpl.closeDatastore();
	}

	public <T> T Load(Class<T> clazz, int id) throws PersistenceException {
		return persistanceImpl.load(clazz, id);
	}

	public void create(Object v) throws PersistenceException {
		// The entity itself is written before its PulseData record is handled.
		verifyPersistable(v);
		persistanceImpl.create(v);
		Toggle p = v.getClass().getAnnotation(Toggle.class);
		if (p.enabled()) {
			PulseData data = GameDataCodec.toPulseData(v);
			// Any PulseData with the same type and id is removed before the new one is inserted,
			// so saving the same object again replaces its record rather than adding one.
			persistanceImpl.delete(PulseData.class, "type="
					+ data.type + " and id=" + data.id);
			persistanceImpl.create(data);
		}
	}

	public void createBatch(List<?> objects) throws PersistenceException {
		// Only the first element is checked, and no PulseData is written for a batch. An empty
		// list goes straight to the backend.
		if (objects.size() > 0) {
			verifyPersistable(objects.get(0));
		}
		persistanceImpl.createBatch(objects);
	}

	public int delete(Class<?> clazz, String whereClause) {
		try {
			// A new instance is made only to check for Toggle, which needs a public no-argument
			// constructor. Any failure, including a missing Toggle, goes to
			// CommonUtils.handleError, and the delete still runs.
			verifyPersistable(clazz.newInstance());
		} catch (Exception e) {

			CommonUtils.handleError(e, null);
		}
		return persistanceImpl.delete(clazz, whereClause);
	}

	public void delete(Object object) throws PersistenceException {
		verifyPersistable(object);
		persistanceImpl.delete(object);
		Toggle p = object.getClass().getAnnotation(Toggle.class);
		if (p.enabled()) {
			PulseData data = GameDataCodec.toPulseData(object);
			// The PulseData left for a deleted object keeps its type and id but carries null data.
			data.data = null;
			persistanceImpl.delete(PulseData.class, "type="
					+ data.type + " and id=" + data.id);
			persistanceImpl.create(data);
		}
	}

	public List<Object[]> execSql(String sql, HashMap<String, Class<?>> types) {
		return persistanceImpl.execSql(sql, types);
	}

	public <T> boolean exist(Class<?> clazz, String whereClause) {
		boolean result = false;

		// Example: a class named Town and whereClause id=3 give "select rowid from Town where
		// id=3". A non-null scalar means at least one row matched.
		String sql = "select rowid from " + clazz.getSimpleName() + " where "
				+ whereClause;

		result = persistanceImpl.scalarSql(sql, Integer.class) != null;

		return result;
	}

	public <T> int getCount(Class<?> clazz, String fieldName, String whereClause) {
		String sql = "select count(" + fieldName + ") as num from "
				+ clazz.getSimpleName();
		// With a null whereClause, the count covers the whole table named after the class.
		if (whereClause != null) {
			sql += " where " + whereClause;
		}
		return persistanceImpl.scalarSql(sql, Integer.class);
	}

	public <T> int getMax(Class<?> clazz, String fieldName, String whereClause) {
		String sql = "select max(" + fieldName + ") as num from "
				+ clazz.getSimpleName();
		if (whereClause != null) {
			sql += " where " + whereClause;
		}
		return persistanceImpl.scalarSql(sql, Integer.class);
	}

	public <T> T getFirst(Class<T> clazz, String selection, String order)
			throws PersistenceException {
		T result = null;
		// The limit "1" asks the backend for at most one row. A null or empty list gives null.
		List<T> list = getAll(clazz, selection, order, "1");
		if (list != null && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	public <T> List<T> getJoinedAll(Class tableAClass, Class tableBClass,
			Class<T> clazz, String joinPhrases, String whereClause,
			String havingClause, String orderClause)
					throws PersistenceException {
		return persistanceImpl.getJoinedAll(tableAClass, tableBClass, clazz,
				joinPhrases, whereClause, havingClause, orderClause);
	}

	public int update(Class<?> clazz, ContentValues values, String whereClause) {
		try {
			// As in the clause-based delete, a failed check is only reported and the update still
			// runs.
			verifyPersistable(clazz.newInstance());
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return persistanceImpl.update(clazz, values, whereClause);
	}

	public void update(Object object) throws PersistenceException {
		verifyPersistable(object);
		persistanceImpl.update(object);
		Toggle p = object.getClass().getAnnotation(Toggle.class);
		if (p.enabled()) {
			PulseData data = GameDataCodec.toPulseData(object);
			persistanceImpl.delete(PulseData.class, "type="
					+ data.type + " and id=" + data.id);
			persistanceImpl.create(data);
		}
	}

	public boolean isTruncated() {
		return persistanceImpl.isTruncated();
	}

	public void open() {
		persistanceImpl.openDatastore();

	}

	public void setChanged(UserEvent evt) {
		// Observable notifies observers only after the changed flag is set, so this call must come
		// before notifyObservers. The event is passed to each observer.
		setChanged();
		notifyObservers(evt);
	}

	public <T> void setChanged(Holder<T> h) {
		// Same broadcast as above, with the Holder passed as the argument.
		setChanged();
		notifyObservers(h);
	}
}
