/*
 * Loads a picture and shows it, while PhotoFrameFragment in the panel chooses a border width and
 * colour through setFrame and setFrameColor. Each change redraws the border onto a fresh copy of
 * the loaded picture. Saving writes whichever bitmap is current to the output path, posts
 * ImageEditEvent sticky and returns the path as the result. Callers go through start(), which
 * supplies both paths as extras.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xinlan.imageeditlibrary.ImageEditEvent;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.fragment.PhotoFrameFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Puts a coloured photo frame around a picture and saves the result to the output path. The frame
 * and its colour are picked in PhotoFrameFragment.
 */
public class EditImageActivity extends AppCompatActivity {
    private static final String FILE_PATH = "file_path";
    private static final String EXTRA_OUTPUT = "extra_output";
    /** Longest side a picture is loaded with; larger pictures are subsampled. */
    private static final int MAX_SIDE = 2048;
    /** Frame border widths, as a share of the picture's shorter side, in PhotoFrameFragment order. */
    private static final float[] FRAME_WIDTHS = {0.02f, 0.05f, 0.1f};

    private ImageView mImageView;
    private Bitmap mSrcBitmap;
    private Bitmap mResultBitmap;
    /**
     * -1 means no frame has been chosen yet, so drawFrame does nothing until setFrame supplies an
     * index into FRAME_WIDTHS; a colour picked earlier is kept for then.
     */
    private int mFrame = -1;
    private int mFrameColor = Color.WHITE;

    public static void start(Activity context, String srcPath, String outPath, int requestCode) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, srcPath);
        intent.putExtra(EXTRA_OUTPUT, outPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        mImageView = findViewById(R.id.iv_edit);
        mSrcBitmap = loadBitmap(getIntent().getStringExtra(FILE_PATH));
        if (mSrcBitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Until a frame is drawn, saving writes the loaded picture unchanged.
        mResultBitmap = mSrcBitmap;
        mImageView.setImageBitmap(mSrcBitmap);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        // On re-creation the fragment manager restores the panel itself, and adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_edit_panel, new PhotoFrameFragment()).commit();
        }
    }

    private static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For a 5000x3000 picture the side
        // goes 5000, 2500, 1250, so inSampleSize ends at 4 and about 1250x750 pixels are decoded.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Selects frame {@code index} of PhotoFrameFragment's frames. */
    public void setFrame(int index) {
        mFrame = index;
        drawFrame();
    }

    public void setFrameColor(int color) {
        mFrameColor = color;
        drawFrame();
    }

    private void drawFrame() {
        if (mFrame < 0) {
            return;
        }
        // Copies the untouched source every time, so switching frame or colour replaces the old
        // border instead of painting over it.
        Bitmap bitmap = mSrcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        float width = Math.min(bitmap.getWidth(), bitmap.getHeight()) * FRAME_WIDTHS[mFrame];
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(mFrameColor);
        // A stroke is centred on the rectangle's edge, so insetting by half the width keeps it
        // wholly inside the picture. A 1000x800 picture with the medium frame gets width 40 and a
        // rectangle from 20,20 to 980,780, giving a 40-pixel border flush with each edge.
        new Canvas(bitmap).drawRect(width / 2, width / 2, bitmap.getWidth() - width / 2, bitmap.getHeight() - width / 2, paint);
        mResultBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
    }

    private void save() {
        String outPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        File outFile = new File(outPath);
        outFile.getParentFile().mkdirs();
        // The format follows the output extension: .png in any case gives PNG, anything else JPEG
        // at quality 90.
        Bitmap.CompressFormat format = outPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            mResultBitmap.compress(format, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Posted only after the stream closed without error, so subscribers see a written file.
        EventBus.getDefault().postSticky(new ImageEditEvent());
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, outPath));
        finish();
    }
}
