package stark.common.basic;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.MergedDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/** This module's binding mapper: it maps no layouts of its own. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> mappers = new ArrayList<>();
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }
}
