/*
 * Connects a ReleaseActivity instance to the views of an already inflated layout. The constructor
 * looks up each view by resource id, casts it to the type the activity field expects and stores it
 * in that field. For ten of those views it also installs a click listener that forwards to the
 * activity's myClick. The private View fields keep those ten views so that unbind can detach their
 * listeners later. unbind is the only teardown path, and it may be called at most once after
 * construction.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.view.MyGridView;

public class ReleaseActivity_ViewBinding<T extends ReleaseActivity> implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and unbind treats null here
   * as the sign that teardown has already happened.
   */
  protected T target;

  /**
   * Each of these fields holds a view that was given a click listener, kept only so unbind can
   * remove that listener; views that are only looked up are not stored here.
   */
  private View tvChoiceTypeView;

  private View tvChoiceFabutypeView;

  private View ctvShoufeiView;

  private View ctvMianfeiView;

  private View tvChoiceStartView;

  private View tvChoiceEndView;

  private View btnConfirmReleaseView;

  private View layoutAddClasshourView;

  private View tvChoiceAreaView;

  private View btnTitleLeftView;

  /**
   * Must run on the UI thread because it touches views. All lookups are required: if an id is
   * absent from source, or the view is not of the requested class, Butterknife throws with the
   * quoted description naming the field or method. The layout, the activity fields and the ids
   * used here therefore have to stay in step.
   */
  @UiThread
  public ReleaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views bound only to a field use a single lookup-and-cast call. Views that also need a
    // listener are first found into the shared local view, so the same reference can be cast,
    // remembered and given a listener.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_choice_type, "field 'tv_choice_type' and method 'myClick'");
    target.tv_choice_type = Utils.castView(view, R.id.tv_choice_type, "field 'tv_choice_type'", TextView.class);
    tvChoiceTypeView = view;
    // All ten listeners pass the clicked view to the same myClick, so the activity must tell them
    // apart by id. DebouncingOnClickListener drops a click that arrives before the main thread has
    // run the re-enable it posts after the previous one. Its guard is shared by every such
    // listener, so two very quick taps on different views yield only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_fabutype, "field 'tv_choice_fabutype' and method 'myClick'");
    target.tv_choice_fabutype = Utils.castView(view, R.id.tv_choice_fabutype, "field 'tv_choice_fabutype'", TextView.class);
    tvChoiceFabutypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.et_input_title = Utils.findRequiredViewAsType(source, R.id.et_input_title, "field 'et_input_title'", EditText.class);
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ctv_shoufei, "field 'ctv_shoufei' and method 'myClick'");
    // CheckedTextView does not toggle itself when clicked, and this binding only routes the click,
    // so any checked-state change for ctv_shoufei and ctv_mianfei has to come from myClick.
    target.ctv_shoufei = Utils.castView(view, R.id.ctv_shoufei, "field 'ctv_shoufei'", CheckedTextView.class);
    ctvShoufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_mianfei, "field 'ctv_mianfei' and method 'myClick'");
    target.ctv_mianfei = Utils.castView(view, R.id.ctv_mianfei, "field 'ctv_mianfei'", CheckedTextView.class);
    ctvMianfeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.et_input_price = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'et_input_price'", EditText.class);
    target.tv_start_lable = Utils.findRequiredViewAsType(source, R.id.tv_start_lable, "field 'tv_start_lable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choice_start, "field 'tv_choice_start' and method 'myClick'");
    target.tv_choice_start = Utils.castView(view, R.id.tv_choice_start, "field 'tv_choice_start'", TextView.class);
    tvChoiceStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layout_end_time = Utils.findRequiredViewAsType(source, R.id.layout_end_time, "field 'layout_end_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choice_end, "field 'tv_choice_end' and method 'myClick'");
    target.tv_choice_end = Utils.castView(view, R.id.tv_choice_end, "field 'tv_choice_end'", TextView.class);
    tvChoiceEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_release, "field 'btn_confirm_release' and method 'myClick'");
    target.btn_confirm_release = Utils.castView(view, R.id.btn_confirm_release, "field 'btn_confirm_release'", Button.class);
    btnConfirmReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.iv_img_upload = Utils.findRequiredViewAsType(source, R.id.iv_img_upload, "field 'iv_img_upload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_classhour, "field 'layout_add_classhour' and method 'myClick'");
    target.layout_add_classhour = Utils.castView(view, R.id.layout_add_classhour, "field 'layout_add_classhour'", LinearLayout.class);
    layoutAddClasshourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tv_add_classhour = Utils.findRequiredViewAsType(source, R.id.tv_add_classhour, "field 'tv_add_classhour'", TextView.class);
    target.layout_max_num = Utils.findRequiredViewAsType(source, R.id.layout_max_num, "field 'layout_max_num'", LinearLayout.class);
    target.et_max_number = Utils.findRequiredViewAsType(source, R.id.et_max_number, "field 'et_max_number'", EditText.class);
    target.layout_area = Utils.findRequiredViewAsType(source, R.id.layout_area, "field 'layout_area'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choice_area, "field 'tv_choice_area' and method 'myClick'");
    target.tv_choice_area = Utils.castView(view, R.id.tv_choice_area, "field 'tv_choice_area'", TextView.class);
    tvChoiceAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.et_input_address = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'et_input_address'", EditText.class);
    target.layout_isGetMoney = Utils.findRequiredViewAsType(source, R.id.layout_isGetMoney, "field 'layout_isGetMoney'", LinearLayout.class);
    target.mgv_load = Utils.findRequiredViewAsType(source, R.id.mgv_load, "field 'mgv_load'", MyGridView.class);
    // btn_title_left is bound for its click only. No activity field receives it, and because the
    // description names just the method, a missing view is reported as a missing myClick target.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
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
    // A second call finds target null and throws rather than silently doing nothing, so the
    // listener fields below are never dereferenced after they were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the views. Activity code that reads
    // these fields after unbind will see null.
    target.titleBar = null;
    target.tv_choice_type = null;
    target.tv_choice_fabutype = null;
    target.et_input_title = null;
    target.et_input_content = null;
    target.ctv_shoufei = null;
    target.ctv_mianfei = null;
    target.et_input_price = null;
    target.tv_start_lable = null;
    target.tv_choice_start = null;
    target.layout_end_time = null;
    target.tv_choice_end = null;
    target.btn_confirm_release = null;
    target.iv_img_upload = null;
    target.layout_add_classhour = null;
    target.tv_add_classhour = null;
    target.layout_max_num = null;
    target.et_max_number = null;
    target.layout_area = null;
    target.tv_choice_area = null;
    target.et_input_address = null;
    target.layout_isGetMoney = null;
    target.mgv_load = null;

    // Each listener captures target, so detaching it stops a view that outlives the binding from
    // calling myClick on the activity.
    tvChoiceTypeView.setOnClickListener(null);
    tvChoiceTypeView = null;
    tvChoiceFabutypeView.setOnClickListener(null);
    tvChoiceFabutypeView = null;
    ctvShoufeiView.setOnClickListener(null);
    ctvShoufeiView = null;
    ctvMianfeiView.setOnClickListener(null);
    ctvMianfeiView = null;
    tvChoiceStartView.setOnClickListener(null);
    tvChoiceStartView = null;
    tvChoiceEndView.setOnClickListener(null);
    tvChoiceEndView = null;
    btnConfirmReleaseView.setOnClickListener(null);
    btnConfirmReleaseView = null;
    layoutAddClasshourView.setOnClickListener(null);
    layoutAddClasshourView = null;
    tvChoiceAreaView.setOnClickListener(null);
    tvChoiceAreaView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
