package app.media;

import com.valtaza.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

/** The media the user has selected, in the order of selection. */
public final class SelectionState {
    public static final List<SelectMediaEntity> selectedEntities = new ArrayList<>();

    private SelectionState() {
    }
}
