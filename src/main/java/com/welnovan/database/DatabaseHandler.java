package com.welnovan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the profile database with two tables, about_mall and storedImages.
 */
public class DatabaseHandler extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "profile detail";
	public static final String TABLE_PROFILE = "about_mall";

	private static final String PIC_BOB = "pic_bob";
	private static final String PROFILE_NAME = "profile_name";

	/**
	 * Raising DATABASE_VERSION runs onUpgrade on existing installs. That drops both tables and
	 * recreates them empty, so all stored rows are lost.
	 */
	public static int DATABASE_VERSION = 2;

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The table name is written out here and must stay equal to TABLE_PROFILE, which insert
		// and query use.
		String CREATE_TABLE_ABOUT_MALL = "CREATE TABLE about_mall("
				+ PIC_BOB + " TEXT," + PROFILE_NAME
				+ " TEXT )";

		db.execSQL(CREATE_TABLE_ABOUT_MALL);

		// Create table storedImages that includes an ID and a BLOB field
		db.execSQL(	"CREATE TABLE storedImages (_id INTEGER PRIMARY KEY, myImage BLOB)"	);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older tables if existed
		db.execSQL("DROP TABLE IF EXISTS about_mall");
		db.execSQL("DROP TABLE IF EXISTS storedImages");
		onCreate(db);

	}

	// MALL
	public long addPrfile(Profile mall) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(PIC_BOB, mall.getPicBob());
		values.put(PROFILE_NAME, mall.getProfileName());
		
		// insert returns the new row id, or -1 on failure. The id is narrowed to int before being
		// returned as long.
		int get_mallid = (int) db.insert(TABLE_PROFILE, null, values);
		db.close();

		return get_mallid;
	}

	public Profile getMall(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		// The row whose id addPrfile returned.
		Cursor cursor = db.query(TABLE_PROFILE, new String[] { PIC_BOB,  PROFILE_NAME}, 
								"rowid = ?", new String[] { String.valueOf(id) }, null, null, null);
		// Columns are read by position: 0 is PIC_BOB and 1 is PROFILE_NAME, in the same order as
		// the projection above. No such row gives null.
		Profile mall = null;
		if (cursor.moveToFirst())
			mall = new Profile(cursor.getString(0),cursor.getString(1)); 
		cursor.close();
														
		// return About Mall
		return mall;
	}
}
