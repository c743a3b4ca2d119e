/*
 * Attaches the views of the first page's layout to a FirstPageFragment's fields, and sends clicks
 * on five of those views to the fragment's myClick. The constructor looks up each view by resource
 * id in source, casts it to the field's type and stores it on target. For the clickable views it
 * also keeps its own reference and installs a DebouncingOnClickListener, which drops clicks that
 * arrive in quick succession. unbind reverses all of this and may run only once per binding, since
 * it nulls target and a second call throws.
 */
package com.quadevan.sevenleafgrass.firstpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.mzbanner.MZBannerView;
import com.yu.view.MySwipeRefreshLayout;
import com.yu.view.StickyNavLayout;
import com.yu.view.ViewPagerCompat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FirstPageFragment_ViewBinding<T extends FirstPageFragment> implements Unbinder {
	protected T target;

	/**
	 * These five fields are the only handles this class keeps on clickable views, so unbind can
	 * detach their listeners. Search and look-history have no field on the fragment, so these
	 * fields are the only references to those two views.
	 */
	private View titleLeftView;
	private View messageView;
	private View typePopView;
	private View searchView;
	private View lookHistoryView;

	@UiThread
	public FirstPageFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if source has no view with this id or the view is not of
		// the given class. The quoted text names the field in that error.
		target.title = Utils.findRequiredViewAsType(source, R.id.layout_top_title, "field 'title'", FrameLayout.class);
		target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.firstpage_refresh_layout, "field 'refresh_layout'", MySwipeRefreshLayout.class);
		target.id_stick = Utils.findRequiredViewAsType(source, R.id.id_stick, "field 'id_stick'", StickyNavLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'viewPager'", MZBannerView.class);
		// The lookup and the cast are separate steps so the same View reference can be stored in
		// tvCity, kept as titleLeftView and given a listener.
		View view = Utils.findRequiredView(source, R.id.firstpage_title_left, "field 'tvCity' and method 'myClick'");
		target.tvCity = Utils.castView(view, R.id.firstpage_title_left, "field 'tvCity'", TextView.class);
		titleLeftView = view;
		// The listener captures the final target and passes the clicked view on. All five
		// listeners call the same myClick, so myClick must tell the views apart by their ids.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.myClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.firstpage_message, "field 'imgMessage' and method 'myClick'");
		target.imgMessage = Utils.castView(view, R.id.firstpage_message, "field 'imgMessage'", ImageView.class);
		messageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.myClick(clickedView);
			}
		});
		target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
		target.vp_content = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'vp_content'", ViewPagerCompat.class);
		view = Utils.findRequiredView(source, R.id.firstpage_type_pop, "field 'firstpage_type_pop' and method 'myClick'");
		target.firstpage_type_pop = Utils.castView(view, R.id.firstpage_type_pop, "field 'firstpage_type_pop'", ImageView.class);
		typePopView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.myClick(clickedView);
			}
		});
		// The description mentions only the method, because the fragment has no field for this
		// view.
		view = Utils.findRequiredView(source, R.id.firstpage_title_search, "method 'myClick'");
		searchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.myClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.firstpage_look_history, "method 'myClick'");
		lookHistoryView = view;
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
		// Once the first unbind sets this.target to null, any later call ends here instead of
		// touching views that have already been released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fragment's fields means the fragment no longer holds references into the
		// view hierarchy after unbinding.
		target.title = null;
		target.refresh_layout = null;
		target.id_stick = null;
		target.viewPager = null;
		target.tvCity = null;
		target.imgMessage = null;
		target.magic = null;
		target.vp_content = null;
		target.firstpage_type_pop = null;

		// Each listener is removed before its view reference is dropped, because every anonymous
		// listener still holds target and would otherwise stay reachable from the view.
		titleLeftView.setOnClickListener(null);
		titleLeftView = null;
		messageView.setOnClickListener(null);
		messageView = null;
		typePopView.setOnClickListener(null);
		typePopView = null;
		searchView.setOnClickListener(null);
		searchView = null;
		lookHistoryView.setOnClickListener(null);
		lookHistoryView = null;

		this.target = null;
	}
}
