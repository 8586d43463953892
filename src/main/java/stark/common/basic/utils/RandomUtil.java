package stark.common.basic.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Random order. */
public class RandomUtil {
    /** A new list with the given list's items in random order. */
    public static <T> List<T> randomSortList(List<T> list) {
        List<T> ret = new ArrayList<>();
        if (list != null) {
            ret.addAll(list);
        }
        Collections.shuffle(ret);
        return ret;
    }
}
