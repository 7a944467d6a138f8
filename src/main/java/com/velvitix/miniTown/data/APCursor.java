/*
 * A SQLiteCursor built from a driver, an edit table and a query. It also keeps a map from table
 * names to class names, which the constructor sets and the setter can replace.
 */
package com.velvitix.miniTown.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Map;

/**
 * SQLite cursor that carries the factory's table-to-class mappings.
 */
public class APCursor extends SQLiteCursor {

	private Map<String, String> tableToClassMappings;

	public APCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query, Map<String, String> tableToClassMappings) {
		super(driver, editTable, query);
		this.tableToClassMappings = tableToClassMappings;
	}

	/**
	 * Replaces the stored map by reference.
	 */
	public void setTableToClassMappings(Map<String, String> tableToClassMappings) {
		this.tableToClassMappings = tableToClassMappings;
	}
}
