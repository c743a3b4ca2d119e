/*
 * Binds the activity's annotated fields to views in the layout and sends seven clickable views to
 * myClick. The constructor finds each view, casts it to the field's type, stores it on the target,
 * and keeps its own reference to every view that gets a listener. unbind must be called exactly
 * once, and clears those fields and listeners in reverse.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept only so unbind can detach the listeners they own. None of them is exposed to
   * the activity.
   */
  private View tvStartTimeView;
  private View tvSelectAddressView;
  private View tvInputScoreView;
  private View ivUploadLeftView;
  private View ivUploadRightView;

  private View btnTitleLeftView;

  private View btnTitleRight2View;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A "required" lookup fails at once, with the quoted description, when the layout lacks the id
    // or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'myClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    tvStartTimeView = view;
    // All bound views use DebouncingOnClickListener, which drops rapid repeat clicks across these
    // views before myClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // tv_end_time is bound as a field only, with no click listener, so myClick never sees it.
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.et_input_company = Utils.findRequiredViewAsType(source, R.id.et_input_company, "field 'et_input_company'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tv_select_address' and method 'myClick'");
    target.tv_select_address = Utils.castView(view, R.id.tv_select_address, "field 'tv_select_address'", TextView.class);
    tvSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.et_input_address = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'et_input_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_input_score, "field 'tv_input_score' and method 'myClick'");
    target.tv_input_score = Utils.castView(view, R.id.tv_input_score, "field 'tv_input_score'", TextView.class);
    tvInputScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.et_input_lable = Utils.findRequiredViewAsType(source, R.id.et_input_lable, "field 'et_input_lable'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_left, "field 'iv_upload_left' and method 'myClick'");
    target.iv_upload_left = Utils.castView(view, R.id.iv_upload_left, "field 'iv_upload_left'", ImageView.class);
    ivUploadLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_right, "field 'iv_upload_right' and method 'myClick'");
    target.iv_upload_right = Utils.castView(view, R.id.iv_upload_right, "field 'iv_upload_right'", ImageView.class);
    ivUploadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The two title buttons have no field on the activity, so the only reference to them is the
    // one kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    btnTitleRight2View = view;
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
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views once the layout is
    // released.
    target.title = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.et_input_company = null;
    target.tv_select_address = null;
    target.et_input_address = null;
    target.tv_input_score = null;
    target.et_input_lable = null;
    target.iv_upload_left = null;
    target.iv_upload_right = null;

    // Each listener is removed before its reference is dropped, because after that the view could
    // not be reached again.
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvSelectAddressView.setOnClickListener(null);
    tvSelectAddressView = null;
    tvInputScoreView.setOnClickListener(null);
    tvInputScoreView = null;
    ivUploadLeftView.setOnClickListener(null);
    ivUploadLeftView = null;
    ivUploadRightView.setOnClickListener(null);
    ivUploadRightView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;

    // Clearing target last is what makes a second unbind call throw.
    this.target = null;
  }
}
