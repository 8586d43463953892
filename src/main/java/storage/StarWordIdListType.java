package storage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of a stored word id list, for Gson. */
public class StarWordIdListType extends TypeToken<List<Integer>> {
}
