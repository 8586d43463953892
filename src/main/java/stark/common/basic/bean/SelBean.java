package stark.common.basic.bean;

/** A bean a list can mark as selected. */
public class SelBean extends BaseBean {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
