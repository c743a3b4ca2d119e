/*
 * Binds SendInfoActivity's avatar row, list and reply box from the inflated layout, and routes
 * clicks on the back view to myClick. unbind clears those fields and the listener, and it throws
 * if called a second time.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.view.MyListView;
import com.yu.view.PileLayout;

public class SendInfoActivity_ViewBinding<T extends SendInfoActivity> implements Unbinder {
  protected T target;

  private View activitySendInfoBackView;

  @UiThread
  public SendInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pile_layout, "field 'pileLayout'", PileLayout.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.activity_send_info_listview, "field 'myListView'", MyListView.class);
    target.ed_replay = Utils.findRequiredViewAsType(source, R.id.ed_replay, "field 'ed_replay'", EditText.class);
    // The back view has no activity field, only a click target. It is kept in
    // activitySendInfoBackView solely so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.activity_send_info_back, "method 'myClick'");
    activitySendInfoBackView = view;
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
    // target doubles as the already-unbound marker and is set to null on the last line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pileLayout = null;
    target.myListView = null;
    target.ed_replay = null;

    activitySendInfoBackView.setOnClickListener(null);
    activitySendInfoBackView = null;

    this.target = null;
  }
}
