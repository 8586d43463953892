/*
 * Reads the device's image and video entries from MediaStore and returns them as SelectMediaEntity
 * objects. queryMedia picks a column set by SDK level and a selection and its arguments by the
 * type argument. It runs one query on the Files table and turns each cursor row into an entity,
 * using the MIME type to choose a video or image content URI. All literal column names and query
 * text come from decode over the encoded table. A row that fails is skipped. A failure of the
 * whole query is logged, and the list built so far is returned.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaQuery
{
    private static short[] encoded = {7244, 7287, 7282, 7271, 7282, 1768, 1785, 1790, 1773, 1784, 1765, 1763, 1762, 5684,
            5647, 5634, 5656, 5659, 5639, 5642, 5650, 5684, 5637, 5642, 5638, 5646, 11473, 11477, 11473, 11481, 11491,
            11464, 11461, 11468, 11481, 8030, 8000, 8013, 8029, 8001, 6572, 6561, 6573, 6563, 6572, 6576, 4571, 4599,
            4589, 4606, 4577, 2460, 2474, 2471, 24, 29, 8, 25, 35, 29, 24, 24, 25, 24, 3314, 3301, 3308, 3297, 3316,
            3305, 3318, 3301, 3295, 3312, 3297, 3316, 3304, 11799, 11820, 11817, 11836, 11817, 7359, 7342, 7337, 7354,
            7343, 7346, 7348, 7349, 543, 548, 553, 563, 560, 556, 545, 569, 543, 558, 545, 557, 549, 2662, 2658, 2662,
            2670, 2644, 2687, 2674, 2683, 2670, 4728, 4710, 4715, 4731, 4711, 4049, 4060, 4048, 4062, 4049, 4045, 2855,
            2827, 2833, 2818, 2845, 7724, 7706, 7703, 6379, 6382, 6395, 6378, 6352, 6382, 6379, 6379, 6378, 6379, 3463,
            3482, 3478, 3463, 3472, 3468, 3459, 3470, 9953, 9943, 9946, 9886, 9978, 9979, 9965, 9981, 3003, 3070, 3062,
            3063, 3066, 3058, 3020, 3047, 3050, 3043, 3062, 2990, 2988, 2995, 3026, 3037, 3031, 2995, 3070, 3066, 3070,
            3062, 3020, 3047, 3050, 3043, 3062, 2994, 2990, 2996, 3066, 3070, 3058, 3060, 3062, 3004, 3060, 3066, 3061,
            2996, 2995, 3026, 3037, 3031, 2995, 3070, 3066, 3070, 3062, 3020, 3047, 3050, 3043, 3062, 2994, 2990, 2996,
            3066, 3070, 3058, 3060, 3062, 3004, 3001, 2996, 3002, 2995, 3026, 3037, 3031, 2995, 3020, 3040, 3066, 3049,
            3062, 2989, 2979, 7881, 7820, 7812, 7813, 7816, 7808, 7870, 7829, 7832, 7825, 7812, 7900, 7902, 7873, 7840,
            7855, 7845, 7873, 7813, 7828, 7827, 7808, 7829, 7816, 7822, 7823, 7903, 7900, 7892, 7889, 7889, 7873, 7880,
            7873, 7873, 7840, 7855, 7845, 7873, 7870, 7826, 7816, 7835, 7812, 7903, 7889, 7437, 7437, 7496, 7488, 7489,
            7500, 7492, 7546, 7505, 7516, 7509, 7488, 7448, 7450, 7429, 7524, 7531, 7521, 7429, 7496, 7500, 7496, 7488,
            7546, 7505, 7516, 7509, 7488, 7428, 7448, 7426, 7500, 7496, 7492, 7490, 7488, 7434, 7490, 7500, 7491, 7426,
            7429, 7524, 7531, 7521, 7429, 7496, 7500, 7496, 7488, 7546, 7505, 7516, 7509, 7488, 7428, 7448, 7426, 7500,
            7496, 7492, 7490, 7488, 7434, 7439, 7426, 7436, 7429, 7530, 7543, 7429, 7429, 7437, 7496, 7488, 7489, 7500,
            7492, 7546, 7505, 7516, 7509, 7488, 7448, 7450, 7429, 7524, 7531, 7521, 7429, 7489, 7504, 7511, 7492, 7505,
            7500, 7498, 7499, 7451, 7448, 7440, 7445, 7445, 7429, 7436, 7429, 7436, 7429, 7524, 7531, 7521, 7429, 7546,
            7510, 7500, 7519, 7488, 7451, 7445, 3353, 3334, 3339, 3338, 3328, 31804, 32152, 16725, 16495, -7859};
    
    /**
     * Ten columns, used on Android Q and later; entries 0 to 8 are also used to find the column
     * indexes on every SDK level.
     */
    public static String[] PROJECTION_Q = {
            decode(0, 5, 7187), decode(5, 13, 1676), decode(13, 26, 5739), decode(26, 35, 11452),
            decode(35, 40, 7977), decode(40, 46, 6596), decode(46, 51, 4484), decode(51, 54, 2499), decode(54, 64, 124),
            decode(64, 77, 3200)
    };
    
    /**
     * Nine columns, used before Android Q.
     */
    public static String[] PROJECTION = {
            decode(77, 82, 11848), decode(82, 90, 7387), decode(90, 103, 576), decode(103, 112, 2571), decode(112, 117, 4623),
            decode(117, 123, 4025), decode(123, 128, 2936), decode(128, 131, 7795), decode(131, 141, 6287)
    };
    /**
     * Selection arguments; each array is paired with one of the three selection strings in
     * queryMedia.
     */
    public static final String[] ARGS_ALL_TYPES = {String.valueOf(1), String.valueOf(3)};
    public static final String[] ARGS_VIDEO = {String.valueOf(3)};
    public static final String[] ARGS_IMAGE = {String.valueOf(1)};
    
    /**
     * Returns a raw list of SelectMediaEntity and never returns null; on any failure the list
     * holds whatever rows were added before it.
     */
    public static List queryMedia(Context context, int type)
    {
        List medias = new ArrayList();
        
        Cursor cursor = null;
        try
        {
            ContentResolver resolver = context.getContentResolver();
            Uri query0 = MediaStore.Files.getContentUri(decode(141, 149, 3554));
            // Android Q and later get the extra tenth column, which feeds the path value read
            // further down.
            String[] projection = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? PROJECTION_Q : PROJECTION;
            // type 1 selects images, type 2 videos, anything else both
            String selection = (type == 1) ? decode(157, 235, 2963) : ((type == 2) ? decode(235, 281, 7905) : decode(281, 400, 7461));
            // type 1 gets ARGS_IMAGE ("1") and type 2 gets ARGS_VIDEO ("3"). Any other value, such
            // as 0, gets ARGS_ALL_TYPES ("1", "3").
            String[] selection0 = (type == 1) ? ARGS_IMAGE : ((type == 2) ? ARGS_VIDEO : ARGS_ALL_TYPES);
            String sortOrder = decode(149, 157, 9918);
            
            cursor = resolver.query(query0, projection, selection, selection0, sortOrder);
            
            // query can return null, for example when the provider cannot be reached; the method
            // then returns an empty list.
            if (cursor != null)
            {
                // Column indexes are always resolved against PROJECTION_Q
                int column = cursor.getColumnIndexOrThrow(PROJECTION_Q[0]);
                // getColumnIndexOrThrow throws IllegalArgumentException when a name is not in the
                // cursor. The outer catch handles that, and no rows are read.
                int recharIndex = cursor.getColumnIndexOrThrow(PROJECTION_Q[1]);
                int str = cursor.getColumnIndexOrThrow(PROJECTION_Q[2]);
                int widthIndex = cursor.getColumnIndexOrThrow(PROJECTION_Q[3]);
                int nameIndex = cursor.getColumnIndexOrThrow(PROJECTION_Q[4]);
                int repatchHeightIndex = cursor.getColumnIndexOrThrow(PROJECTION_Q[5]);
                int dateIndex = cursor.getColumnIndexOrThrow(PROJECTION_Q[6]);
                int idIndex = cursor.getColumnIndexOrThrow(PROJECTION_Q[7]);
                int heightIndex = cursor.getColumnIndexOrThrow(PROJECTION_Q[8]);
                // -1 marks the tenth column as absent; it is resolved only on Q and later.
                int thousIndex = -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    thousIndex = cursor.getColumnIndexOrThrow(PROJECTION_Q[9]);
                }
                
                // moveToNext starts before the first row, so every row, the first one included, is
                // visited once.
                while (cursor.moveToNext())
                {
                    // A failure inside one row, such as a null MIME type in startsWith, is printed
                    // and only that row is skipped.
                    try
                    {
                        String pathIndex = cursor.getString(str);
                        String pathIndex0 = cursor.getString(column);
                        long pathIndex1 = cursor.getLong(recharIndex);
                        // On Q and later the value comes from the tenth column; otherwise it falls
                        // back to the first column's string.
                        String pathIndex2 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? ((thousIndex != -1) ? cursor.getString(thousIndex) : pathIndex0) : pathIndex0;
                        String mimeType = cursor.getString(widthIndex);
                        int roundOrientation = cursor.getInt(nameIndex);
                        int step = cursor.getInt(repatchHeightIndex);
                        long x = cursor.getLong(dateIndex);
                        // The row id is read as int and widened to long before it is appended to
                        // the content URI.
                        int y = cursor.getInt(idIndex);
                        int x0 = cursor.getInt(heightIndex);
                        
                        SelectMediaEntity media = null;
                        // A MIME type that starts with the decoded prefix is treated as video;
                        // every other type, unknown ones included, is treated as an image.
                        if (mimeType.startsWith(decode(400, 405, 3439)))
                        {
                            // The id is appended as the last path segment of the external video
                            // media URI.
                            Uri uri0 = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, (long) y);
                            media = new SelectMediaEntity(uri0.toString
                                    (), pathIndex2, pathIndex0, mimeType, pathIndex1, pathIndex, x, roundOrientation, step, x0);
                            media.setType(MediaType.Type.VIDEO);
                        }
                        else
                        {
                            // Same as the video branch, but with the external images URI and the
                            // IMAGE type.
                            Uri uri1 = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (long) y);
                            media = new SelectMediaEntity(uri1.toString(), pathIndex2, pathIndex0, mimeType, pathIndex1, pathIndex, x, roundOrientation, step, x0);
                            media.setType(MediaType.Type.IMAGE);
                        }
                        
                        medias.add(media);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // The decoded prefix is followed by the exception's toString text.
            com.blankj.utilcode.util.LogUtils.e(decode(405, 410, 7767) + e.toString());
        }
        finally
        {
            // Runs on success and on failure, so the cursor is always closed before the list is
            // returned.
            if (cursor != null)
            {
                cursor.close();
            }
        }
        
        return medias;
    }
    
    // Decodes an XOR-masked string from the encoded table
    private static String decode(int start, int end, int key)
    {
        // The range is half-open; each output char is the low 16 bits of the table entry XORed
        // with key.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++)
        {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
