package com.valvizo.osce;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**This class is used to create, populate and provide access to an SQLite database, using a Full Text Search
 * virtual table that allows for a fast search
 *
 */
class StationDatabase extends SQLiteOpenHelper {

	private final Context context;
	/**
	 * Row ids count up across all inserts. On a fresh helper the 34 exams, 23 procedures and 43
	 * histories take _id 0 to 99, so the first custom file gets 100.
	 */
	int nextId = 0;

	StationDatabase(Context context) {

		// Changing the version from 7 makes SQLiteOpenHelper call onUpgrade or onDowngrade, which
		// drop and rebuild the whole index.
		super(context, "STATIONS", null, 7);

		this.context = context;

	}

	final void populate() {

		// generate and index all the stations then procedures and lastly histories

		new StationData(context);
		// StationData must be constructed first because getTitles reads the context it stores.
		this.indexList(StationData.getTitles(0), 0);

		this.indexList(StationData.getTitles(1), 1);
		
		this.indexList(StationData.getTitles(2), 2);
		
		this.indexCustomFiles("exams", 0);

		this.indexCustomFiles("proc", 1);
		
		this.indexCustomFiles("hist", 2);

	}

	private SQLiteDatabase database;

	/**This method inserts a record into the Full Text Search virtual table
	 * 
	 * @param title title of station
	 * @param user whether this was indexed by the user or by the program
	 * @param type type of station (0 exam, 1 procedure, 2 history)
	 * @param path the file path of a user station, or the index of a built-in station in its list
	 * @return the row ID of the inserted record, or -1 on error
	 */
	public long insertRecord(String title, String user, String type, String path) {

		ContentValues values = new ContentValues();

		values.put("_id", nextId++);

		values.put("TITLE", title);

		values.put("USER", user);

		values.put("TYPE", type);

		values.put("PATH", path);

		// database is assigned only in onCreate, so an insert before onCreate has run throws
		// NullPointerException.
		return  database.insert("FTS", null, values);

	}

	//method used to add user created stations into the database
	public void indexCustomFiles(String subfolder, int type) {

		File folder = new File(context.getFilesDir().getAbsolutePath()
				+ "/custom/" + subfolder);

		// A missing or non-directory folder adds nothing. The full file name, extension included,
		// becomes the title.
		if (folder.exists() && folder.isDirectory()) {

			if (folder.listFiles().length > 0) {

				ArrayList<File> userFiles = new ArrayList<File>(Arrays.asList(folder.listFiles()));

				for (File f : userFiles) {
					
					insertRecord(f.getName(), "1", type + "", f.getPath());
					
				}

			}

		}

	}

	public void indexList(ArrayList stations, int type) {

		for (Object station : stations) {

			insertRecord((String) station, "0", type + "", stations.indexOf(station) + "");

		}

	}

	/** method used to create the database and call the DatabasePopulator class, which populates the database on a separate
	 * thread.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		database = db;
		
		database.execSQL("DROP TABLE IF EXISTS FTS");
		
		database.execSQL("CREATE VIRTUAL TABLE FTS USING fts3 (_id, TITLE, USER, TYPE, PATH)");

		// Population runs on a new thread, so onCreate returns before any rows exist.
		new Thread(new DatabasePopulator(this)).start();

	}
	
	@Override
	public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
		database.execSQL("DROP TABLE IF EXISTS FTS");
		
		onCreate(database);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {

		database.execSQL("DROP TABLE IF EXISTS FTS");

		onCreate(database);

	}

}
