/*
 * Wraps a SQLite database with one quote table whose columns are an auto-increment _id, a category
 * and the quote text. The constructor opens the database for writing right away, and on first
 * creation that call runs onCreate, which builds the table and seeds fixed rows. Every query
 * method returns a cursor sorted by _id ascending and leaves it open for the caller. The
 * per-category getters compare against a fixed literal, while getByQoute and getByCat bind their
 * argument as a parameter.
 */
package com.quavalio.invitation.card;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {

	/**
	 * This is the database file name. Raising VERSION would call the empty onUpgrade, so an
	 * existing file would keep its old table and rows.
	 */
	private static String DB_NAME = "HindiStatusDB";
	private static int VERSION = 1;
	private static final String DB_TABLE = "dbtable";
	public static final String KEY_DB_QUOTE = "quote";
	public static final String KEY_DB_CATEGORY = "category";
	/**
	 * The id column is named "_id", which Android's CursorAdapter needs on any cursor it binds.
	 */
	public static final String KEY_DB_ID = "_id";
	public static final String name = "name";
	private SQLiteDatabase mDB;

	public Database(Context context) {
		super(context, DB_NAME, null, VERSION);
		// Opening the database here creates the file when it is missing and runs onCreate once.
		// Later instances reuse the existing data.
		mDB = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because _id autoincrements, rows get ids in insertion order: Funny is 1–19, Attitude
		// 20–24, Dard 25–29, Friendship 30–34 and Love 35–39. The "asc" sort in the getters
		// returns them in this order.
		db.execSQL("create table " + DB_TABLE + " ( " + KEY_DB_ID + " integer primary key autoincrement , " + KEY_DB_CATEGORY + " text , " + KEY_DB_QUOTE + " text) ");
		// Quote text sits inside single-quoted SQL literals, so a straight apostrophe would end
		// the literal. Rows that need one use the typographic ’ instead.
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','We request the pleasure of your company at our engagement party.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','We are requesting the honor of your presence at our engagement party.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','Our little girl is now all grown up and about to set out on a new journey. We invite you to celebrate her engagement with the love of her life.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','It is going to be the most special moment of my sisters life. Please join us to make her engagement celebration special.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','We cordially invite you at our daughter engagement party. Please be there to shower your blessings on the newly engaged couple.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','Its a night to celebrate to drink and be merry and congratulate the bride and groom to be!') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','A marriage is in order and we invite you to share in the joy at the engagement party.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','They are getting engaged. Lets come together to celebrate and wish them a very happy and prosperous married life.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','The honor of your presence is requested at a Dinner Party celebrating the engagement') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','After all the planning the big day will be here But first lets celebrate with drinks and good cheer Please join us for an Engagement Party ') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','Write it on your heart that every day is the best day in the year.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','Lets celebrate the soon to be husband and wife ') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','Please join us for an Engagement Party ') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','Engagement marks the end of a whirlwind romance and beginning of an eternal love Story…') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','After so much waiting and anticipating two hearts unite for a single beating and finds love, joy, peace, and contentment.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','rom this day forward, you shall not walk alone. My heart will be your shelter, and my arms will be your home.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','A successful marriage requires falling in love many times, always with the same person.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','My heart to you is given or do give yours to me. We’ll lock them up together, and throw away the key.') ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Funny','He stole my heart, so I’m going to steal his last name') ");

		// Each of the Attitude, Dard, Friendship and Love categories gets five short fixed
		// strings.
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Attitude','attitude 1 ' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Attitude','att 2' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Attitude','att 3' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Attitude','att 4' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Attitude','att 5' ) ");

		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Dard','dard 1' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Dard','dard 2' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Dard','dard 3' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Dard','dard 4' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Dard','dard 5' ) ");

		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Friendship','frnd 1' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Friendship','frnd 2' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Friendship','frnd 3' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Friendship','frnd 4' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Friendship','frnd 5' ) ");

		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Love','love 1' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Love','love 2' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Love','love 3' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Love','love 4' ) ");
		db.execSQL("insert into " + DB_TABLE + " ( "+KEY_DB_CATEGORY+","+ KEY_DB_QUOTE +" )  values ( 'Love','love 5' ) ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	public Cursor getData() {
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, null, null, null, null, KEY_DB_ID + " asc ");
	}

	public Cursor getFunny() {
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, KEY_DB_CATEGORY + " = 'Funny' ", null, null, null, KEY_DB_ID + " asc ");
	}

	public Cursor getAttitude() {
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, KEY_DB_CATEGORY + " = 'Attitude' ", null, null, null, KEY_DB_ID + " asc ");
	}

	public Cursor getDard() {
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, KEY_DB_CATEGORY + " = 'Dard' ", null, null, null, KEY_DB_ID + " asc ");
	}

	public Cursor getFriendship() {
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, KEY_DB_CATEGORY + " = 'Friendship' ", null, null, null, KEY_DB_ID + " asc ");
	}
	public Cursor getLove() {
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, KEY_DB_CATEGORY + " = 'Love' ", null, null, null, KEY_DB_ID + " asc ");
	}
	/**
	 * onCreate seeds no Mother, Sad or Sweet rows, so these three getters return empty cursors
	 * unless rows are inserted some other way.
	 */
	public Cursor getMother() {
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, KEY_DB_CATEGORY + " = 'Mother' ", null, null, null, KEY_DB_ID + " asc ");
	}
	public Cursor getSad() {
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, KEY_DB_CATEGORY + " = 'Sad' ", null, null, null, KEY_DB_ID + " asc ");
	}
	public Cursor getSweet() {
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, KEY_DB_CATEGORY + " = 'Sweet' ", null, null, null, KEY_DB_ID + " asc ");
	}

	public Cursor getByQoute(String qoute) {
		// The text is bound through "?" and must match the whole quote exactly, case included,
		// under SQLite's default comparison. A null argument becomes the string "null" through
		// String.valueOf, so it matches only a quote that is literally "null".
		return mDB.query(DB_TABLE, new String[] { KEY_DB_ID, KEY_DB_CATEGORY,KEY_DB_QUOTE }, KEY_DB_QUOTE + " = ?", new String[] { String.valueOf(qoute) }, null, null, KEY_DB_ID + " asc ");
	}

	public Cursor getByCat(String cat) {
		// Unlike the other getters, this returns only the quote column, with no _id, so the cursor
		// cannot back a CursorAdapter.
		return mDB.query(DB_TABLE, new String[] { KEY_DB_QUOTE }, KEY_DB_CATEGORY + " = ?", new String[] { String.valueOf(cat) }, null, null, KEY_DB_ID + " asc ");
	}
}
