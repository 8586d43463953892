package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The device's pictures and videos read from the media store (a made-up store with one of each). */
@RunWith(RobolectricTestRunner.class)
public class MediaQueryTest {

    /** Answers any query with a picture and a video, in the columns asked for. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row(projection.length, "/sdcard/DCIM/leaf.png", "image/png", 7));
            cursor.addRow(row(projection.length, "/sdcard/DCIM/walk.mp4", "video/mp4", 8));
            return cursor;
        }

        private static Object[] row(int columns, String path, String mime, long id) {
            Object[] values = new Object[columns];
            for (int i = 0; i < columns; i++) {
                values[i] = "0";
            }
            values[0] = path;
            values[1] = mime.startsWith("video") ? "65000" : "0";
            values[2] = path.substring(path.lastIndexOf('/') + 1);
            values[3] = mime;
            values[4] = "640";
            values[5] = "480";
            values[6] = "2048";
            values[7] = String.valueOf(id);
            if (columns > 9) {
                values[9] = "DCIM/";
            }
            return values;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picturesAndVideosComeWithTheirTypeAndContentUri() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(FakeMediaStore.class).create(info);

        List<SelectMediaEntity> media = MediaQuery.queryMedia(RuntimeEnvironment.getApplication(), 0);
        assertEquals(2, media.size());
        assertEquals(MediaType.Type.IMAGE, media.get(0).getType());
        assertTrue(media.get(0).uri.endsWith("/images/media/7"));
        assertEquals(MediaType.Type.VIDEO, media.get(1).getType());
        assertTrue(media.get(1).uri.endsWith("/video/media/8"));
        SelectMediaEntity video = media.get(1);
        assertEquals("/sdcard/DCIM/walk.mp4", video.getPath());
        assertEquals("DCIM/", video.relativePath);
        assertEquals(65000L, video.getDuration());
        assertEquals(2048L, video.size);
        assertEquals(640, video.width);
        assertEquals(480, video.height);
    }
}
