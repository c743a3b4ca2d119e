/*
 * Attaches BrowseRecordsActivity's title bar, tab strip and pager from the layout, and fails if
 * any required id is absent or the view has the wrong type. Clicks on the back button go to
 * myClick through a listener that drops rapid repeat clicks. unbind clears the fields and the
 * listener, then nulls target, so a second call throws IllegalStateException.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.view.ViewPagerCompat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BrowseRecordsActivity_ViewBinding<T extends BrowseRecordsActivity> implements Unbinder {
	protected T target;

	private View backView;

	@UiThread
	public BrowseRecordsActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_browse_records_title, "field 'titleBar'", BaseTitleBar.class);
		target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
		target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPagerCompat.class);
		// The back button has no field on the activity. backView is the only reference to it, kept
		// so unbind can remove its listener.
		View view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.myClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.titleBar = null;
		target.magic = null;
		target.vp_list = null;

		backView.setOnClickListener(null);
		backView = null;

		this.target = null;
	}
}
