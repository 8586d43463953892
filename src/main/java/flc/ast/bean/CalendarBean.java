package flc.ast.bean;

/** One cell of the learning calendar: its day ("" for a padding cell) and its marks. */
public class CalendarBean {
    private String date;
    private boolean record;
    private boolean select;
    private boolean today;

    public CalendarBean(String date, boolean record, boolean select, boolean today) {
        this.date = date;
        this.record = record;
        this.select = select;
        this.today = today;
    }

    public String getDate() {
        return date;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
