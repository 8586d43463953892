package res;

import com.odfyapp.xinyuerj.R;

/** View ids the option rows look up. */
public final class ViewIds {
    /** The fill-word option's box (item_ed_fill_word). */
    public static final int rlContainer = R.id.rl_container;
}
