/*
 * Binds each help row's title and image, and builds a numbered list of measuring steps into one
 * styled text view. One item provider, registered for view type 1 and inflated from
 * item_ck_altimeter_help, does all the binding. The adapter position sets the number of steps: the
 * row at position 0 gets two steps and every other row gets three. Each step is assembled from
 * string resources, a colored location word, an action word and a small done icon, using a single
 * SpanUtils instance. create() is called once after the loop.
 */
package app.altimeter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import provider.BaseItemProvider;
import utilcode.SpanUtils;

import stark.common.api.R;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.ResUtil;

public class AltimeterHelpAdapter extends StkProviderMultiAdapter<AdSessionType> {

    public AltimeterHelpAdapter() {
        super(1);
        addItemProvider(new AltimeterHelpProvider());
    }

    public class AltimeterHelpProvider extends BaseItemProvider {

        /**
         * Source values for decrypt; convert reads the slices [0,1), [1,8), [8,10) and [10,12)
         * from it.
         */
        private static short[] encryptedChars = { 16271, 685, 712, 712, 702, 702, 702, 702, 15610,
                15606, 7770, 7770 };

        public AltimeterHelpProvider() {
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            final AdSessionType data = (AdSessionType) item;
            final int pos = helper.getAdapterPosition();
            helper.setText(R.id.tvTitle, data.title);
            helper.setImageResource(com.odfyapp.xinyuerj.R.id.ivTip, data.imageResId);
            TextView tvStepTip = helper.getView(com.odfyapp.xinyuerj.R.id.tvStepTip);
            // Position 0 gives two steps (bottom then top); any other position gives three (ground
            // under the object, bottom, top).
            int tipsCount = 2;
            if (pos != 0) {
                tipsCount = 3;
            }
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.mTextView = tvStepTip;
            for (int step = 0; step < tipsCount; step++) {
                spanUtils.append((step + 1) + decrypt(0, 1, 3982));
                spanUtils.append(ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_bx_dz_wt));
                // With two steps, step 0 picks ck_bottom and step 1 picks ck_top; with three
                // steps, steps 0, 1 and 2 pick ck_ground_under_object, ck_bottom and ck_top.
                spanUtils.append(tipsCount == 2 ? (step != 0 ? ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_top)
                        : ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_bottom))
                        : (step == 0 ? ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_ground_under_object)
                        : (step == 1 ? ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_bottom)
                        : ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_top))));
                // The color is set after the location word is appended, so it applies to that
                // pending segment before applyLast commits it.
                spanUtils.foregroundColor = Color.parseColor(decrypt(1, 8, 654));

                // Start a new text span
                spanUtils.applyLast();
                spanUtils.mType = 0;
                spanUtils.mText = decrypt(8, 10, 15574);

                // The action word follows the location in the same order: then_click and
                // again_click for two steps, or click, then_click and again_click for three.
                spanUtils.append(tipsCount == 2 ? (step != 0 ? ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_again_click)
                        : ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_then_click))
                        : (step == 0 ? ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_click)
                        : (step == 1 ? ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_then_click)
                        : ResUtil.getStr(com.odfyapp.xinyuerj.R.string.ck_again_click))));

                // Start a new image span aligned to the bottom
                spanUtils.applyLast();
                spanUtils.mType = 1;
                spanUtils.imageResourceId = com.odfyapp.xinyuerj.R.drawable.ic_ck_measure_done_s;
                spanUtils.alignImage = 0;

                // Separator text goes only between steps, so three steps get two separators and
                // the last step ends on the icon.
                if (step != tipsCount - 1) {
                    spanUtils.applyLast();
                    spanUtils.mType = 0;
                    spanUtils.mText = decrypt(10, 12, 7760);
                }
            }
            spanUtils.create();

            // The spacer view is shown only for the first row and is removed from layout for all
            // the others.
            helper.getView(com.odfyapp.xinyuerj.R.id.viewSpace).setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * Builds end - start characters by XOR-ing each entry in encryptedChars[start, end) with
         * key; end must not be past the array's end.
         */
        private static String decrypt(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encryptedChars[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return com.odfyapp.xinyuerj.R.layout.item_ck_altimeter_help;
        }
    }

}
