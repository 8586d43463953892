/*
 * Lazily creates one holder that opens two databases through DatabaseBuilders. The dictionary
 * database's file name comes from ConfigValueReader. The second database's name is decoded from
 * the table at the bottom. The constructor waits for any pending dictionary download before
 * building, and both builders get the same three settings. Callers reach the built databases
 * through the public fields of the getInstance result.
 */
package database;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.valtaza.endic.lib.model.db.EnDicDatabase;
import com.valtaza.endic.lib.model.db.EnOtherDatabase;

import app.storage.ConfigValueReader;
import downloader.EnDbDownloader;
import persistence.DatabaseBuilders;
import persistence.SupportDatabase;

public class AppDatabases {

    public static AppDatabases instance;

    public EnDicDatabase dicDatabase;
    public EnOtherDatabase otherDatabase;

    /**
     * Synchronized, so two threads making the first call build only one instance and open each
     * database once.
     */
    public static synchronized AppDatabases getInstance() {
        if (instance == null) {
            instance = new AppDatabases();
        }
        return instance;
    }

    public AppDatabases() {
        Application context = Utils.getApp();

        String dicName = ConfigValueReader.getValue();
        // a dictionary download under way is waited for, so the file is not opened before it arrives
        EnDbDownloader.awaitPending();
        SupportDatabase.Builder<EnDicDatabase> builder = DatabaseBuilders.databaseBuilder(context, EnDicDatabase.class, dicName);
        builder.allowMainThreadQueries = true;
        builder.requireMigration = false;
        builder.allowDestructiveMigrationOnDowngrade = true;
        dicDatabase = builder.build();

        // The second database takes its name from decode(0, 8, 4516), which reads all eight
        // entries of the table below, instead of from configuration; its builder repeats the
        // dictionary builder's three flags.
        SupportDatabase.Builder<EnOtherDatabase> otherBuilder = DatabaseBuilders.databaseBuilder(context, EnOtherDatabase.class, decode(0, 8, 4516));
        otherBuilder.allowMainThreadQueries = true;
        otherBuilder.requireMigration = false;
        otherBuilder.allowDestructiveMigrationOnDowngrade = true;
        otherDatabase = otherBuilder.build();
    }

    private static short[] encoded = {4555, 4560, 4556, 4545, 4566, 4490, 4544, 4550};
    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(result);
    }

}
