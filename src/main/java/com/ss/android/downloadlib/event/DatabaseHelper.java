/*
 * Creates and opens a version-1 SQLite database. Its name, its creation and upgrade statements and
 * four column names are all held as XOR-encoded char codes and decoded when used. onCreate runs
 * one stored statement, and onUpgrade runs a second stored statement and then calls onCreate.
 * DownloadEventStore passes the public projection array as the column list of its query.
 */
package com.ss.android.downloadlib.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * This must stay above projection, because static initializers run in textual order and
     * decoding before this array is assigned would hit null.
     */
    private static short[] encodedChars = {3920, 3942, 3947, 340, 337, 362, 348, 337, 303, 312, 300, 258, 308, 313, 7110, 7131, 7135, 7127, 744, 743, 738, 744, 736, 724, 750, 765, 750, 741, 767, 26798, 26815, 26792, 26796, 26809, 26792, 26829, 26809, 26796, 26799, 26785, 26792, 26829, 26788, 26795, 26829, 26787, 26786, 26809, 26829, 26792, 26805, 26788, 26814, 26809, 26814, 26829, 26766, 26753, 26756, 26766, 26758, 26802, 26760, 26779, 26760, 26755, 26777, 26821, 26802, 26756, 26761, 26829, 26788, 26787, 26809, 26792, 26794, 26792, 26815, 26829, 26813, 26815, 26788, 26784, 26796, 26815, 26804, 26829, 26790, 26792, 26804, 26829, 26796, 26808, 26809, 26786, 26788, 26787, 26798, 26815, 26792, 26784, 26792, 26787, 26809, 26817, 26764, 26761, 26802, 26756, 26761, 26829, 26788, 26787, 26809, 26792, 26794, 26792, 26815, 26817, 26783, 26760, 26780, 26802, 26756, 26761, 26829, 26809, 26792, 26805, 26809, 26817, 26777, 26756, 26752, 26760, 26829, 26788, 26787, 26809, 26792, 26794, 26792, 26815, 26820, -27396, -27414, -27401, -27416, -27496, -27412, -27399, -27398, -27404, -27395, -27496, -27407, -27394, -27496, -27395, -27424, -27407, -27413, -27412, -27413, -27496, -27429, -27436, -27439, -27429, -27437, -27417, -27427, -27442, -27427, -27434, -27444};
    public static final String[] projection = {decode(0, 3, 3855), decode(3, 8, 309), decode(8, 14, 349), decode(14, 18, 7090)};

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is widened, XORed with the int key, then cut back to 16 bits by the char
            // cast, so negative codes and negative keys both decode; start equal to end gives an
            // empty string.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public DatabaseHelper(Context context) {
        // null selects the default cursor factory, and SQLiteOpenHelper compares version 1 with
        // the stored version to decide between onCreate and onUpgrade.
        super(context, decode(18, 29, 651), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(decode(29, 145, 26861));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i2) {
        db.execSQL(decode(145, 177, -27464));
        onCreate(db);
    }
}
