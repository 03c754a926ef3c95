/*
 * Builds the profile tab: a square header made of the user's avatar in sharp, blurred and covered
 * layers, the user's name and verification labels, and a three-column grid of ten function tiles.
 * initData sizes the header and fills the grid. When a stored user exists, it asks the presenter
 * for the profile and the balance, and the presenter reports back through showData and
 * showAccountData. Tile badges come from counters in SPKit and are refreshed on resume, when the
 * tab is shown again, and after a LoginSuccessEvent on the bus. Over-scrolling past the top fades
 * the header overlays and the user details.
 */
package com.dornero.function.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dornero.R;
import com.dornero.activity.AboutActivity;
import com.dornero.activity.CashCardActivity;
import com.dornero.activity.MyAccountActivity;
import com.dornero.beans.BaseBean;
import com.dornero.beans.ShareUserBean;
import com.dornero.beans.UserBean;
import com.dornero.beans.WareBean;
import com.dornero.function.flow.view.MyBorrowActivity;
import com.dornero.function.flow.view.MyPublishActivity;
import com.dornero.function.flow.view.MyWantBorrowActivity;
import com.dornero.function.mine.MineFragmentFunctionAdapter;
import com.dornero.function.mine.MineFunctionEntity;
import com.dornero.function.mine.PMine;
import com.dornero.function.userinfo.customor.UserInfoActivity;
import com.dornero.mvp.base.BaseMVPFragment;
import com.dornero.retrofit.Api;
import com.dornero.ui.base.RecyclerItemClickListener;
import com.dornero.utils.SPKit;
import com.dornero.utils.ScreenKit;
import com.dornero.utils.UmengUtils;
import com.dornero.utils.UserKit;
import com.dornero.views.ShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

import rx.Subscription;
import rx.functions.Action1;

public class MineFragment extends BaseMVPFragment<PMine> {
    @BindView(R.id.mine_header_pic)
    ImageView mMineHeaderPic;
    @BindView(R.id.mine_header_pic_blur)
    ImageView mMineHeaderPicBlur;
    @BindView(R.id.mine_header_pic_cover)
    ImageView mMineHeaderPicCover;
    @BindView(R.id.mine_user_avatar)
    CircleImageView mMineUserAvatar;
    @BindView(R.id.mine_username)
    TextView mMineUsername;
    @BindView(R.id.mine_user_zhima)
    TextView mMineUserZhima;
    @BindView(R.id.mine_user_school)
    TextView mMineUserSchool;
    @BindView(R.id.mine_scroll_view)
    ScrollView mMineScrollView;
    @BindView(R.id.mine_block_stub)
    View mMineBlockStub;
    @BindView(R.id.mine_func_container)
    XRecyclerView mMineFuncContainer;
    /**
     * Set from screenWidth in initData and used as the divisor in setAlphaWithMove.
     */
    private float range;
    private float screenWidth;
    @BindView(R.id.mine_main_container)
    RelativeLayout mMineMainContainer;
    /**
     * Tile labels, index-aligned with mineFuncIconRes and with the cases in dealWithClickEvent.
     * initFuncData reads the first ten of each, so both arrays need at least ten entries.
     */
    private String[] mineFuncDesc = new String[]{"我发布的", "我的租借", "我的求借", "我的收藏", "押金券", "邀请有礼", "我的余额", "设置", "关于魔借", "反馈"};
    private int[] mineFuncIconRes = new int[]{R.drawable.ic_mine_func_i_publish, R.drawable.ic_mine_func_i_borrow, R.drawable.ic_mine_func_i_want_borrow, R.drawable.ic_mine_func_i_favor, R.drawable.ic_mine_func_bound, R.drawable.ic_mine_func_invite, R.drawable.ic_mine_func_i_account, R.drawable.ic_mine_func_setting, R.drawable.ic_mine_func_about_mojoy, R.drawable.ic_mine_func_feedback};
    /**
     * One entity per tile, in grid order. initIndicator and showAccountData change entries 0, 1, 4
     * and 6 in place and push them back to the adapter by the same index.
     */
    private List<MineFunctionEntity> functionEntities = new ArrayList<>();
    private MineFragmentFunctionAdapter adapter;
    /**
     * Set in initData or on a login event. While it is null, clicks on tiles and on the avatar
     * only run the login check instead of navigating.
     */
    private UserBean user;
    /**
     * Bus subscription for login events, replaced on each onResumeLazy and released in onDestroy.
     */
    private Subscription loginSubscription;


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before range is computed, because it is what sets screenWidth.
        resizeHeaderPic();
        // over-scroll distance across which the header fades out
        range = screenWidth - 650 - 220;
        new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(mMineScrollView), 5, 1, -2)
                .setOverScrollUpdateListener(new IOverScrollUpdateListener() {
                    @Override
                    public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                        // Only positive offsets drive the fade; zero and negative offsets leave
                        // the alphas unchanged.
                        if (offset > 0) {
                            setAlphaWithMove((int) offset);
                        }
                    }
                });
        mMineFuncContainer.gridLayoutManager(context, 3);
        // The adapter must exist before initFuncData adds the entities to it. initFuncData must
        // also run before initIndicator, which reads entities by index and would fail on an empty
        // list.
        adapter = new MineFragmentFunctionAdapter(context);
        initFuncData();
        mMineFuncContainer.setAdapter(adapter);
        mMineFuncContainer.addOnItemTouchListener(new RecyclerItemClickListener(mMineFuncContainer, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dealWithClickEvent(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Profile and balance load only when a stored user exists; the results arrive later
        // through showData and showAccountData.
        if (UserKit.isLogin(context, true)) {
            user = UserKit.getUser(context);
            if (user != null) {
                getP().loadData(user.getId());
                getP().getAccountMoney(user.getAcc_token());
                initIndicator();
            }
        }
        // The mask screen opens when the flag is stored as true or has never been stored, since
        // the default is true.
        boolean isFirstOpenMine = SPKit.getBoolean(context, "isFirstOpenMine", true);
        if (isFirstOpenMine) {
            Intent intent = new Intent(context, MaskActivity.class);
            context.startActivity(intent);
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Maps stored counters to badges: lend_ware on tile 0, borrow_ware on tile 1 and coupon_get on
     * tile 4. A counter of 0 or below, including a missing key read as 0, clears the badge. For
     * example, lend_ware 3 sets tile 0's info text to "3".
     */
    private void initIndicator() {
        int couponGet = SPKit.getInt(context, "coupon_get", 0);
        int borrowWare = SPKit.getInt(context, "borrow_ware", 0);
        int lendWare = SPKit.getInt(context, "lend_ware", 0);
        MineFunctionEntity functionEntity = this.functionEntities.get(0);
        if (lendWare > 0) {
            functionEntity.setHaveInfo(true);
            functionEntity.setInfoData(lendWare + "");
        } else {
            functionEntity.setHaveInfo(false);
        }
        adapter.updateElement(functionEntity, 0);

        functionEntity = this.functionEntities.get(1);
        if (borrowWare > 0) {
            functionEntity.setHaveInfo(true);
            functionEntity.setInfoData(borrowWare + "");
        } else {
            functionEntity.setHaveInfo(false);
        }
        adapter.updateElement(functionEntity, 1);

        functionEntity = this.functionEntities.get(4);
        if (couponGet > 0) {
            functionEntity.setHaveInfo(true);
            functionEntity.setInfoData(couponGet + "");
        } else {
            functionEntity.setHaveInfo(false);
        }
        adapter.updateElement(functionEntity, 4);
    }

    /**
     * Positions follow the mineFuncDesc order. Case 5 fetches invite data from the server and
     * opens a share dialog when it arrives; the other cases pick a target activity for the router.
     */
    private void dealWithClickEvent(int position) {
        if (user == null) {
            UserKit.isLogin(context, true);
        } else {
            Router router = Router.newIntent(context);
            switch (position) {
                case 0:
                    router.to(MyPublishActivity.class);
                    break;
                case 1:
                    router.to(MyBorrowActivity.class);
                    break;
                case 2:
                    router.to(MyWantBorrowActivity.class);
                    break;
                case 3:
                    router.to(FavorActivity.class);
                    break;
                case 4:
                    router.to(CashCardActivity.class);
                    break;
                case 5:
                    // bindToLifecycle ties the request to the fragment's lifecycle, so a reply
                    // that comes after teardown is not delivered. The share text starts with the
                    // invite field from the response.
                    Api.getApiInterface().apiInvite(UserKit.getUser(context).getId() + "", UmengUtils.getToken(context) + "")
                            .compose(XApi.<BaseBean<ShareUserBean>>getApiTransformer())
                            .compose(XApi.<BaseBean<ShareUserBean>>getScheduler())
                            .compose(this.<BaseBean<ShareUserBean>>bindToLifecycle())
                            .subscribe(new ApiSubscriber<BaseBean<ShareUserBean>>() {
                                @Override
                                protected void onFail(NetError error) {
                                    Toast.makeText(context, "网络出错了", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(BaseBean<ShareUserBean> response) {
                                    ShareDialog shareDialog;
                                    shareDialog = new ShareDialog(context, "赠送好友150元无门槛押金券，ta注册将获得200押金券");
                                    WareBean wareBean = new WareBean();
                                    wareBean.setId(user.getId());
                                    wareBean.setName("分享才是拥有，租玩更加尽兴");
                                    shareDialog.setUserData(wareBean, response.getData().getInvite() + "赠送好友150元无门槛押金券，ta注册将获得200押金券");
                                    shareDialog.show();
                                }
                            });
                    break;
                case 6:
                    router.to(MyAccountActivity.class);
                    break;
                case 7:
                    router.to(SettingActivity.class);
                    break;
                case 8:
                    router.to(AboutActivity.class);
                    break;
                case 9:
                    router.to(FeedbackActivity.class);
                    break;
                default:

                    break;
            }
            router.launch();
        }
    }

    @OnClick(R.id.mine_user_avatar)
    void onClick() {
        if (user == null) {
            UserKit.isLogin(context, true);
            return;
        }
        Router.newIntent(context).to(UserInfoActivity.class).putString("id", user.getId()).launch();
    }

    /**
     * Builds exactly ten entities from the two parallel arrays and hands the whole list to the
     * adapter.
     */
    private void initFuncData() {
        for (int i = 0; i < 10; ++i) {
            functionEntities.add(new MineFunctionEntity(mineFuncIconRes[i], mineFuncDesc[i]));
        }
        adapter.addData(functionEntities);
    }

    /**
     * percent is the over-scroll distance as a fraction of range, and each overlay's alpha becomes
     * 1 minus it. With a screen width of 1080, range is 210, so an offset of 105 gives alpha 0.5
     * and an offset of 210 gives 0.
     */
    private void setAlphaWithMove(int y) {
        float percent = y / range;
        mMineHeaderPicBlur.setAlpha(1 - percent);
        mMineHeaderPicCover.setAlpha(1 - percent);
        mMineUsername.setAlpha(1 - percent);
        mMineUserAvatar.setAlpha(1 - percent);
        mMineUserZhima.setAlpha(1 - percent);
        mMineUserSchool.setAlpha(1 - percent);
    }

    /**
     * Makes the three stacked header images square at full screen width. They share one
     * LayoutParams object, so all three always get the same size.
     */
    private void resizeHeaderPic() {
        screenWidth = ScreenKit.getScreenWidth(getContext());
        ViewGroup.LayoutParams params = mMineHeaderPic.getLayoutParams();
        params.width = (int) screenWidth;
        params.height = (int) screenWidth;
        mMineHeaderPic.setLayoutParams(params);
        mMineHeaderPicBlur.setLayoutParams(params);
        mMineHeaderPicCover.setLayoutParams(params);
    }

    /**
     * Only the exact string "0" hides the balance on tile 6. Any other value, for example "12.5",
     * is shown as "￥12.5".
     */
    public void showAccountData(String amount) {
        MineFunctionEntity functionEntity = this.functionEntities.get(6);
        if (!"0".equals(amount)) {
            functionEntity.setHaveExtraInfo(true);
            functionEntity.setExtraInfoData(String.format("￥%s", amount));
            adapter.updateElement(functionEntity, 6);
        } else {
            functionEntity.setHaveExtraInfo(false);
            adapter.updateElement(functionEntity, 6);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public PMine newP() {
        return new PMine();
    }

    /**
     * Fills the header from a freshly loaded user: a status of 1 shows the school name or the
     * verified label, and any other status shows the prompt text. The small avatar loads twice:
     * once into the round avatar with a default image on error, and once blurred with radius 18
     * into the blur layer. The full-size avatar goes to the sharp header layer, and the bean is
     * then saved.
     */
    public void showData(UserBean user) {
        mMineUsername.setText(user.getNickname());
        if (user.getStudentStatus() == 1) {
            mMineUserSchool.setText(user.getSchoolName());
        } else {
            mMineUserSchool.setText("学号认证");
        }
        if (user.getZhimaStatus() == 1) {
            mMineUserZhima.setText("已认证");

        } else {
            mMineUserZhima.setText("芝麻认证");
        }

        Glide.with(context).load("http://images.example" + user.getAvatar80())
                .crossFade()
                .error(R.mipmap.head_default)
                .centerCrop()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mMineUserAvatar.setImageDrawable(resource);
                    }
                });
        Glide.with(context).load("http://images.example" + user.getAvatar80())
                .crossFade()
                .centerCrop()
                .bitmapTransform(new BlurTransformation(getContext(), 18))
                .into(mMineHeaderPicBlur);
        ILFactory.getLoader().loadNet(mMineHeaderPic, "http://images.example" + user.getAvatar(), ILoader.Options
                .defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        saveUserData(user);
    }

    /**
     * Copies token, password and mobile from the stored user into the incoming bean before saving,
     * so those three fields keep their stored values after the overwrite. It expects a stored user
     * to exist.
     */
    private void saveUserData(UserBean user) {
        UserBean userBean = UserKit.getUser(context);
        user.setAcc_token(userBean.getAcc_token());
        user.setPassword(userBean.getPassword());
        user.setMobile(userBean.getMobile());
        UserKit.saveUser(context, user);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initIndicator();
        }
    }

    @Override
    protected void onResumeLazy() {
        // Reloads only when the fragment already has a user and one is still stored. If the stored
        // user has been removed since the last load, the reload is skipped.
        if (user != null && context != null) {
            if (UserKit.getUser(context)!=null) {
                getP().loadData(user.getId());
                getP().getAccountMoney(user.getAcc_token());
                initIndicator();
            }
        }

        // The earlier subscription is dropped first, so repeated resumes leave only one login
        // listener on the bus.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        loginSubscription = BusProvider.getBus().toObservable(com.dornero.event.LoginSuccessEvent.class)
                .subscribe(new Action1<com.dornero.event.LoginSuccessEvent>() {
                    @Override
                    public void call(com.dornero.event.LoginSuccessEvent loginSuccessEvent) {
                        // On login, the stored user becomes the current one, and profile, balance
                        // and badges reload for it.
                        if (context != null) {
                            if (UserKit.getUser(context) != null) {
                                user = UserKit.getUser(context);
                                getP().loadData(user.getId());
                                getP().getAccountMoney(user.getAcc_token());
                                initIndicator();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Releases the login listener before the base teardown so no further login event reaches
        // this fragment.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void willBeHidden() {
        // The null checks skip the fade-out when the views are not bound or the fragment has no
        // context.
        if (mMineMainContainer != null && context != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            mMineMainContainer.startAnimation(fadeOut);
        }
    }

    @Override
    public void willBeDisplayed() {
        // The same guard as willBeHidden, here starting the fade-in when the tab is displayed.
        if (mMineMainContainer != null && context != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            mMineMainContainer.startAnimation(fadeIn);
        }
    }
}
