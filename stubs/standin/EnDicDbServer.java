// Stand-in for the dictionary download server, which cannot be had here. It listens on a free
// loopback port, points the app's setting (the system property endic.db.url, read by EnDicModule) at
// it, and serves, for any path, a dictionary database file: made with the app's own Room classes (EnDicDatabase, so the schema is the one the
// app opens) and filled from the word list shipped in the app's assets (endic_words.txt: word, tab,
// British phonetic, tab, American phonetic, then tab-separated "part.meaning；meaning" groups).
package standin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDicDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EnDicDbServer {
    public static final String WORDS_ASSET = "endic_words.txt";
    private static HttpServer sServer;
    private static byte[] sDbFile;

    /** Starts the stand-in (once) and points the app's dictionary address at it; gives that address. */
    public static synchronized String start() throws IOException {
        if (sServer == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] body;
                try {
                    body = dbFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                    return;
                }
                exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            sServer = server;
        }
        String url = "http://127.0.0.1:" + sServer.getAddress().getPort() + "/endic/dictionary.db";
        System.setProperty(app.net.ServerSettings.ENDIC_DB_URL, url);
        return url;
    }

    private static synchronized byte[] dbFile() throws IOException {
        if (sDbFile == null) {
            sDbFile = build(Utils.getApp());
        }
        return sDbFile;
    }

    /** Makes the database file with the app's Room classes and fills its word table from the word list. */
    static byte[] build(Context context) throws IOException {
        File file = new File(context.getCacheDir(), "endic-standin-" + System.nanoTime() + ".db");
        EnDicDatabase database = Room.databaseBuilder(context, EnDicDatabase.class, file.getAbsolutePath())
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .build();
        try {
            SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
            String table = wordTable(db);
            Gson gson = new Gson();
            db.beginTransaction();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(WORDS_ASSET), StandardCharsets.UTF_8))) {
                String line;
                int id = 0;
                while ((line = reader.readLine()) != null) {
                    String[] cols = line.split("\t");
                    if (cols.length < 4 || line.startsWith("#")) {
                        continue;
                    }
                    List<EnWord.Mean> means = new ArrayList<>();
                    for (int i = 3; i < cols.length; i++) {
                        means.add(mean(cols[i]));
                    }
                    ContentValues values = new ContentValues();
                    values.put("id", ++id);
                    values.put("word_name", cols[0]);
                    values.put("ph_en", cols[1]);
                    values.put("ph_am", cols[2]);
                    values.put("means", gson.toJson(means));
                    db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            database.close();
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        for (String suffix : new String[]{"", "-journal", "-wal", "-shm"}) {
            new File(file.getPath() + suffix).delete();
        }
        return bytes;
    }

    /** The table the dictionary's Room classes made for the words (the one table not Room's or SQLite's own). */
    private static String wordTable(SupportSQLiteDatabase db) {
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = ?", new Object[]{"table"})) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!name.startsWith("sqlite_") && !name.startsWith("room_") && !name.equals("android_metadata")) {
                    return name;
                }
            }
        }
        throw new IllegalStateException("The dictionary database has no word table");
    }

    /** "n.苹果；苹果树" → part "n.", meanings [苹果, 苹果树]. */
    private static EnWord.Mean mean(String group) {
        EnWord.Mean mean = new EnWord.Mean();
        int dot = group.indexOf('.');
        mean.part = dot >= 0 ? group.substring(0, dot + 1) : "";
        mean.means = new ArrayList<>(Arrays.asList(group.substring(dot + 1).trim().split("；")));
        return mean;
    }
}
