/*
 * Data-binding mapper for this module, with its own binding tables created empty and the lookups
 * delegated to three other mappers. While requiredBindings holds no entry, both getDataBinder
 * overloads return null, and getLayoutId returns 0 for any tag not in layoutIdMap. BrNameTable
 * supplies a single binding-resource name under id 0.
 */
package com.valtaza.media.recorder;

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
    private static short[] encodedChars = {-14965, -14956, -14952, -14966, -14883, -14960, -14968, -14962, -14967, -14883, -14955,
            -14948, -14965, -14952, -14883, -14948, -14883, -14967, -14948, -14950, -16155, -16134, -16138, -16156,
            -16205, -16130, -16154, -16160, -16153, -16205, -16133, -16142, -16155, -16138, -16205, -16142, -16205,
            -16153, -16142, -16140};

    /**
     * XORs each short in encodedChars over the range start (inclusive) to end (exclusive) with
     * key; the two exception messages use ranges 0 to 20 and 20 to 40, each with its own key.
     */
    private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * SparseIntArray.get returns 0 for a missing key, so a layout counts as requiring a binding
     * only when mapped to a positive value.
     */
    public static final SparseIntArray requiredBindings = new SparseIntArray(0);


    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The data-binding framework consults these mappers as well; the capacity of 3 matches the
        // three entries added.
        ArrayList<DataBinderMapper> dependencies
                = new ArrayList<>(3);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.valtaza.common.res.DataBinderMapperImpl());
        dependencies.add(new stark.common.basic.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for an id with no entry; only id 0 is filled, by
        // BrNameTable.
        return BrNameTable.brNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Throws only when the layout is registered as required and the view has no tag; otherwise
        // null means this mapper does not handle the layout.
        if (requiredBindings.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException(decodeChars(0, 20, -14851));
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked; a null or empty array returns null before any
        // indexing.
        if (views == null || views.length == 0 || requiredBindings.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException(decodeChars(20, 40, -16237));
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIdTable.layoutIdMap.get(tag);
        return (layoutId == null) ? 0 : layoutId.intValue();
    }

    public static class BrNameTable {
        public static final SparseArray<String> brNames = new SparseArray<>(1);
        private static short[] encodedChars = {5527, 5545, 5540, 5540};

        static {

            // Static initialisation puts one name under id 0, decoded with this class's own array
            // and key.
            brNames.put(0, decodeChars(0, 4, 5576));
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
         * Created empty with capacity 0, so every lookup misses unless entries are added.
         */
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
    }
}
