package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image cropper's activity (its library is not served here): lets the user pick
 * an image, crops its centre to the requested size and returns the file's Uri in the cache dir.
 */
public class CropImageActivity extends Activity {
    static final String EXTRA_WIDTH = "width";
    static final String EXTRA_HEIGHT = "height";
    static final String EXTRA_FORMAT = "format";
    static final String EXTRA_QUALITY = "quality";
    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                // Offers only a content picker, without the camera option that the library's
                // chooser includes.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri cropped = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                cropped = crop(data.getData());
            } catch (IOException e) {
                Log.e("CropImageActivity", "Can't crop " + data.getData(), e);
            }
        }
        // A failed crop answers RESULT_CANCELED with no error, whereas the library's activity
        // answers CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the exception in its result.
        setResult(cropped != null ? RESULT_OK : RESULT_CANCELED, cropped != null ? new Intent().setData(cropped) : null);
        finish();
    }

    private Uri crop(Uri source) throws IOException {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("Not an image");
        }
        int width = getIntent().getIntExtra(EXTRA_WIDTH, 0) > 0 ? getIntent().getIntExtra(EXTRA_WIDTH, 0) : image.getWidth();
        int height = getIntent().getIntExtra(EXTRA_HEIGHT, 0) > 0 ? getIntent().getIntExtra(EXTRA_HEIGHT, 0) : image.getHeight();
        // The largest centred part of the image with the requested proportions.
        float scale = Math.min(image.getWidth() / (float) width, image.getHeight() / (float) height);
        int partWidth = Math.max(1, Math.min(image.getWidth(), Math.round(width * scale)));
        int partHeight = Math.max(1, Math.min(image.getHeight(), Math.round(height * scale)));
        Bitmap part = Bitmap.createBitmap(image, (image.getWidth() - partWidth) / 2, (image.getHeight() - partHeight) / 2, partWidth, partHeight);
        Bitmap output = Bitmap.createScaledBitmap(part, width, height, true);

        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(getIntent().getStringExtra(EXTRA_FORMAT));
        String extension = format == Bitmap.CompressFormat.JPEG ? "jpg" : format.name().toLowerCase();
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + "." + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            output.compress(format, getIntent().getIntExtra(EXTRA_QUALITY, 90), out);
        }
        return Uri.fromFile(file);
    }
}
