/*
 * Process-wide cache of read-only SQLite handles keyed by database file name; initManager must run
 * once before getManager returns anything but null, and each file is opened on its first
 * getDatabase request and reused afterwards.
 */
package org.evdevel.sgzj;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开assets中自带的数据库（先由SqliteManager复制出来），每个库只打开一次
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager;
	private Context context;
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	/**
	 * Later calls are ignored, so the first context wins, and its application context is stored
	 * rather than the one passed in.
	 */
	public static void initManager(Context context) {
		if (manager == null)
			manager = new AssetsDatabaseManager(context.getApplicationContext());
	}

	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	public SQLiteDatabase getDatabase(String dbfile) {
		SQLiteDatabase db = databases.get(dbfile);
		if (db == null) {
			// The package name and the file name, passed twice, resolve the on-disk path; the
			// handle is opened read-only, so any write through it fails.
			String path = SqliteManager.getDataBasePath(context, "org.evdevel.sgzj", dbfile, dbfile);
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
			databases.put(dbfile, db);
		}
		return db;
	}
}
