/*
 * Creates the APCursor that SQLite returns for each query, handing it the current table-to-class
 * mappings, and pushes later mapping changes to the most recently created cursor.
 */
package com.velvitix.miniTown.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Map;

public class APCursorFactory implements SQLiteDatabase.CursorFactory {
	private Map<String, String> tableToClassMappings;
	/**
	 * Only the last cursor built is kept here, so older cursors keep the mappings they were
	 * created with.
	 */
	private APCursor _myCur;
	
	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
			String editTable, SQLiteQuery query) {
		_myCur =  new APCursor(db, masterQuery, editTable, query, tableToClassMappings);
		return _myCur;
	}
	
	public void updateMappings(Map<String, String> classes)
	{
		this.tableToClassMappings = classes;
		// Before any query has run there is no cursor yet, so only the stored mappings change.
		if(_myCur != null)
		{
			_myCur.setTableToClassMappings(classes);
		}
	}

}
