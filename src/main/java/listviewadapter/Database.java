/*
 * Wraps a SQLite database named ios that holds one reminder table with name, cm and time text
 * columns. Callers construct it, call open() to get a writable handle, then insert, list or delete
 * rows, and call close() when done. The inner helper creates the table the first time the database
 * is opened.
 */
package listviewadapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database {

	public String DBNAME = "ios";
	public String TABLENM = "reminder";
	public String NAME = "name";
	public String CM = "cm";
	public String TIME = "time";
	public String CREATETAB = "create table " + TABLENM + " (" + NAME
			+ " TEXT , " + CM + " TEXT , " + TIME + " TEXT" + ");";

	DBHelpher dbhelper;
	SQLiteDatabase db;
	private Context context;

	public Database(Context ctx) {
		context = ctx;
		dbhelper = new DBHelpher(context);

	}

	/**
	 * Must run before insert, getall or deletethis, since db stays null until then; it returns
	 * this so that construction and opening can be chained.
	 */
	public Database open() {
		db = dbhelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbhelper.close();
	}

	public void insert(String name, String cm, String time) {
		db.execSQL("insert into " + TABLENM + " values(?,?,?);",
				new Object[] { name, cm, time });

	}

	public Cursor getall() {

		String Query = "select * from " + TABLENM;
		Cursor c = db.rawQuery(Query, null);

		return c;
	}
/**
 * Removes every row matching both name and time, so all duplicates of that pair are deleted
 * together.
 */
public void deletethis(String name,String time){
	
	 String deletequery = "DELETE FROM " + TABLENM + " WHERE "
				+ NAME + "= ? and " + TIME + " = ?";

		db.execSQL(deletequery, new Object[] { name, time });
	
		}
	public class DBHelpher extends SQLiteOpenHelper {

		public DBHelpher(Context context) {
			super(context, DBNAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATETAB);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if Exist");
			onCreate(db);
		}

	}
}
