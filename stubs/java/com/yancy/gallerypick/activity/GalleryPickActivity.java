/*
 * Stand-in for GalleryPick (com.yancy.gallerypick): a window-less activity that asks the
 * system picker for images (ACTION_GET_CONTENT), copies picked content into the app's cache so each
 * has a file path, and hands the selection to the config's IHandlerCallBack (written for this app from its callers).
 */
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the GalleryPick library, which shows its own grid of photos, this stub shows no screen of
 * its own and hands the choice to the system picker. It then reports to the config's callback in a
 * fixed order: onStart, then one of onSuccess, onError or onCancel, then onFinish, and finishes
 * itself. With multi-select on, picks are added to the config's earlier paths, up to getMaxSize in
 * all, with duplicates skipped.
 */
public class GalleryPickActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            GalleryConfig config = GalleryPick.getInstance().getGalleryConfig();
            config.getIHandlerCallBack().onStart();
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect());
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalleryConfig config = GalleryPick.getInstance().getGalleryConfig();
        IHandlerCallBack callBack = config.getIHandlerCallBack();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<String> paths = new ArrayList<>();
            if (config.isMultiSelect()) {
                paths.addAll(config.getPathList());
            }
            int max = config.isMultiSelect() ? config.getMaxSize() : 1;
            try {
                for (Uri uri : uris) {
                    if (paths.size() >= max) {
                        break;
                    }
                    String path = toPath(uri);
                    if (!paths.contains(path)) {
                        paths.add(path);
                    }
                }
                callBack.onSuccess(paths);
            } catch (IOException e) {
                callBack.onError();
            }
        } else {
            callBack.onCancel();
        }
        callBack.onFinish();
        finish();
    }

    /** A file's own path; content is copied into cache/gallerypick first. */
    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "gallerypick");
        dir.mkdirs();
        File file = File.createTempFile("pick", ".jpg", dir);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content at " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
