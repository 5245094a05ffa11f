/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks: SQLite tables of contacts (name, photo) and their phone numbers (label, primary mark),
 * answering the look-ups the app makes:
 *   phone_lookup/NUMBER   the contact owning NUMBER: _id, label
 *   contacts/ID           the contact: _id, display_name
 *   contacts/ID/photo     the contact's photo: data15, no row when it has none
 *   data/phones           phone rows: contact_id, data1 (the number), label, is_primary
 * Insert into contacts (display_name, photo) and data/phones fills them.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProvider extends ContentProvider {

	private static final String AUTHORITY = "com.android.contacts";
	private static final int LOOKUP = 1, CONTACT = 2, PHOTO = 3, PHONES = 4;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, "phone_lookup/*", LOOKUP);
		MATCHER.addURI(AUTHORITY, "contacts/#", CONTACT);
		MATCHER.addURI(AUTHORITY, "contacts/#/photo", PHOTO);
		MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table contacts (_id integer primary key, display_name text, photo blob)");
		db.execSQL("create table phones (_id integer primary key, contact_id integer, data1 text,"
				+ " label text, is_primary integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		switch (MATCHER.match(uri)) {
		case LOOKUP:
			// Matches the number exactly; the real provider also matches differently formatted
			// numbers.
			return db.rawQuery("select contact_id as _id, label from phones where data1 = ?",
					new String[] { uri.getLastPathSegment() });
		case CONTACT:
			return db.rawQuery("select _id, display_name from contacts where _id = ?",
					new String[] { uri.getLastPathSegment() });
		case PHOTO:
			return db.rawQuery("select photo as data15 from contacts where _id = ? and photo is not null",
					new String[] { uri.getPathSegments().get(1) });
		case PHONES:
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		default:
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Takes inserts into contacts directly; the real provider refuses them and builds contacts
		// from raw contacts.
		return ContentUris.withAppendedId(uri,
				db.insert(MATCHER.match(uri) == PHONES ? "phones" : "contacts", null, values));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
