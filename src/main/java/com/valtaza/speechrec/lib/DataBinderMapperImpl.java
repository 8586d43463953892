/*
 * Data-binding mapper for the speech recognition module, with its own tables created empty and the
 * lookups delegated to four other mappers, one of them the recorder module's mapper. While
 * requiredBindings has no entry, getDataBinder returns null for both the single-view and
 * view-array forms. getLayoutId falls back to 0 for null or unknown tags, and BrNameTable holds
 * one name under id 0.
 */
package com.valtaza.speechrec.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static short[] encodedChars = {-8504, -8489, -8485, -8503, -8546, -8493, -8501, -8499, -8502, -8546, -8490, -8481,
            -8504, -8485, -8546, -8481, -8546, -8502, -8481, -8487, -9622, -9611, -9607, -9621, -9668, -9615, -9623,
            -9617, -9624, -9668, -9612, -9603, -9622, -9607, -9668, -9603, -9668, -9624, -9603, -9605};

    /**
     * Produces each char by XORing the short at start + i with key; exception messages take ranges
     * 0 to 20 and 20 to 40 with separate keys.
     */
    private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * A missing layout id reads as 0 here, which the getDataBinder checks treat as not required.
     */
    public static final SparseIntArray requiredBindings = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 matches the four mappers added; the framework searches them for layouts this
        // mapper lacks.
        ArrayList<DataBinderMapper> dependencies
                = new ArrayList<>(4);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.valtaza.media.recorder.DataBinderMapperImpl());
        dependencies.add(new stark.common.api.DataBinderMapperImpl());
        dependencies.add(new stark.common.basic.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Returns null for any id other than the one stored in BrNameTable.
        return BrNameTable.brNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The exception is reached only for a required layout whose view carries no tag; every
        // other case returns null.
        if (requiredBindings.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException(decodeChars(0, 20, -8514));
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Conditions are checked left to right, so a null or empty array never reaches views[0].
        if (views == null || views.length == 0 || requiredBindings.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException(decodeChars(20, 40, -9700));
    }

    @Override
    public int getLayoutId(String tag) {
        // Null tags skip the map lookup and return 0, the same as a tag with no entry.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIdTable.layoutIdMap.get(tag);
        return (layoutId == null) ? 0 : layoutId.intValue();
    }

    public static class BrNameTable {
        public static final SparseArray<String> brNames = new SparseArray<>(1);
        private static short[] encodedChars = {1864, 1910, 1915, 1915};

        static {
            // Filled once when the class loads, with a name decoded from this class's own array
            // and key.
            brNames.put(0, decodeChars(0, 4, 1815));
        }

        private static String decodeChars(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    public static class LayoutIdTable {

        /**
         * Empty map, so getLayoutId returns 0 for every tag unless entries are added.
         */
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
    }
}
