/*
 * Connects BuyTeacherVideoActivity's annotated view fields and click method to the views under a
 * given root. The constructor looks up each view by id and casts it, throwing with the quoted
 * field description if a view is missing or of the wrong type, and attaches click listeners that
 * call myClick for the member link, the title back button and the pay button. unbind undoes this
 * by clearing the activity's view fields and the three listeners, and refuses a second call.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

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

/**
 * T lets a subclass of the activity reuse the same binding.
 */
public class BuyTeacherVideoActivity_ViewBinding<T extends BuyTeacherVideoActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the fields; it is null after unbind.
   */
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131755665;

  private View view2131755250;

  private View view2131755263;

  @UiThread
  public BuyTeacherVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_title, "field 'titleBar'", BaseTitleBar.class);
    target.tvIsMember = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_is_member, "field 'tvIsMember'", TextView.class);
    // tvBuyMember is both a field and a click source, so it is found once, cast for the field and
    // given a listener.
    View view = Utils.findRequiredView(source, R.id.activity_buy_video_buy_member, "field 'tvBuyMember' and method 'myClick'");
    target.tvBuyMember = Utils.castView(view, R.id.activity_buy_video_buy_member, "field 'tvBuyMember'", TextView.class);
    view2131755250 = view;
    // The debouncing listener ignores repeated clicks in quick succession before passing the
    // clicked view to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_is_vido, "field 'tvIsVideo'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_img, "field 'img'", ImageView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_name, "field 'tvVideoName'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_teacher, "field 'tvTeacher'", TextView.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_class_num, "field 'tvClassNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_type, "field 'tvType'", TextView.class);
    target.buy_course_times = Utils.findRequiredViewAsType(source, R.id.buy_course_times, "field 'buy_course_times'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_power, "field 'tvPower'", TextView.class);
    target.tvIsOldPrice = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_is_old_price, "field 'tvIsOldPrice'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.activity_buy_video_price2, "field 'tvPrice2'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_charge_total_price, "field 'tvTotalPrice'", TextView.class);
    // The back and pay buttons have no field, only a listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_member_charge_confirmation_pay, "method 'myClick'");
    view2131755263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvIsMember = null;
    target.tvBuyMember = null;
    target.tvIsVideo = null;
    target.img = null;
    target.tvVideoName = null;
    target.tvTeacher = null;
    target.tvClassNum = null;
    target.tvType = null;
    target.buy_course_times = null;
    target.tvPower = null;
    target.tvIsOldPrice = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvTotalPrice = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755250.setOnClickListener(null);
    view2131755250 = null;
    view2131755263.setOnClickListener(null);
    view2131755263 = null;

    // Clearing target marks the binding as spent, which the check at the top of unbind relies on.
    this.target = null;
  }
}
