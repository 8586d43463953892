/*
 * Binds a calendar screen layout to typed view fields and has no bound variables. The public
 * constructor collects views by id through viewIdMap into a 23-slot array and hands them to the
 * superclass in a fixed order. It then registers the root and marks the binding dirty. dirtyFlags
 * is the only state these methods change: invalidateAll sets it and requests a rebind,
 * executeBindings clears it without touching any view, and hasPendingBindings reports whether it
 * is nonzero.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;

import stark.common.basic.view.container.StkLinearLayout;

public class CalendarBinding extends ActivityCalendarBinding {
    /**
     * Maps each layout view id to its slot in the bindings array; slots 1 to 22 are used and slot
     * 0 is left for the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings returns true before the first executeBindings; every
     * method that reads or writes it does so under the instance lock.
     */
    public long dirtyFlags = -1;

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object value) {
        // Accepts any variable id and stores nothing, so setting a variable never schedules a
        // rebind.
        return true;
    }

    static {
        viewIdMap.put(R.id.ivBack, 1);
        viewIdMap.put(R.id.tvYearMonth, 2);
        viewIdMap.put(R.id.ivPrevMonth, 3);
        viewIdMap.put(R.id.ivNextMonth, 4);
        viewIdMap.put(R.id.rvWeek, 5);
        viewIdMap.put(R.id.rvMonth, 6);
        viewIdMap.put(R.id.event1Container, 7);
        viewIdMap.put(R.id.llRecord, 8);
        viewIdMap.put(R.id.tvMonthDay, 9);
        viewIdMap.put(R.id.tvPlanStatus, 10);
        viewIdMap.put(R.id.tvLearnedNum, 11);
        viewIdMap.put(R.id.tvUnLearnedNum, 12);
        viewIdMap.put(R.id.llCompletedStats, 13);
        viewIdMap.put(R.id.ivImage1, 14);
        viewIdMap.put(R.id.tvKnowPercent, 15);
        viewIdMap.put(R.id.tvKnowNum, 16);
        viewIdMap.put(R.id.pbKnow, 17);
        viewIdMap.put(R.id.ivImage2, 18);
        viewIdMap.put(R.id.tvUnKnowPercent, 19);
        viewIdMap.put(R.id.tvUnKnowNum, 20);
        viewIdMap.put(R.id.pbUnKnow, 21);
        viewIdMap.put(R.id.event5Container, 22);
    }

    public CalendarBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count 23 must exceed the largest index in viewIdMap, which is 22; mapBindings
        // fills the array by walking the view tree under root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, viewIdMap));
    }

    // Views are taken from the array mapped through viewIdMap; index 0 is the root
    private CalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, and a mismatch throws
        // ClassCastException while the binding is being built.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[7], (RelativeLayout) bindings[22], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[14], (ImageView) bindings[18], (LinearLayout) bindings[13], (StkLinearLayout) bindings[8], (RecyclerView) bindings[6], (RecyclerView) bindings[5], (SeekBar) bindings[17], (SeekBar) bindings[21], (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[16], (TextView) bindings[20], (TextView) bindings[15], (TextView) bindings[19], (TextView) bindings[12], (TextView) bindings[10]);
        ((NestedScrollView) bindings[0]).setTag(null);
        // Clearing the root's tag and then calling setRootTag lets the data binding library find
        // this binding again from the root view.
        setRootTag(root);
        // Runs last so the rebind it requests is scheduled only after every view field has been
        // assigned.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Only resets the pending state; no view is written because nothing is bound to
            // expressions.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
