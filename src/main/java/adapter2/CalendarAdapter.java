/*
 * Binds calendar day cells for a RecyclerView: a single item provider fills each cell from a
 * CalendarBean, showing its date text, a record marker and a background for selection and today.
 * Colour strings and today's label come from a static short table, decoded on demand by XOR with a
 * per-call key. Selection takes precedence over the today background.
 */
package adapter2;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;

import flc.ast.bean.CalendarBean;

import q2.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class CalendarAdapter extends StkProviderMultiAdapter<CalendarBean> {
    public CalendarAdapter() {
        addItemProvider(new ItemProvider() {

            // XOR-encoded characters that decode slices by start and end index, so the ranges 0–7,
            // 7–8 and 8–15 used in convert must stay in step with this table's length of 15.
            private static short[] encoded = new short[]{ (short) 1783, (short) 1682, (short) 1682, (short) 1682, (short) 1766, (short) 1764, (short) 1767, (short) 20805, (short) 6937, (short) 7036, (short) 7036, (short) 7036, (short) 7033, (short) 7033, (short) 7038 };
@Override
public int getItemViewType() {
    return 1;
}

@Override
public int getLayoutId() {
    return R.layout.item_month;
}

@Override
public void convert(BaseViewHolder helper, Object data) {
    CalendarBean calendarBean = (CalendarBean) data;
    helper.setText(R.id.tvText, calendarBean.getDate());
    helper.setVisible(R.id.llRecord, calendarBean.isRecord());
    View view = helper.getView(R.id.llSel);
    // The background is set on every bind, so a recycled view that was selected earlier goes back
    // to transparent.
    view.setBackgroundColor(calendarBean.isSelect() ? Color.parseColor(decode(0, 7, 1748)) : Color.TRANSPARENT);
    // Today replaces the date text and, unless the day is also selected, swaps the transparent
    // background for its own colour.
    if (calendarBean.isToday()) {
        helper.setText(R.id.tvText, decode(7, 8, 8079));
        view.setBackgroundColor(calendarBean.isSelect() ? Color.parseColor(decode(0, 7, 1748)) : Color.parseColor(decode(8, 15, 6970)));
    }}


        // Builds end-start chars, each the table entry at start+i XORed with key and narrowed to
        // char; for example, range (7, 8) yields one character.
        private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) chars[i] = (char) (encoded[start + i] ^ key);
        return new String(chars);
    }
});
    }
}
