package com.quadevan.sevenleafgrass.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Image viewer: pages through the image extra from index with "n/N", and saves the shown image to a file. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomImageViewActivityTest extends ServerTestCase {

    @Test
    public void pagesFromTheIndexAndSavesTheShownImage() throws Exception {
        Intent intent = new Intent().putExtra("image", new String[]{
                "uploadFile/seed/a.png", "uploadFile/seed/b.png", "uploadFile/seed/c.png"}).putExtra("index", 1);
        ZoomImageViewActivity zoom = start(ZoomImageViewActivity.class, intent);
        TextView indicator = zoom.findViewById(R.id.indicator);
        ViewPager pager = zoom.findViewById(R.id.pager);
        assertEquals("2/3", indicator.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        idleFor(500);
        assertEquals("3/3", indicator.getText().toString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        zoom.findViewById(R.id.btn_download_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File dir = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/dangjian");
        assertEquals("图片已成功保存到" + dir.getCanonicalPath(), ShadowToast.getTextOfLatestToast());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
