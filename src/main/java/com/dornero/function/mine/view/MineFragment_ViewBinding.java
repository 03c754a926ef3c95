/*
 * Binds a MineFragment's view fields to views found under a source view, wires the avatar's clicks
 * to the fragment's onClick, and releases those references in unbind. The constructor resolves
 * each view by resource id; ButterKnife's required lookups throw, using the quoted description, if
 * an id is absent or has the wrong type. unbind may run only once after construction, since a
 * second call finds target null and throws.
 */
package com.dornero.function.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's field so unbind can still reach the view to clear its listener
     * after that field is nulled.
     */
    private View mineUserAvatarView;

    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mMineHeaderPic = Utils.findRequiredViewAsType(source, R.id.mine_header_pic, "field 'mMineHeaderPic'", ImageView.class);
        target.mMineHeaderPicBlur = Utils.findRequiredViewAsType(source, R.id.mine_header_pic_blur, "field 'mMineHeaderPicBlur'", ImageView.class);
        target.mMineHeaderPicCover = Utils.findRequiredViewAsType(source, R.id.mine_header_pic_cover, "field 'mMineHeaderPicCover'", ImageView.class);
        // Fetched as a plain View first because the same view is both cast into the avatar field
        // and given the click listener below.
        View view = Utils.findRequiredView(source, R.id.mine_user_avatar, "field 'mMineUserAvatar' and method 'onClick'");
        target.mMineUserAvatar = Utils.castView(view, R.id.mine_user_avatar, "field 'mMineUserAvatar'", CircleImageView.class);
        mineUserAvatarView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
        // target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mMineUsername = Utils.findRequiredViewAsType(source, R.id.mine_username, "field 'mMineUsername'", TextView.class);
        target.mMineUserZhima = Utils.findRequiredViewAsType(source, R.id.mine_user_zhima, "field 'mMineUserZhima'", TextView.class);
        target.mMineUserSchool = Utils.findRequiredViewAsType(source, R.id.mine_user_school, "field 'mMineUserSchool'", TextView.class);
        target.mMineScrollView = Utils.findRequiredViewAsType(source, R.id.mine_scroll_view, "field 'mMineScrollView'", ScrollView.class);
        // Bound as a plain View, with no type check or cast.
        target.mMineBlockStub = Utils.findRequiredView(source, R.id.mine_block_stub, "field 'mMineBlockStub'");
        target.mMineFuncContainer = Utils.findRequiredViewAsType(source, R.id.mine_func_container, "field 'mMineFuncContainer'", XRecyclerView.class);
        target.mMineMainContainer = Utils.findRequiredViewAsType(source, R.id.mine_main_container, "field 'mMineMainContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMineHeaderPic = null;
        target.mMineHeaderPicBlur = null;
        target.mMineHeaderPicCover = null;
        target.mMineUserAvatar = null;
        target.mMineUsername = null;
        target.mMineUserZhima = null;
        target.mMineUserSchool = null;
        target.mMineScrollView = null;
        target.mMineBlockStub = null;
        target.mMineFuncContainer = null;
        target.mMineMainContainer = null;

        // Dropping the listener releases the anonymous class's hold on target, so the view no
        // longer keeps the fragment reachable.
        mineUserAvatarView.setOnClickListener(null);
        mineUserAvatarView = null;

        // Cleared last so the null check above rejects any later unbind.
        this.target = null;
    }
}
