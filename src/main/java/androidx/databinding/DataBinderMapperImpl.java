package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's root binding mapper, the one DataBindingUtil starts from: it hands on to the app's own
 * mapper and to those of the modules it carries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> mappers = new ArrayList<>();
        mappers.add(new com.odfyapp.xinyuerj.DataBinderMapperImpl());
        mappers.add(new com.valtaza.endic.lib.DataBinderMapperImpl());
        mappers.add(new com.valtaza.speechrec.lib.DataBinderMapperImpl());
        mappers.add(new com.valtaza.tts.lib.DataBinderMapperImpl());
        return mappers;
    }
}
