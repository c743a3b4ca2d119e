/*
 * Connects ChangePersonalInfoActivity to its layout. The constructor looks up six views into the
 * activity's fields and puts a click listener on seven more views, each of which calls myClick.
 * Each clickable view is kept in its own field so unbind can detach its listener and drop the
 * reference. unbind may run only once, and after it the activity's view fields are null.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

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

public class ChangePersonalInfoActivity_ViewBinding<T extends ChangePersonalInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this listener; each of the seven view fields follows the same
   * pattern.
   */
  private View view2131755665;

  private View view2131755274;

  private View view2131755277;

  private View view2131755278;

  private View view2131755280;

  private View view2131755282;

  private View view2131755273;

  @UiThread
  public ChangePersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_info_title, "field 'titleBar'", BaseTitleBar.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_info_headimg, "field 'headImg'", ImageView.class);
    target.edNickName = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_info_nickname, "field 'edNickName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_info_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_info_birthday, "field 'tvBirthday'", TextView.class);
    target.tvProvinceCity = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_info_province_city, "field 'tvProvinceCity'", TextView.class);
    // The local view is reused for each clickable id, so each one is stored in its own field
    // before the next lookup overwrites it.
    View view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    // DebouncingOnClickListener drops clicks that come right after one another, so a quick double
    // tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headimg_layout, "method 'myClick'");
    view2131755274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_layout, "method 'myClick'");
    view2131755277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'myClick'");
    view2131755278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'myClick'");
    view2131755280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.province_city_layout, "method 'myClick'");
    view2131755282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_change_personal_info_save, "method 'myClick'");
    view2131755273 = view;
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
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears references both ways: the activity no longer holds the views, and below the views
    // stop holding listeners that reference the activity.
    target.titleBar = null;
    target.headImg = null;
    target.edNickName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvProvinceCity = null;

    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755274.setOnClickListener(null);
    view2131755274 = null;
    view2131755277.setOnClickListener(null);
    view2131755277 = null;
    view2131755278.setOnClickListener(null);
    view2131755278 = null;
    view2131755280.setOnClickListener(null);
    view2131755280 = null;
    view2131755282.setOnClickListener(null);
    view2131755282 = null;
    view2131755273.setOnClickListener(null);
    view2131755273 = null;

    this.target = null;
  }
}
