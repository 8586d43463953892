package com.valtaza.endic.lib.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps through the phonetics in the order of the phonetic table; "" when there is no neighbour. */
@Keep
public class PhoneticSelector {
    private static PhoneticSelector sInstance;
    private final List<String> mPhonetics = new ArrayList<>();

    private PhoneticSelector() {
        for (PhoneticCategory category : PhoneticProvider.getPhoneticCategories()) {
            mPhonetics.addAll(Arrays.asList(category.phoneticTitles));
        }
    }

    public static synchronized PhoneticSelector getInstance() {
        if (sInstance == null) {
            sInstance = new PhoneticSelector();
        }
        return sInstance;
    }

    public boolean hasPre(String phonetic) {
        return mPhonetics.indexOf(phonetic) > 0;
    }

    public boolean hasNext(String phonetic) {
        int index = mPhonetics.indexOf(phonetic);
        return index >= 0 && index < mPhonetics.size() - 1;
    }

    public String getPre(String phonetic) {
        return hasPre(phonetic) ? mPhonetics.get(mPhonetics.indexOf(phonetic) - 1) : "";
    }

    public String getNext(String phonetic) {
        return hasNext(phonetic) ? mPhonetics.get(mPhonetics.indexOf(phonetic) + 1) : "";
    }
}
