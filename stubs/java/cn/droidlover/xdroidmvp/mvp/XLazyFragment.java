/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

/**
 * Base fragment that builds its screen only when it is first shown to the user (a page of a
 * ViewPager is shown when the pager gives it the user-visible hint; a fragment outside a pager is
 * shown at once). Then it inflates {@link #getLayoutId()}, binds the views with ButterKnife, creates
 * and attaches the presenter and calls {@link #initData(Bundle)}. {@link #onResumeLazy()} is called
 * each time the built fragment is resumed while shown, and each time it is shown again while resumed.
 */
public abstract class XLazyFragment<P extends Object & IPresent> extends XFragment<P> {

    private FrameLayout rootView;
    private Bundle savedState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = new FrameLayout(inflater.getContext());
            rootView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        savedState = savedInstanceState;
        return rootView;
    }

    @Override
    void build(Bundle savedInstanceState) {
        if (getUserVisibleHint()) {
            lazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null && context != null) {
            if (!isBuilt()) {
                lazyInit();
                if (isResumed()) {
                    onResumeLazy();
                }
            } else if (isResumed()) {
                onResumeLazy();
            }
        }
    }

    private void lazyInit() {
        if (isBuilt()) {
            return;
        }
        if (getLayoutId() > 0) {
            LayoutInflater.from(rootView.getContext()).inflate(getLayoutId(), rootView, true);
            KnifeKit.bind(this, rootView);
        }
        super.build(savedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBuilt() && getUserVisibleHint()) {
            onResumeLazy();
        }
    }

    /**
     * Called when the built fragment is resumed while shown, or shown again while resumed.
     */
    protected void onResumeLazy() {
    }
}
