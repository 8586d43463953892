/*
 * Lets the user crop the bitmap passed in through sBitmap and runs text recognition on the cropped
 * part. initView loads sBitmap in the background, scaled by Glide to half the screen size, into
 * the crop view. A confirm click reaches onClickCallback, which hands the cropped image to
 * identifyText. identifyText builds an OCR client from credentials decoded from the string table
 * and runs it as an OcrTask. Its listener joins the recognized words and opens
 * TranslateResActivity through the static TranslateResActivity.sText. sBitmap has to be set before
 * this activity starts.
 */
package flc.ast.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.odfyapp.xinyuerj.R;
import com.valtaza.imgocr.api.bean.OcrRetBean;
import com.valtaza.imgocr.api.OcrConfig;
import com.valtaza.imgocr.api.OcrListener;
import com.valtaza.imgocr.api.OcrTask;
import com.valtaza.imgocr.api.OcrClient;

import flc.ast.BaseAc;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;
import java.util.concurrent.ExecutionException;

import app.databinding2.ActivityCropPicBinding;

import stark.common.basic.utils.AssertUtil;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

public class CropPicActivity extends BaseAc<ActivityCropPicBinding> {

    /**
     * Static handoff from the launching screen; initView reads it once as the Glide load source.
     */
    public static Bitmap sBitmap;
    // XOR-encoded string table
    private static short[] sStringData = {-10540, -10502, -10541, -10548, -10624, -10501, -10521, -10531, -10508, -10515, -10521,
            -10533, -10501, -10510, -10506, -10511, -10508, -10540, -10560, -10526, -10538, -10555, -10619, -10623,
            -16361, -16341, -16346, -16285, -16333, -16350, -16335, -16350, -16338, -16285, -16350, -16333, -16333,
            -16376, -16346, -16326, -16285, -16352, -16350, -16339, -16285, -16339, -16340, -16329, -16285, -16351,
            -16346, -16285, -16346, -16338, -16333, -16329, -16326, -16275, -14866, -14856, -14891, -14898, -14857,
            -14895, -14864, -14921, -14873, -14858, -14871, -14910, -14869, -14862, -14864, -14874, -14907, -14893,
            -14903, -14862, -14907, -14927, -14920, -14871, -14874, -14871, -14893, -14886, -14862, -14920, -14909,
            -14875, -14323, -14287, -14276, -14215, -14295, -14280, -14293, -14280, -14284, -14215, -14280, -14295,
            -14295, -14326, -14276, -14278, -14293, -14276, -14291, -14215, -14278, -14280, -14281, -14215, -14281,
            -14282, -14291, -14215, -14277, -14276, -14215, -14276, -14284, -14295, -14291, -14304, -14217};

    // Rebuilds a string from its XOR-encoded table entries.
    private static String decodeString(int start, int end, int key) {
        // Each table entry in the range [start, end) is XORed with key, so the string has end -
        // start chars; an end past the table throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (sStringData[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_crop_pic;
    }

    @Override
    public void initView() {
        // Glide's submit().get() blocks until the image is decoded, so the load runs in
        // doBackground rather than on the calling thread.
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                // The target is half the screen in each direction, so a 1080 by 2340 screen asks
                // Glide for 540 by 1170.
                int w = DensityUtil.getWith(mContext) / 2;
                int h = DensityUtil.getHeight(mContext) / 2;

                try {
                    Bitmap srcBmp = Glide.with((Context) mContext).asBitmap().load(sBitmap).submit(w, h).get();
                    emitter.onNext(srcBmp);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    mDataBinding.cropImageView.setImageBitmap(bitmap);
                }
            }
        });

        // Both buttons go through onClick, which drops fast repeat taps before anything else runs.
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    private void identifyText(Bitmap bmp) {
        // The dialog is dismissed only on the success path below; the failure path finishes the
        // activity instead.
        showDialog(getString(R.string.identifying));

        // The ID and key are decoded from consecutive slices of the table (0-24 and 58-90); each
        // assertForEmpty pairs a value with a message decoded from the slice that follows it.
        String appId = decodeString(0, 24, -10571);
        AssertUtil.assertForEmpty(appId, decodeString(24, 58, -16317));
        String appKey = decodeString(58, 90, -14976);
        AssertUtil.assertForEmpty(appKey, decodeString(90, 127, -14247));
        OcrConfig config = new OcrConfig(1, appId, appKey);

        OcrClient lookup = new OcrClient(config);
        OcrListener<List<OcrRetBean.Word>> listener = new OcrListener<List<OcrRetBean.Word>>() {
            // XOR-encoded string table
            private final short[] stringData = {644};

            @Override
            public void onResult(String raw, String msg, List<OcrRetBean.Word> words) {
                // A null word list marks a failed recognition: the message is toasted and the
                // screen closes.
                if (words == null) {
                    ToastUtils.showShort(msg);
                    finish();
                } else {
                    // A one-char separator from this listener's own table goes between words and
                    // not after the last one, so three words give two separators. An empty list
                    // gives an empty string, and the result screen still opens.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < words.size(); i++) {
                        OcrRetBean.Word word = words.get(i);
                        sb.append(word.getWords());
                        if (i != words.size() - 1) {
                            sb.append(decodeString(0, 1, 654));
                        }
                    }
                    dismissDialog();
                    // The text is stored in the static field before startActivity, because the
                    // result screen reads it from there.
                    TranslateResActivity.sText = sb.toString();
                    startActivity(TranslateResActivity.class);
                }
            }

            // Rebuilds a string from its XOR-encoded table entries.
            private String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (stringData[start + i] ^ key);
                }
                return new String(chars);
            }
        };

        // The task is bound to this activity and reports through the listener above.
        RxUtil.create(this, new OcrTask(lookup, bmp, this, listener));
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivConfirm) {
            // Only the region the user left inside the crop frame is sent to recognition.
            Bitmap croppedImage = mDataBinding.cropImageView.getCroppedImage();
            identifyText(croppedImage);
        }
    }
}
