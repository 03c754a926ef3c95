/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base fragment that builds its screen only when it is first shown to the user (a page of a
 * ViewPager is shown when the pager gives it the user-visible hint; a fragment outside a pager is
 * shown at once). Then it inflates {@link #getLayoutId()}, binds the views with ButterKnife, creates
 * and attaches the presenter and calls {@link #initData(Bundle)}. {@link #onResumeLazy()} is called
 * each time the built fragment is resumed while shown, and each time it is shown again while resumed.
 */
public abstract class XLazyFragment<P extends Object & IPresent> extends RxFragment {

    protected Activity context;

    private P p;
    private FrameLayout rootView;
    private boolean initialized;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null && context != null) {
            if (!initialized) {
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
        if (initialized) {
            return;
        }
        initialized = true;
        if (getLayoutId() > 0) {
            LayoutInflater.from(rootView.getContext()).inflate(getLayoutId(), rootView, true);
            KnifeKit.bind(this, rootView);
        }
        getP();
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        initData(savedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialized && getUserVisibleHint()) {
            onResumeLazy();
        }
    }

    /**
     * Called when the built fragment is resumed while shown, or shown again while resumed.
     */
    protected void onResumeLazy() {
    }

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);

    public boolean useEventBus() {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (initialized && useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if (p != null) {
            p.detachV();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
