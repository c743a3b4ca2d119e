/*
 * Takes a fragment from its layout id to a visible page. onCreateView inflates and binds the view
 * and calls the hooks. onViewCreated, setUserVisibleHint, onHiddenChanged and onDestroyView all
 * funnel into dispatchVisibility, which combines view existence, the pager hint and the hidden
 * flag and calls onFragmentVisibleChange only when the combined answer flips. It also owns a
 * loading dialog over the host activity.
 */
package com.yu.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.yu.utils.ScreenUtil;

/**
 * Base of the app's fragments: inflates {@link #findViewByLayout()} (0 = no view), binds the
 * annotated views, runs {@link #initData()} and {@link #addListener()}, and reports through
 * {@link #onFragmentVisibleChange(boolean)} when the page becomes visible to the user or stops
 * being so: as the current page of a pager, or when a transaction shows or hides it.
 */
public abstract class BaseFrament extends Fragment {

    private View rootView;
    /**
     * The last value passed to onFragmentVisibleChange, so repeated triggers with the same result
     * stay silent.
     */
    private boolean fragmentVisible;
    private ProgressDialog loading;

    public abstract int findViewByLayout();

    public void initData() {
    }

    public void addListener() {
    }

    /** Called with true when the page comes into view (its views exist), false when it leaves. */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = findViewByLayout();
        if (layout == 0) {
            // With no layout, nothing is bound and initData and addListener are never called.
            return null;
        }
        View view = inflater.inflate(layout, container, false);
        ButterKnife.bind(this, view);
        // The hooks run before onCreateView returns, so they see bound views, but rootView is
        // still null and no visibility has been reported yet.
        initData();
        addListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting rootView here lets a visibility hint that arrived before the view existed take
        // effect now; a pager can call setUserVisibleHint before creating the view.
        rootView = view;
        dispatchVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before dispatching, so a page whose view goes away reports false if it was
        // visible.
        rootView = null;
        dispatchVisibility();
        stopLoading();
    }

    private void dispatchVisibility() {
        // All three conditions must hold; for example, the current pager page hidden by a
        // transaction gives true, true and false, so false is reported once.
        boolean visible = rootView != null && getUserVisibleHint() && !isHidden();
        if (visible != fragmentVisible) {
            fragmentVisible = visible;
            onFragmentVisibleChange(visible);
        }
    }

    public void setImmerseLayout(View view) {
        // getActivity() is null while the fragment is detached, and the call then does nothing.
        if (Build.VERSION.SDK_INT >= 19 && getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            view.setPadding(0, ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

    public void setImmerseLayout() {
        if (Build.VERSION.SDK_INT >= 19 && getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Shows the loading dialog over the host screen; ignored once the fragment has left it. */
    public void startLoading() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(activity);
            loading.setMessage("加载中...");
            loading.setCanceledOnTouchOutside(false);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void stopLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void mystartActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void mystartActivity(String action, Uri uri) {
        // An implicit intent: the system chooses the handling app by action and uri, e.g.
        // ACTION_DIAL with a tel: uri.
        startActivity(new Intent(action, uri));
    }

    /** Started from this fragment, so the answer reaches its own onActivityResult. */
    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
