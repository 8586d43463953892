package flc.ast.bean;

/**
 * A word kept in the new-word and wrong-word lists: the word, its American phonetic, its meaning,
 * when it was stored and whether it is marked.
 */
public class EnWordBean {
    private String name;
    private String phAm;
    private String means;
    private String time;
    private boolean selected;

    public EnWordBean(String name, String phAm, String means) {
        this.name = name;
        this.phAm = phAm;
        this.means = means;
    }

    public EnWordBean(String name, String phAm, String means, String time) {
        this(name, phAm, means);
        this.time = time;
    }

    public EnWordBean(String name, String phAm, String means, String time, boolean selected) {
        this(name, phAm, means, time);
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getPhAm() {
        return phAm;
    }

    public String getMeans() {
        return means;
    }

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
