/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): measures and draws one danmaku's text,
 * spans (images) included; subclasses change the background and the outline (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer {

    /** Lays the text out on one line per text line and sets paintWidth and paintHeight. */
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(danmaku.text, paint));
        StaticLayout layout = new StaticLayout(danmaku.text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        danmaku.obj = layout;
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    /** Outlines one line of plain text; (left, top) is the line's start on its baseline. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    /** Draws a measured danmaku with its top left corner at (left, top); strokePaint null for no outline. */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, Paint strokePaint) {
        drawBackground(danmaku, canvas, left, top);
        StaticLayout layout = (StaticLayout) danmaku.obj;
        float textLeft = left + danmaku.padding;
        float textTop = top + danmaku.padding;
        if (strokePaint != null && !(danmaku.text instanceof Spanned)) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                String line = danmaku.text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
                drawStroke(danmaku, line, canvas, textLeft + layout.getLineLeft(i), textTop + layout.getLineBaseline(i), strokePaint);
            }
        }
        canvas.save();
        canvas.translate(textLeft, textTop);
        layout.draw(canvas);
        canvas.restore();
        if (danmaku.borderColor != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, border);
        }
    }
}
