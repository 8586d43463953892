package com.valtaza.imgocr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;

import java.io.IOException;
import java.io.InputStream;

import flc.ast.activity.CropPicActivity;

/**
 * Picks the photo whose text is to be recognised: the bundled sample or one from the gallery. The
 * picked bitmap goes to CropPicActivity.sBitmap, which then crops and recognises it.
 */
public class ImgOcrCropActivity extends AppCompatActivity implements View.OnClickListener {
    /** The bundled sample photo, a word on a plain background. */
    public static final String SAMPLE_ASSET = "imgocr/sample_word.png";
    private static final int REQ_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_ocr_pick);
        ImageView ivSample = findViewById(R.id.ivOcrSample);
        ivSample.setImageBitmap(readSample());
        ivSample.setOnClickListener(this);
        findViewById(R.id.tvOcrGallery).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivOcrSample) {
            crop(readSample());
        } else if (id == R.id.tvOcrGallery) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQ_PICK);
            } else {
                ToastUtils.showShort(R.string.tr_no_gallery);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(readUri(data.getData()));
        }
    }

    private void crop(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showShort(R.string.tr_no_gallery);
            return;
        }
        CropPicActivity.sBitmap = bitmap;
        startActivity(new Intent(this, CropPicActivity.class));
        finish();
    }

    private Bitmap readSample() {
        try (InputStream in = getAssets().open(SAMPLE_ASSET)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap readUri(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
