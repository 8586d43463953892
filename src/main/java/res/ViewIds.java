package res;

import com.odfyapp.xinyuerj.R;

/** View ids the adapters read outside R. */
public final class ViewIds {
    public static final int rlContainer = R.id.rl_container;

    private ViewIds() {
    }
}
