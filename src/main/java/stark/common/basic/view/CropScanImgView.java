package stark.common.basic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image of a scan crop screen. */
public class CropScanImgView extends AppCompatImageView {
    public CropScanImgView(Context context) {
        super(context);
    }

    public CropScanImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
