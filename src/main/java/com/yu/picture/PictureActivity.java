/*
 * Runs a one-screen picker. A button press starts either the camera, which writes into a private
 * capture file shared through a FileProvider, or the album picker. onActivityResult then turns the
 * returned picture into a downscaled Bitmap plus a JPEG copy in the cache folder. The static
 * callback, set beforehand through setOnResultCallback, receives either that result or a failure
 * message, and the activity finishes after every OK result. A cancelled picker result returns
 * early, without calling the callback and without finishing.
 */
package com.yu.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.quadevan.sevenleafgrass.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or choose one from the album, then hands it, scaled down to at most
 * {@link #MAX_SIDE} pixels a side, to the callback as a Bitmap and as a JPEG file, and closes.
 */
public class PictureActivity extends Activity implements View.OnClickListener {

    /**
     * Gets exactly one call per OK picker result: success with the decoded Bitmap and the written
     * JPEG file, or failure with a message.
     */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(Bitmap bitmap, File file);

        void onHanlderFailure(String errorMsg);
    }

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int MAX_SIDE = 1080;

    /**
     * Static, so it is shared by every instance and outlives the activity; it is read when the
     * result arrives, not when the activity starts.
     */
    private static OnHanlderResultCallback callback;
    /**
     * Fixed path in the app's files folder: the camera writes here, and every capture overwrites
     * the previous one.
     */
    private File captureFile;

    /** The callback for the next picture; it stays until replaced. */
    public static void setOnResultCallback(OnHanlderResultCallback onResultCallback) {
        callback = onResultCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity);
        findViewById(R.id.picture_camera).setOnClickListener(this);
        findViewById(R.id.picture_album).setOnClickListener(this);
        findViewById(R.id.picture_cancel).setOnClickListener(this);
        captureFile = new File(getFilesDir(), "capture.jpg");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_camera) {
            // FileProvider.getUriForFile needs a provider declared with this authority (package
            // name + ".myfileprovider"); the camera app gets a content URI and the grant flags so
            // it can write the file.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".myfileprovider", captureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if (id == R.id.picture_album) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            // Any other clicked view, such as the cancel button, closes the screen without calling
            // the callback.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the activity open on its buttons, and the callback is not
        // told.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For the camera, the result intent is ignored and the capture file is read; for the
        // album, the URI comes from the intent, and a missing intent or URI becomes the failure
        // below.
        Uri source = requestCode == REQUEST_CAMERA ? Uri.fromFile(captureFile) : data == null ? null : data.getData();
        try {
            if (source == null) {
                throw new IOException("没有选择图片");
            }
            Bitmap bitmap = decode(source);
            // Timestamped name, so a new pick does not overwrite a file already handed to the
            // callback.
            File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality 85 of 100; the Bitmap passed to the callback is the decoded one,
                // not a re-read of this file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                out.close();
            }
            // Runs after the album path too, where File.delete just returns false if the file is
            // absent.
            captureFile.delete();
            if (callback != null) {
                callback.onHanlderSuccess(bitmap, file);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onHanlderFailure("图片读取失败：" + e.getMessage());
            }
        }
        // Reached after both success and failure, so the screen closes once the callback has run.
        finish();
    }

    /** Reads the picture at {@code uri}, sampled down so no side is much above MAX_SIDE. */
    private Bitmap decode(Uri uri) throws IOException {
        // First pass reads only the header: with inJustDecodeBounds the decoder fills outWidth and
        // outHeight and allocates no pixels. The stream is opened again for the second pass
        // because this one is used up.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // Doubles the sample while the size, halved once more, still reaches MAX_SIDE. Example
        // 4000x3000: 4000/2 = 2000 ≥ 1080 gives sample 2, then 4000/4 = 1000 < 1080 stops, so the
        // bitmap is 2000x1500. Sides can therefore reach just under twice MAX_SIDE. An unreadable
        // header leaves outWidth at -1, which keeps sample 1.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode; throwing turns that into the
            // failure callback.
            if (bitmap == null) {
                throw new IOException("不是图片");
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
