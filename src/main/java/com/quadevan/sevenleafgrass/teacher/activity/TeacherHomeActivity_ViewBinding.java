/*
 * Fills a TeacherHomeActivity's view fields from a root view and routes taps on eleven of those
 * views to the activity's myClick. The constructor looks each view up by id, checks its type and
 * assigns it to the target's field. Views that need a tap handler get a debouncing listener that
 * passes the tapped view on, so myClick can tell them apart by id. Those views are also kept in
 * this object's fields, which lets unbind detach their listeners later. Calling unbind clears the
 * target's fields and listeners, and a second call throws.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.view.MyListView;

public class TeacherHomeActivity_ViewBinding<T extends TeacherHomeActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null when unbind finishes, and that is how
   * a repeat unbind is detected.
   */
  protected T target;

  /**
   * Each View field holds one view that got a click listener in the constructor, so unbind can
   * detach it even when the target has no field for that view.
   */
  private View view2131755451;

  private View view2131755452;

  private View view2131755453;

  private View view2131755455;

  private View view2131755457;

  private View view2131755459;

  private View view2131755460;

  private View view2131755461;

  private View view2131755462;

  private View view2131755464;

  private View view2131755465;

  /**
   * Must run on the UI thread. A lookup throws if its id is missing from the layout or the view
   * has the wrong class, and any fields assigned before that point stay set.
   */
  @UiThread
  public TeacherHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_teacher_home_title, "field 'titleBar'", BaseTitleBar.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_teacher_home_head, "field 'headImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_teacher_home_name, "field 'tvName'", TextView.class);
    // The view is fetched untyped and then cast because it needs both a typed field and a
    // listener. The description string names both uses so that a lookup failure reports them.
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_is_frozen, "field 'tvIsFrozen' and method 'myClick'");
    target.tvIsFrozen = Utils.castView(view, R.id.activity_teacher_home_is_frozen, "field 'tvIsFrozen'", TextView.class);
    view2131755451 = view;
    // Passes the tapped view to myClick. The debouncing base class drops a click that arrives
    // right after another one, so fast double taps reach the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_tag, "field 'tvTag' and method 'myClick'");
    target.tvTag = Utils.castView(view, R.id.activity_teacher_home_tag, "field 'tvTag'", TextView.class);
    view2131755452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.activity_teacher_home_live_num, "field 'tvLiveNum'", TextView.class);
    target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.activity_teacher_home_video_num, "field 'tvVideoNum'", TextView.class);
    target.tvLineNum = Utils.findRequiredViewAsType(source, R.id.activity_teacher_home_line_num, "field 'tvLineNum'", TextView.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.activity_teacher_home_is_live, "field 'myListView'", MyListView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.shState = Utils.findRequiredViewAsType(source, R.id.tv_shenhe_state, "field 'shState'", TextView.class);
    // From here on the views only get a listener, with no matching field on the target. The local
    // reference saved below is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_live_layout, "method 'myClick'");
    view2131755453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_video_layout, "method 'myClick'");
    view2131755455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_line_layout, "method 'myClick'");
    view2131755457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_fans_layout, "method 'myClick'");
    view2131755459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_publish_layout, "method 'myClick'");
    view2131755460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_money_layout, "method 'myClick'");
    view2131755461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_layout, "method 'myClick'");
    view2131755462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_ziliao_layout, "method 'myClick'");
    view2131755464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_teacher_home_instructions_layout, "method 'myClick'");
    view2131755465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, because it is the only place the listeners are
   * removed.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields keeps it from holding views after unbind.
    target.titleBar = null;
    target.headImg = null;
    target.tvName = null;
    target.tvIsFrozen = null;
    target.tvTag = null;
    target.tvLiveNum = null;
    target.tvVideoNum = null;
    target.tvLineNum = null;
    target.myListView = null;
    target.no_data = null;
    target.shState = null;

    // Each listener is removed before its reference is dropped. After this the view can no longer
    // be reached from here.
    view2131755451.setOnClickListener(null);
    view2131755451 = null;
    view2131755452.setOnClickListener(null);
    view2131755452 = null;
    view2131755453.setOnClickListener(null);
    view2131755453 = null;
    view2131755455.setOnClickListener(null);
    view2131755455 = null;
    view2131755457.setOnClickListener(null);
    view2131755457 = null;
    view2131755459.setOnClickListener(null);
    view2131755459 = null;
    view2131755460.setOnClickListener(null);
    view2131755460 = null;
    view2131755461.setOnClickListener(null);
    view2131755461 = null;
    view2131755462.setOnClickListener(null);
    view2131755462 = null;
    view2131755464.setOnClickListener(null);
    view2131755464 = null;
    view2131755465.setOnClickListener(null);
    view2131755465 = null;

    // Clearing target makes the next unbind call hit the exception above.
    this.target = null;
  }
}
