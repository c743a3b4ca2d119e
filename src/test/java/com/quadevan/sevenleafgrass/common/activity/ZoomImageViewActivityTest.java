/*
 * Follows the real path into the image viewer and checks it end to end. A post details screen
 * loads post 3 from the test server, and a tap on the second grid picture produces the Intent that
 * then starts ZoomImageViewActivity. The test checks that the "n/N" indicator tracks the pager. It
 * then checks that the download button, once confirmed in a dialog, writes a JPEG of the picture
 * currently shown into a "dangjian" folder under external storage. Native graphics mode gives real
 * bitmap decoding and encoding, which the pixel comparison at the end depends on.
 */
package com.quadevan.sevenleafgrass.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.guangchang.activity.TopicDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Image viewer opened from a post: pages from the tapped picture with "n/N", and saves the shown picture to a file. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomImageViewActivityTest extends ServerTestCase {

    @Test
    public void pagesFromTheIndexAndSavesTheShownImage() throws Exception {
        // Opened from a post's second picture, as the post details screen does with the server's answer.
        TopicDetailsActivity post = start(TopicDetailsActivity.class, new Intent().putExtra("topicId", "3"));
        ViewGroup grid = post.findViewById(R.id.layout_nine_grid);
        // The grid is filled only after the server's answer arrives, so the test waits for all
        // three pictures.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(post).getNextStartedActivity();
        // The extra holds every picture path of the post; index 2 is the third picture, not the
        // tapped one.
        assertEquals("uploadFile/seed/post3c.png", intent.getStringArrayExtra("image")[2]);
        ZoomImageViewActivity zoom = start(ZoomImageViewActivity.class, intent);
        TextView indicator = zoom.findViewById(R.id.indicator);
        ViewPager pager = zoom.findViewById(R.id.pager);
        // Pager item 1 shows as "2/3", so the indicator counts from 1.
        assertEquals("2/3", indicator.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // The page change is handled through posted callbacks, so the looper is idled before the
        // indicator is read.
        idleFor(500);
        assertEquals("3/3", indicator.getText().toString());

        // External storage is reported as mounted for the save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        zoom.findViewById(R.id.btn_download_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving finishes asynchronously, and its toast marks the end.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File dir = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/dangjian");
        assertEquals("图片已成功保存到" + dir.getCanonicalPath(), ShadowToast.getTextOfLatestToast());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file was re-encoded as JPEG although
        // the source is a PNG.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        // The saved picture is the shown one: the centre has the colour the server serves for post3c.
        String served = System.getProperty("qssd.server") + "/qssd/uploadFile/seed/post3c.png";
        // The pixel at (48, 48) is sampled both from the PNG the server serves and from the saved
        // file.
        int want = ImageIO.read(new URL(served)).getRGB(48, 48), got = ImageIO.read(saved[0]).getRGB(48, 48);
        // Shifts 0, 8 and 16 compare the blue, green and red bytes with a tolerance of 8, because
        // JPEG compression shifts colours slightly; the alpha byte is not compared.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals((want >> shift) & 0xff, (got >> shift) & 0xff, 8);
        }
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
