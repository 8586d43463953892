package app.databinding2;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

/** Maps the word page's layouts (flc.ast word screens) to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {
    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

    static {
        FACTORIES.put(R.layout.fragment_word, FragmentWordBinding::new);
        FACTORIES.put(R.layout.activity_learn_word, LearnWordBinding::new);
        FACTORIES.put(R.layout.activity_completed, WordStatusBinding::new);
        FACTORIES.put(R.layout.activity_book, WordListBinding::new);
        FACTORIES.put(R.layout.activity_new_word, NewWordBinding::new);
        FACTORIES.put(R.layout.activity_wrong_word, WordDetailBinding::new);
        FACTORIES.put(R.layout.activity_fill_spell, ActivityFillSpellBinding::new);
        FACTORIES.put(R.layout.activity_explain, ActivityExplainBinding::new);
        FACTORIES.put(R.layout.activity_calendar, CalendarBinding::new);
        FACTORIES.put(R.layout.activity_word_setting, WordTotalBinding::new);
        FACTORIES.put(R.layout.dialog_select, DialogSelectBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        return factory == null ? null : factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
