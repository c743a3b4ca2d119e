/*
 * Connects LivePlayActivity to its inflated layout with ButterKnife. The constructor looks up each
 * view by ID, stores it in the matching activity field, and attaches click listeners to four
 * buttons that all forward to onViewClicked. unbind reverses this by clearing the fields and
 * detaching the listeners. It must be called at most once, because a second call throws.
 */
package com.quadevan.sevenleafgrass.live;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devlin_n.videoplayer.player.IjkVideoView;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.quadevan.sevenleafgrass.R;
import com.yu.view.HorizontalListView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LivePlayActivity_ViewBinding<T extends LivePlayActivity> implements Unbinder {
  /**
   * Activity that receives the views; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * These four fields keep the clickable views so that unbind can detach their listeners after the
   * activity's own fields have been cleared.
   */
  private View view2131755481;

  private View view2131755482;

  private View view2131755483;

  private View view2131755484;

  @UiThread
  public LivePlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the ID is missing or the
    // view has the wrong type, so a layout change breaks binding right away.
    target.qmuiLiveHead = Utils.findRequiredViewAsType(source, R.id.qmui_live_head, "field 'qmuiLiveHead'", ImageView.class);
    target.tvLiveUsername = Utils.findRequiredViewAsType(source, R.id.tv_live_username, "field 'tvLiveUsername'", TextView.class);
    target.tvLiveLinenum = Utils.findRequiredViewAsType(source, R.id.tv_live_linenum, "field 'tvLiveLinenum'", TextView.class);
    target.hlvUserList = Utils.findRequiredViewAsType(source, R.id.hlv_user_list, "field 'hlvUserList'", HorizontalListView.class);
    target.tvLiveYibotime = Utils.findRequiredViewAsType(source, R.id.tv_live_yibotime, "field 'tvLiveYibotime'", TextView.class);
    target.tvLiveSyutime = Utils.findRequiredViewAsType(source, R.id.tv_live_syutime, "field 'tvLiveSyutime'", TextView.class);
    target.layoutDanmu = Utils.findRequiredViewAsType(source, R.id.layout_danmu, "field 'layoutDanmu'", FrameLayout.class);
    // exit, voice, send-message and maximize/minimize share one handler. onViewClicked must tell
    // them apart by view ID. The debouncing listener passes only the first of several quick taps.
    View view = Utils.findRequiredView(source, R.id.live_exit, "field 'liveExit' and method 'onViewClicked'");
    target.liveExit = Utils.castView(view, R.id.live_exit, "field 'liveExit'", ImageButton.class);
    view2131755481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_voice, "field 'liveVoice' and method 'onViewClicked'");
    target.liveVoice = Utils.castView(view, R.id.live_voice, "field 'liveVoice'", ImageButton.class);
    view2131755482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_sendmsg, "field 'liveSendmsg' and method 'onViewClicked'");
    target.liveSendmsg = Utils.castView(view, R.id.live_sendmsg, "field 'liveSendmsg'", ImageButton.class);
    view2131755483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_maxandmin, "field 'liveMaxandmin' and method 'onViewClicked'");
    target.liveMaxandmin = Utils.castView(view, R.id.live_maxandmin, "field 'liveMaxandmin'", ImageButton.class);
    view2131755484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound without listeners, so their behavior is set up entirely by the
    // activity.
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.layoutTools = Utils.findRequiredViewAsType(source, R.id.layout_tools, "field 'layoutTools'", LinearLayout.class);
    target.cbisopendanmu = Utils.findRequiredViewAsType(source, R.id.cbisopendanmu, "field 'cbisopendanmu'", CheckBox.class);
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'mDanmakuView'", DanmakuView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", IjkVideoView.class);
    target.chat_listview = Utils.findRequiredViewAsType(source, R.id.chat_listview, "field 'chat_listview'", ListView.class);
    // The camera preview container and its GL surface are bound alongside the playback player, so
    // the layout must include both.
    target.afl = Utils.findRequiredViewAsType(source, R.id.cameraPreview_afl, "field 'afl'", AspectFrameLayout.class);
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.cameraPreview_surfaceView, "field 'glSurfaceView'", GLSurfaceView.class);
    target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layout_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call reaches this check with target already null and fails, instead of
    // dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qmuiLiveHead = null;
    target.tvLiveUsername = null;
    target.tvLiveLinenum = null;
    target.hlvUserList = null;
    target.tvLiveYibotime = null;
    target.tvLiveSyutime = null;
    target.layoutDanmu = null;
    target.liveExit = null;
    target.liveVoice = null;
    target.liveSendmsg = null;
    target.liveMaxandmin = null;
    target.layout_top = null;
    target.layoutTools = null;
    target.cbisopendanmu = null;
    target.mDanmakuView = null;
    target.player = null;
    target.chat_listview = null;
    target.afl = null;
    target.glSurfaceView = null;
    target.layout_root = null;

    // Removing each listener stops the view from holding the anonymous class, which refers to
    // target.
    view2131755481.setOnClickListener(null);
    view2131755481 = null;
    view2131755482.setOnClickListener(null);
    view2131755482 = null;
    view2131755483.setOnClickListener(null);
    view2131755483 = null;
    view2131755484.setOnClickListener(null);
    view2131755484 = null;

    // After this line the binding holds no reference to the activity.
    this.target = null;
  }
}
