/*
 * Data binding mapper for this module. Its layout table and view type flags are empty, so it never
 * builds a binding itself. Lookups end in defaults: 0 for layout ids, and null for binders and for
 * BR ids other than 0. The bindings come from the dependency mappers it returns, which the data
 * binding framework also consults.
 */
package com.valtaza.tts.lib;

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
  public static class BrIdNames {
    private static short[] encodedStrings = {6033, 6063, 6050, 6050};

    // XOR-decodes the slice [i, i2) of encodedStrings with key i3
    private static String decode(int i, int i2, int i3) {
      char[] cArr = new char[i2 - i];
      for (int i4 = i; i4 < i2; i4++) {
        cArr[i4 - i] = (char) (encodedStrings[i4] ^ i3);
      }
      return new String(cArr);
    }

    /**
     * Holds a single entry at key 0; SparseArray.get returns null for any other id.
     */
    public static final SparseArray<String> names;

    static {
      SparseArray<String> sparseArray = new SparseArray<String>(1);
      names = sparseArray;
      sparseArray.put(0, decode(0, 4, 6094));
    }
  }

  private static short[] encodedStrings = {-15199, -15170, -15182, -15200, -15113, -15174, -15198,
      -15196, -15197, -15113, -15169, -15178, -15199, -15182, -15113, -15178, -15113, -15197,
      -15178, -15184, -7543, -7530, -7526, -7544, -7457, -7534, -7542, -7540, -7541, -7457,
      -7529, -7522, -7543, -7526, -7457, -7522, -7457, -7541, -7522, -7528};

  // XOR-decodes the slice [i, i2) of encodedStrings with key i3
  private static String decode(int i, int i2, int i3) {
    char[] cArr = new char[i2 - i];
    for (int i4 = i; i4 < i2; i4++) {
      cArr[i4 - i] = (char) (encodedStrings[i4] ^ i3);
    }
    return new String(cArr);
  }

  public static class LayoutIds {
    /**
     * Empty, so getLayoutId returns 0 for every tag.
     */
    public static final HashMap<String, Integer> ids;

    static {
      HashMap<String, Integer> hashMap = new HashMap<String, Integer>(0);
      ids = hashMap;
    }
  }

  /**
   * Empty, so get returns the default 0 for any layout id.
   */
  public static final SparseIntArray viewTypeFlags = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The framework asks these two mappers for layouts this mapper does not know.
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(2);

    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new stark.common.basic.DataBinderMapperImpl());

    return mappers;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdNames.names.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    int localizedLayoutId = viewTypeFlags.get(layoutId);
    // Only a positive flag leads to the tag check; a null tag throws, and every other path returns
    // null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException(decode(0, 20, -15145));
      }
      return null;
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewTypeFlags.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException(decode(20, 40, -7425));
      }
      return null;
    }
    return null;
  }
}
