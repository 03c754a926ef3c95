/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base fragment of the MVP screens: inflates {@link #getLayoutId()} once and binds its views with
 * ButterKnife, creates the presenter from {@link #newP()} and attaches itself to it, then hands over
 * to {@link #initData(Bundle)} once its activity is created. {@link #context} is the host activity
 * while the fragment is attached.
 */
public abstract class XFragment<P extends Object & IPresent> extends RxFragment {

    protected Activity context;

    private P p;
    private View rootView;
    private boolean initialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            if (getLayoutId() > 0) {
                rootView = inflater.inflate(getLayoutId(), container, false);
                KnifeKit.bind(this, rootView);
            }
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        build(savedInstanceState);
    }

    /**
     * Creates and attaches the presenter, registers on the bus and hands over to {@link #initData(Bundle)}, once.
     */
    void build(Bundle savedInstanceState) {
        if (!initialized) {
            initialized = true;
            getP();
            if (useEventBus()) {
                BusProvider.getBus().register(this);
            }
            initData(savedInstanceState);
        }
    }

    boolean isBuilt() {
        return initialized;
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
