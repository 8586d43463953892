/*
 * Lets one View.OnClickListener class serve many screens: each constructor records a numeric kind
 * with the object it was given, and onClick switches on that kind to cast the stored target back
 * and call the matching static handler with the clicked view. Kind 0 is the exception: it drives a
 * LoadMoreController, retrying a load when the footer is clicked in a failed or finished state.
 * Both fields are final, so a dispatcher keeps the same target for its whole life.
 */
package app.loadmore;

import android.view.View;

import com.valtaza.camera.kit.angle.AngleMeasureActivity;
import com.valtaza.camera.kit.filter.CameraFilterFragment;
import com.valtaza.endic.lib.ui.ListenWordActivity;
import com.valtaza.endic.lib.ui.LookExplainActivity;
import com.valtaza.endic.lib.ui.RememberWordActivity;
import com.valtaza.endic.lib.ui.StaredWordActivity;
import com.valtaza.endic.lib.ui.TestRetActivity;
import com.valtaza.endic.lib.ui.WordListActivity;
import com.valtaza.endic.lib.ui.base.BaseTestActivity;
import com.valtaza.imgocr.ImgOcrCropActivity;

import flc.ast.HomeActivity;
import flc.ast.activity.FillSpellActivity;
import flc.ast.activity.WordSettingActivity;
import flc.ast.fragment.HomeFragment;

import state.LoadState;
import app.util.Checks;
import stark.common.basic.base.BaseNoModelWebViewActivity;
import stark.common.basic.base.DefExitAppDialog;

// Routes a click to the handler of the object it was created for.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Holds the masked characters read by decode; onClick reads entries 0 to 5 as the message
     * passed with the controller null check.
     */
    private static short[] encoded = {-17675, -17687, -17688, -17678, -17755, -17743};
    /**
     * Chooses the branch in onClick: 0 for a LoadMoreController and 1 to 16 for the other targets,
     * in the order their constructors are declared.
     */
    public final int kind;
    /**
     * Stored as Object; onClick casts it to the type its kind implies, so kind and target must
     * always be set together, as every constructor does.
     */
    public final Object target;

    /**
     * Kind 0 sends clicks to the load-more controller rather than to a screen handler.
     */
    public ClickDispatcher(LoadMoreController controller) {
        this.kind = 0;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LoadMoreController controller = (LoadMoreController) this.target;
                Checks.checkNotNull(controller, decode(0, 6, -17791));
                LoadState loadState = controller.loadState;
                // Only FAIL and COMPLETE start a retry; a click while LOADING or after END does
                // nothing. retryLoadMore then marks LOADING, refreshes the footer row and starts
                // loading.
                if (loadState == LoadState.FAIL || loadState == LoadState.COMPLETE) {
                    controller.retryLoadMore();
                    return;
                }
                return;
            default:
                Object obj = this.target;
                // Each case casts target to the one type its constructor accepted and forwards the
                // clicked view to that type's static handler.
                switch (this.kind) {
                    case 1:
                        AngleMeasureActivity.onViewClick((AngleMeasureActivity) obj, view);
                        return;
                    case 2:
                        CameraFilterFragment.onViewClick((CameraFilterFragment) obj, view);
                        return;
                    case 3:
                        ListenWordActivity.onBackClick((ListenWordActivity) obj, view);
                        return;
                    case 4:
                        LookExplainActivity.onBackButtonClick((LookExplainActivity) obj, view);
                        return;
                    case 5:
                        RememberWordActivity.onBackClick((RememberWordActivity) obj, view);
                        return;
                    case 6:
                        StaredWordActivity.onBackClick((StaredWordActivity) obj, view);
                        return;
                    case 7:
                        TestRetActivity.onBackButtonClick((TestRetActivity) obj, view);
                        return;
                    case 8:
                        WordListActivity.onBackButtonClick((WordListActivity) obj, view);
                        return;
                    case 9:
                        BaseTestActivity.onBackClickBridge((BaseTestActivity) obj, view);
                        return;
                    case 10:
                        ImgOcrCropActivity.onViewClick((ImgOcrCropActivity) obj, view);
                        return;
                    case 11:
                        HomeActivity.onViewClick((HomeActivity) obj, view);
                        return;
                    case 12:
                        FillSpellActivity.onExplainClick((FillSpellActivity) obj, view);
                        return;
                    case 13:
                        WordSettingActivity.onTipButtonClick((WordSettingActivity) obj, view);
                        return;
                    case 14:
                        HomeFragment.onViewClick((HomeFragment) obj, view);
                        return;
                    case 15:
                        BaseNoModelWebViewActivity.onViewClick((BaseNoModelWebViewActivity) obj, view);
                        return;
                    // Reached only for kind 16, because no constructor sets a value above 16.
                    default:
                        DefExitAppDialog.onViewClick((DefExitAppDialog) obj, view);
                        return;
                }
        }
    }

    // Decodes an XOR-masked string from the table.
    private static String decode(int start, int end, int key) {
        // Returns end minus start characters, each built from the table entry at start plus i
        // XORed with key and narrowed to char; start must not exceed end, and end must not exceed
        // the table length, or allocation or indexing throws.
        char[] cArr = new char[end - start];
        for (int i4 = 0; i4 < end - start; i4++) {
            cArr[i4] = (char) (encoded[start + i4] ^ key);
        }
        return new String(cArr);
    }

    /**
     * Each constructor from here on pairs one target type with its own kind; adding a target needs
     * a new constructor, a new kind and a matching case.
     */
    public ClickDispatcher(AngleMeasureActivity angleMeasureActivity) {
        this.kind = 1;
        this.target = angleMeasureActivity;
    }

    public ClickDispatcher(CameraFilterFragment cameraFilterFragment) {
        this.kind = 2;
        this.target = cameraFilterFragment;
    }

    public ClickDispatcher(ListenWordActivity listenWordActivity) {
        this.kind = 3;
        this.target = listenWordActivity;
    }

    public ClickDispatcher(LookExplainActivity lookExplainActivity) {
        this.kind = 4;
        this.target = lookExplainActivity;
    }

    public ClickDispatcher(RememberWordActivity rememberWordActivity) {
        this.kind = 5;
        this.target = rememberWordActivity;
    }

    public ClickDispatcher(StaredWordActivity staredWordActivity) {
        this.kind = 6;
        this.target = staredWordActivity;
    }

    public ClickDispatcher(TestRetActivity testRetActivity) {
        this.kind = 7;
        this.target = testRetActivity;
    }

    public ClickDispatcher(WordListActivity wordListActivity) {
        this.kind = 8;
        this.target = wordListActivity;
    }

    public ClickDispatcher(BaseTestActivity baseTestActivity) {
        this.kind = 9;
        this.target = baseTestActivity;
    }

    public ClickDispatcher(ImgOcrCropActivity imgOcrCropActivity) {
        this.kind = 10;
        this.target = imgOcrCropActivity;
    }

    public ClickDispatcher(HomeActivity homeActivity) {
        this.kind = 11;
        this.target = homeActivity;
    }

    public ClickDispatcher(FillSpellActivity fillSpellActivity) {
        this.kind = 12;
        this.target = fillSpellActivity;
    }

    public ClickDispatcher(WordSettingActivity wordSettingActivity) {
        this.kind = 13;
        this.target = wordSettingActivity;
    }

    public ClickDispatcher(HomeFragment homeFragment) {
        this.kind = 14;
        this.target = homeFragment;
    }

    public ClickDispatcher(BaseNoModelWebViewActivity baseNoModelWebViewActivity) {
        this.kind = 15;
        this.target = baseNoModelWebViewActivity;
    }

    /**
     * Kind 16 has no explicit case and is served by the inner default branch.
     */
    public ClickDispatcher(DefExitAppDialog defExitAppDialog) {
        this.kind = 16;
        this.target = defExitAppDialog;
    }
}
