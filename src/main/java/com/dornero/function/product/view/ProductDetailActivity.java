/*
 * Shows one rental product's detail page as a two-column recycler list and routes the page's
 * actions. On start the activity builds the adapter and fills it with a fixed set of placeholder
 * entities. It then asks the presenter for the product and the first page of "what you like"
 * items; comments and messages are requested once the product arrives. The public show* methods
 * take the response beans, change the same entity instances the adapter already holds and ask it
 * to refresh them. Bottom-bar buttons branch on login and on whether the current user owns the
 * product: visitors chat, or borrow after a validation check, while owners edit, delete or view
 * related borrows.
 */
package com.dornero.function.product.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dornero.R;
import com.dornero.activity.ComplaintsActivity;
import com.dornero.activity.MojieGonglueActivity;
import com.dornero.activity.PushStuffActivity;
import com.dornero.activity.SchoolListActivity;
import com.dornero.activity.SesameActivity;
import com.dornero.beans.BaseBean;
import com.dornero.beans.CommentListBean;
import com.dornero.beans.MessageBean;
import com.dornero.beans.UserBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.function.flow.view.BorrowActivity;
import com.dornero.function.flow.view.RelativeBorrowActivity;
import com.dornero.function.product.adapter.ProductDetailAdapter;
import com.dornero.function.product.entity.ProductBaseEntity;
import com.dornero.function.product.entity.ProductBorrowFlowEntity;
import com.dornero.function.product.entity.ProductCommentDataEntity;
import com.dornero.function.product.entity.ProductExpressInfoEntity;
import com.dornero.function.product.entity.ProductInfoEntity;
import com.dornero.function.product.entity.ProductMsgEntity;
import com.dornero.function.product.entity.ProductUserInfoEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeEntity;
import com.dornero.function.product.entity.ProductWhatYouLikeStubEntity;
import com.dornero.function.product.present.PProductDetail;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.ui.widget.clendar.CalendarPickerView;
import com.dornero.utils.DuplicateRemovalAlgorithm;
import com.dornero.utils.ProductDepositCalculateKit;
import com.dornero.utils.ScreenKit;
import com.dornero.utils.StubStringKit;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.views.ShareDialog;
import com.dornero.views.ValidDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds the loaded product in ware, which starts as an empty bean and is replaced when the intent
 * carries one or when showProductInfo succeeds; every click handler reads whatever ware holds at
 * that moment.
 */
public class ProductDetailActivity extends BaseActivity<PProductDetail> {

    @BindView(R.id.product_func_back)
    ImageView mProductFuncBack;
    @BindView(R.id.product_func_favor)
    ImageView mProductFuncFavor;
    @BindView(R.id.product_func_contact)
    TextView mProductFuncContact;
    @BindView(R.id.product_func_borrow)
    TextView mProductFuncBorrow;
    @BindView(R.id.product_func_more_info)
    ImageView mProductFuncMoreInfo;
    @BindView(R.id.product_container)
    XRecyclerView mProductContainer;
    @BindView(R.id.product_func_share)
    ImageView mProductFuncShare;

    /**
     * Created lazily by getAdapter inside initAdapter; appendAdapterData and every show* method
     * use this field directly, so initAdapter must run before them.
     */
    private ProductDetailAdapter mAdapter;
    /**
     * Owner-only edit/delete sheet, built once in initBottomSheetDialog and reopened from the
     * contact button each time.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private TextView          mBottomSheetEdit;
    private TextView          mBottomSheetDelete;
    private TextView          mBottomSheetCancel;

    /**
     * Content of the edit/delete sheet; its parent exists only after setContentView and supplies
     * the BottomSheetBehavior that collapses the sheet before it is shown.
     */
    private View sheetContent;

    /**
     * These entity instances go into the adapter once in appendAdapterData, and later code hands
     * the same references back to updateItem and removeItem, so the fields must be changed in
     * place and never reassigned.
     */
    private ProductInfoEntity       productInfo    = new ProductInfoEntity();

    /**
     * Filled and refreshed, or removed from the list, by showCommentListData.
     */
    private ProductCommentDataEntity commentDataEntity = new ProductCommentDataEntity();
    private ProductUserInfoEntity    userInfoEntity    = new ProductUserInfoEntity();
    /**
     * Switched between the normal and the empty message layout by showWareMessageListData.
     */
    private ProductMsgEntity         msgEntity         = new ProductMsgEntity();
    /**
     * Its address and its trading-meet and express flags are set from the product in
     * showProductInfo.
     */
    private ProductExpressInfoEntity expressInfoEntity = new ProductExpressInfoEntity();

    private WareBean ware = new WareBean();
    /**
     * Borrow-details sheet with delivery-method choices, time texts and a range calendar, built in
     * initBottomSheet.
     */
    private BottomSheetDialog mBorrowInfoSelector;
    private ImageView         mBorrowInfoSelectorFuncClose;
    private AppCompatRadioButton mBorrowInfoSelectorMethodTradingMeet;
    private RadioGroup        mBorrowInfoSelectorMethod;
    private TextView          mBorrowInfoSelectorArrivedTime;
    private TextView          mBorrowInfoSelectorSummaryTime;
    private TextView          mBorrowInfoSelectorReturnTime;
    private Button            mBorrowInfoSelectorConfirm;
    private CalendarPickerView       mBorrowInfoSelectorCalendar;
    /**
     * Set only by validate(); onActivityResult and the Zhima validation launch use this cached
     * bean, so validate() must have run first.
     */
    private UserBean          user;


    @Override
    public int getLayoutId() {
        return R.layout.activity_product;
    }

    /**
     * Order matters: initAdapter creates mAdapter and the edit sheet before loadDataFromContext
     * fills the adapter and before any click can open the sheet.
     */
    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        initAdapter();
        loadDataFromContext();
        initBottomSheet();
    }

    private void initAdapter() {
        // Two columns; the span lookup set below lets the adapter decide how many of the two each
        // position takes.
        mProductContainer.gridLayoutManager(context, 2);
        mProductContainer.setAdapter(
                getAdapter()
        );
        mProductContainer.useDefLoadMoreView();
        // Pull-to-refresh does nothing here; each load-more asks the presenter for the page number
        // the list passes in, and the result arrives in showWhatYouLikeData.
        mProductContainer.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {}

            @Override
            public void onLoadMore(int page) {
                getP().getWhatYouLikeData(page);
            }
        });
        mProductContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Positive dy fades the back and more buttons out over 500 ms and makes them
                // unclickable only when the fade ends; any other dy, including 0, fades them back
                // in and restores clicks at the end of that animation.
                if (dy > 0) {
                    //按钮消失
                    mProductFuncBack.animate().alpha(0F).setDuration(500)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    mProductFuncBack.setClickable(false);
                                }
                            });
                    mProductFuncMoreInfo.animate().alpha(0F).setDuration(500)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    mProductFuncMoreInfo.setClickable(false);
                                }
                            });
                } else {
                    //按钮出现
                    mProductFuncBack.animate().alpha(1F).setDuration(500)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    mProductFuncBack.setClickable(true);
                                }
                            });
                    mProductFuncMoreInfo.animate().alpha(1F).setDuration(500)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    mProductFuncMoreInfo.setClickable(true);
                                }
                            });

                }
            }
        });
        ((GridLayoutManager) mProductContainer.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Called for each position during layout; mAdapter is already set because
                // getAdapter ran when the adapter was attached above.
                return mAdapter.getSpanSizeLookUp(position);
            }
        });
        // Builds the owner edit/delete sheet here so sheetContent exists before the contact button
        // can reach it.
        initBottomSheetDialog();
    }

    @Override
    public PProductDetail newP() {
        return new PProductDetail();
    }

    @OnClick({
            R.id.product_func_more_info,
            R.id.product_func_back,
            R.id.product_func_borrow,
            R.id.product_func_contact,
            R.id.product_func_favor,
            R.id.product_func_share
    })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_func_more_info:
                showPopupWindow(v);
                break;
            case R.id.product_func_back:
                finish();
                break;
            case R.id.product_func_share:
                ShareDialog shareDialog = new ShareDialog(this, "分享给好友");
                // Shares the product with the first image's origin value, or with an empty string
                // when the product has no images.
                shareDialog.setData2(ware,ware.getImages().size()==0? "":ware.getImages().get(0).getOrigin());
                shareDialog.show();
                break;
            case R.id.product_func_borrow:
                // The owner check compares the owner's id, turned into a string by concatenation,
                // with the current user's id; owners skip validation and go to
                // RelativeBorrowActivity with the product id.
                if (UserKit.isLogin(ProductDetailActivity.this, true)) {
                    if (! (ware.getUser().getId()+"").equals(UserKit.getUser(context).getId())) {
                        // Users with student or Zhima status 1 go straight to BorrowActivity with
                        // the product; others get the validation dialog, whose outcome returns
                        // through onActivityResult.
                        if (validate()) {
                            Router.newIntent(context).to(BorrowActivity.class).putParcelable("data",ware).launch();
                        } else {
                            showValidateDialog();
                        }
                    }else{
                        Router.newIntent(context)
                                .to(RelativeBorrowActivity.class)
                                .putString("id",ware.getId())
                                .launch();
                    }
                }
                break;
            case R.id.product_func_contact:
                // Non-owners open a chat with chatType 1 and the owner's id; owners get the
                // edit/delete sheet instead.
                if (UserKit.isLogin(context, true)) {
                    if (!(ware.getUser().getId()+"").equals(UserKit.getUser(context).getId())) {
                        Router.newIntent(context)

                                .to(ChatActivity.class)
                                .putInt("chatType",1)
                                .putString("userId",ware.getUser().getId())
                                .launch();
                    }else{
                        //自己的物品：弹出编辑/删除菜单
                        View parent = (View) sheetContent.getParent();
                        // Setting the state to collapsed before showing makes the sheet open
                        // collapsed even if it was dragged to another state last time.
                        BottomSheetBehavior<View> from = BottomSheetBehavior.from(parent);
                        from.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        mBottomSheetDialog.show();
                    }
                }
                break;
            case R.id.product_func_favor:
                //允许取消收藏
                if (UserKit.isLogin(context, true)) {
                    // The presenter decides between adding and removing; showFavorInfo updates the
                    // local flag and icon from its response.
                    getP().toggleFavor(ware);

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 with isOk true records Zhima status 1 on the cached user, saves it and
        // continues to BorrowActivity with the product.
        if (resultCode == 11) {
            if (data.getBooleanExtra("isOk", false)) {
                user.setZhimaStatus(1);
                UserKit.saveUser(this, user);
                Router.newIntent(context).to(BorrowActivity.class).putParcelable("data",ware).launch();
            }
        }
        // Result code 121 does the same for student status; both branches rely on user having been
        // loaded by validate() before the dialog opened.
        if (resultCode == 121) {
            if (data.getBooleanExtra("isOk", false)) {
                user.setStudentStatus(1);
                UserKit.saveUser(this, user);
                Router.newIntent(context).to(BorrowActivity.class).putParcelable("data",ware).launch();
            }
        }
    }

    private void initBottomSheetDialog() {
        mBottomSheetDialog = new BottomSheetDialog(context);
        // Inflated with no parent; setContentView then places it inside the dialog's bottom-sheet
        // container, which the contact handler reaches through getParent.
        sheetContent = getLayoutInflater().inflate(R.layout.view_product_edit_info_bottom_sheet, null);
        mBottomSheetEdit = (TextView) sheetContent.findViewById(R.id.bottom_sheet_edit);
        mBottomSheetDelete = (TextView) sheetContent.findViewById(R.id.bottom_sheet_delete);
        mBottomSheetCancel = (TextView) sheetContent.findViewById(R.id.bottom_sheet_cancel);
        mBottomSheetDialog.setContentView(sheetContent);

        mBottomSheetEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publishing screen with the current product for editing and finishes
                // this page; the sheet is dismissed as well so it is not left attached to the
                // finishing activity.
                Router.newIntent(context)
                        .to(PushStuffActivity.class)
                        .putParcelable("data",ware)
                        .launch();
                ProductDetailActivity.this.finish();
                if (mBottomSheetDialog.isShowing()){
                    mBottomSheetDialog.dismiss();
                }
            }
        });
        mBottomSheetDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion sends the product id and the user's access token; showDeleteResult
                // handles the outcome and closes the page on success.
                getP().deleteProduct(ware.getId(), UserKit.getUser(context).getAcc_token());
                if (mBottomSheetDialog.isShowing()){
                    mBottomSheetDialog.dismiss();
                }
            }
        });
        mBottomSheetCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog.isShowing()){
                    mBottomSheetDialog.dismiss();
                }
            }
        });
    }

    /**
     * A new popup view and window are built on every tap, so nothing carries over between
     * openings.
     */
    private void showPopupWindow(View v) {
        View morePopupView = getLayoutInflater().inflate(R.layout.more_pop, null);

        morePopupView.findViewById(R.id.tv_complaints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complaints require login and send the product id with type "1"; the help entry
                // below opens without a login check.
                if (UserKit.isLogin(context, true)){
                    Router.newIntent(context).to(ComplaintsActivity.class).putString("id",ware.getId()).putString("type","1").launch();
                }
            }
        });
        morePopupView.findViewById(R.id.tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(context).to(MojieGonglueActivity.class).launch();
            }
        });
        // Focusable popup sized to its content; focus lets it take the back press and outside
        // touches.
        final PopupWindow popupWindow = new PopupWindow(morePopupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // A non-null background lets the popup react to outside touches on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.showAsDropDown(v, 20, 20);
    }

    /**
     * Lazy getter: the first call creates the adapter, later calls return the same instance.
     */
    public ProductDetailAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ProductDetailAdapter(context);
        }
        return mAdapter;
    }

    private void initBottomSheet() {
        mBorrowInfoSelector = new BottomSheetDialog(this);
        View inflate = getLayoutInflater().inflate(R.layout.bottom_sheet_content, null);
        mBorrowInfoSelector.setContentView(inflate);
        mBorrowInfoSelectorFuncClose = (ImageView) inflate.findViewById(R.id.borrow_info_selector_func_close);
        mBorrowInfoSelectorMethodTradingMeet = (AppCompatRadioButton) inflate.findViewById(R.id.borrow_info_selector_method_trading_meet);
        mBorrowInfoSelectorMethod = (RadioGroup) inflate.findViewById(R.id.borrow_info_selector_method);
        mBorrowInfoSelectorArrivedTime = (TextView) inflate.findViewById(R.id.borrow_info_selector_arrived_time);
        mBorrowInfoSelectorSummaryTime = (TextView) inflate.findViewById(R.id.borrow_info_selector_summary_time);
        mBorrowInfoSelectorReturnTime = (TextView) inflate.findViewById(R.id.borrow_info_selector_return_time);
        mBorrowInfoSelectorConfirm = (Button) inflate.findViewById(R.id.borrow_info_selector_confirm);
        mBorrowInfoSelectorCalendar = (CalendarPickerView) inflate.findViewById(R.id.borrow_info_selector_calendar);
        // getParent is only non-null after setContentView above; BottomSheetBehavior.from throws
        // if that parent's layout params carry no bottom-sheet behavior.
        final BottomSheetBehavior<View> mBehavior = BottomSheetBehavior.from((View) inflate.getParent());
        // Collapsed height is 150 dp, and the sheet cannot be swiped away.
        mBehavior.setPeekHeight(ScreenKit.dp2px(context, 150));
        mBehavior.setHideable(false);

        // The calendar accepts dates from one year before to one year after now, selects a range,
        // and starts with today selected.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);

        mBorrowInfoSelectorCalendar
                .init(lastYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(new Date());

        mBorrowInfoSelectorFuncClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() keeps the dialog object for reuse rather than dismissing it.
                if (mBorrowInfoSelector.isShowing()) {
                    mBorrowInfoSelector.hide();
                }
            }
        });
        mBorrowInfoSelectorMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each delivery method fills the summary with its own pair of stub arguments, for
                // example express gives ("2", "200"); an unknown id leaves the text unchanged.
                // Every change, known or not, then expands the sheet fully.
                switch (checkedId) {
                    case R.id.borrow_info_selector_method_trading_meet:
                        mBorrowInfoSelectorSummaryTime.setText(
                                StubStringKit.getStringFormStub(
                                        R.string.stub_borrow_info_summary_time,
                                        "1",
                                        "100"
                                )
                        );
                        break;
                    case R.id.borrow_info_selector_method_express:
                        mBorrowInfoSelectorSummaryTime.setText(
                                StubStringKit.getStringFormStub(
                                        R.string.stub_borrow_info_summary_time,
                                        "2",
                                        "200"
                                )
                        );
                        break;
                    case R.id.borrow_info_selector_method_blitz_express:
                        mBorrowInfoSelectorSummaryTime.setText(
                                StubStringKit.getStringFormStub(
                                        R.string.stub_borrow_info_summary_time,
                                        "3",
                                        "300"
                                )
                        );
                        break;
                    case R.id.borrow_info_selector_method_store_pickup:
                        mBorrowInfoSelectorSummaryTime.setText(
                                StubStringKit.getStringFormStub(
                                        R.string.stub_borrow_info_summary_time,
                                        "4",
                                        "400"
                                )
                        );
                        break;
                    default:
                        break;
                }
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }




    private void loadDataFromContext() {
        // A product passed in the intent is shown at once and requested again by id, and the
        // network response later replaces it; otherwise only the "id" extra is used.
        if (getIntent().hasExtra("ware")) {
            ware = getIntent().getExtras().getParcelable("ware");
            loadDataFromNet(ware.getId());
        } else {
            String id = getIntent().getStringExtra("id");
            loadDataFromNet(id);
        }
        // Placeholders go into the adapter immediately, before any response, so later show* calls
        // have items to update.
        appendAdapterData();
        mProductFuncContact.setText("私信");
    }



    /**
     * Does nothing unless both the owner and a logged-in user are known; then it sets both button
     * labels to the owner wording or to the visitor wording.
     */
    private void checkWording(UserBean user) {
        if (user != null && UserKit.getUser(context) != null) {
            if (UserKit.getUser(context).getId().equals(user.getId())) {
                mProductFuncContact.setText("物品修改");
                mProductFuncBorrow.setText("相关借用");
            } else {
                mProductFuncContact.setText("私聊");
                mProductFuncBorrow.setText("立即租借");
            }
        }
    }


    private void loadDataFromNet(String id) {
        // Logged-out visitors send an empty token; the first "what you like" page is requested
        // together with the product.
        getP().getProductInfo(id, UserKit.isLogin(context) ? UserKit.getUser(context).getAcc_token() : "");
        getP().getWhatYouLikeData(1);
    }

    /**
     * 填充数据填充
     */
    private void appendAdapterData() {
        // Fixed order: product info, owner, delivery, comments, messages, borrow flow, then the
        // label stub; showWhatYouLikeData appends the liked items after it.
        List<ProductBaseEntity> entityList = new ArrayList<>();
        entityList.add(productInfo);//商品信息
        entityList.add(userInfoEntity);
        entityList.add(expressInfoEntity);
        entityList.add(commentDataEntity);
        entityList.add(msgEntity);
        entityList.add(new ProductBorrowFlowEntity());//租借流程
        //label what you like
        entityList.add(new ProductWhatYouLikeStubEntity());
        mAdapter.fillList(entityList);
    }

    private boolean validate() {
        user = UserKit.getUser(context);
        // Either student status or Zhima status equal to 1 passes; the loaded user stays in the
        // field for onActivityResult and the dialog.
        if (1 == user.getStudentStatus() || 1 == user.getZhimaStatus()) {
            return true;
        }
        return false;
    }

    private void showValidateDialog() {
        // Each choice launches its screen and then dismisses the dialog: the student check
        // requests code 121, the Zhima check requests 11 with the cached user, and skip goes
        // straight to BorrowActivity.
        final ValidDialog validDialog = new ValidDialog(context);
        validDialog.show();
        validDialog.setOnClickValidate(new ValidDialog.OnClickValidate() {
            @Override
            public void clickValidate(int id) {
                switch (id) {
                    case R.id.student_validate:
                        Router.newIntent(context).to(SchoolListActivity.class).requestCode(121).launch();
                        if (validDialog.isShowing()) {
                            validDialog.dismiss();
                        }
                        break;
                    case R.id.sesame_validate:
                        Router.newIntent(context).to(SesameActivity.class).requestCode(11).putParcelable("bean",user).launch();
                        if (validDialog.isShowing()) {
                            validDialog.dismiss();
                        }
                        break;
                    case R.id.skip_validate:
                        Router.newIntent(context).to(BorrowActivity.class).putParcelable("data",ware).launch();
                        if (validDialog.isShowing()) {
                            validDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 更新商品信息
     * @param wareBeanBaseBean
     */
    public void showProductInfo(BaseBean<WareBean> wareBeanBaseBean) {
        // Code 0 with deleted "1" shows a toast and closes the page; code -106 closes it with the
        // server message; any other code changes nothing.
        if (wareBeanBaseBean.getCode()==0) {
            if (wareBeanBaseBean.getData().getDeleted().equals("1")) {
                ToastKit.showLongToast(context,  "物品已删除");
                finish();
            }else {
                WareBean data = wareBeanBaseBean.getData();
                // ware is replaced before the follow-up requests because their handlers read
                // ware's id and owner when the responses arrive.
                ware = data;
                getP().getCommentListData(data.getId());
                getP().getWareMessageListData(data.getId());
                alterProductInfoData(data, productInfo);
                expressInfoEntity.setProductExpressAddr(data.getAddress());
                // Lend mode "0" sets the trading-meet flag, "1" sets express, and "2" sets both;
                // other values change nothing, and no flag is ever cleared here.
                if ("0".equals(data.getLendMode())) {
                    expressInfoEntity.setProductExpressHaveTradingMeet(true);
                } else if ("1".equals(data.getLendMode())) {
                    expressInfoEntity.setProductExpressHaveExpress(true);
                } else if ("2".equals(data.getLendMode())) {
                    expressInfoEntity.setProductExpressHaveTradingMeet(true);
                    expressInfoEntity.setProductExpressHaveExpress(true);
                }
                // The existing owner entity is reset rather than replaced because it is the
                // instance the adapter holds.
                userInfoEntity.resetData(new ProductUserInfoEntity(data.getUser()));
                mAdapter.updateItem(productInfo);
                mAdapter.updateItem(expressInfoEntity);
                mAdapter.updateItem(userInfoEntity);
                setFavorDrawable(data);
                checkWording(data.getUser());
            }
        }else if (wareBeanBaseBean.getCode()==-106){
            ToastKit.showShortToast(context, wareBeanBaseBean.getMessage());
            finish();
        }
    }

    public void showCommentListData(BaseBean<CommentListBean> commentListBeanBaseBean) {
        // A successful non-empty page fills and refreshes the comment item; an empty page or an
        // error removes it, and an error also shows the server message.
        if (commentListBeanBaseBean.getCode() == 0) {
            CommentListBean data = commentListBeanBaseBean.getData();
            if (data.getNumberOfElements()>0) {
                commentDataEntity.setNumberOfElements(data.getNumberOfElements());
                commentDataEntity.setTotalPages(data.getTotalPages());
                commentDataEntity.setTotalElements(data.getTotalElements());
                commentDataEntity.setContent(data.getContent());
                // The product id comes from ware, which showProductInfo set before requesting
                // comments.
                commentDataEntity.setWareId(ware.getId());
                mAdapter.updateItem(commentDataEntity);
            }else{
                mAdapter.removeItem(commentDataEntity);
            }
        } else {
            mAdapter.removeItem(commentDataEntity);
            showShortMsg(commentListBeanBaseBean.getMessage());
        }
    }

    public void showWareMessageListData(BaseBean<MessageBean> listBaseBean) {
        if (listBaseBean.getCode() == 0) {
            // Non-empty lists are deduplicated and shown in the normal layout, empty ones in the
            // empty layout; both keep the product and owner ids. A non-zero code leaves the item
            // as it was.
            if (listBaseBean.getData().getNumberOfElements() > 0) {
                msgEntity.setViewId(R.layout.item_view_product_msg_normal);
                MessageBean messageBean= DuplicateRemovalAlgorithm.duplicateRemoval(listBaseBean.getData());
                msgEntity.setTotalElements(messageBean.getTotalElements());
                msgEntity.setContent(messageBean.getContent());
                msgEntity.setId(ware.getId());
                msgEntity.setOwnerId(ware.getUser().getId());
            } else {
                msgEntity.setViewId(R.layout.item_view_product_msg_empty);
                msgEntity.setId(ware.getId());
                msgEntity.setOwnerId(ware.getUser().getId());
            }
            mAdapter.updateItem(msgEntity);
        }
    }

    /**
     * 显示收藏信息
     * @param listBaseBean
     */
    public void showFavorInfo(BaseBean listBaseBean) {
        if (listBaseBean.getCode()==0){
            // Success flips the local favor flag and redraws the icon; failure keeps both and
            // shows the server message.
            ware.setFavor(!ware.isFavor());
            setFavorDrawable(ware);
        }else{
            ToastKit.showShortToast(context,listBaseBean.getMessage());
        }
    }

    private void setFavorDrawable(WareBean data) {
        if (data.isFavor()){
            mProductFuncFavor.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_product_func_favor));
        }else{
            mProductFuncFavor.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_product_func_unfavor));
        }
    }



    public void showWhatYouLikeData(int page,WareListBean data) {
        List<ProductBaseEntity> list = new ArrayList<>();
        // Each ware on the page becomes one item appended after the existing ones; the page number
        // and total pages then go to the list for its load-more paging.
        for (int i = 0; i < data.getContent().size(); i++) {
            list.add(new ProductWhatYouLikeEntity(data.getContent().get(i)));
        }
        mAdapter.appendList(list);
        mProductContainer.setPage(page,data.getTotalPages());
    }

    private void alterProductInfoData(WareBean ware, ProductBaseEntity productInfo) {
        // The deposit is parsed from a string, so a non-numeric value throws
        // NumberFormatException; logged-out users count as status 0 for both checks. Example:
        // deposit "200" with a discounted value of 150 stores 150 and a difference of 50.
        int depositAfterDiscount = ProductDepositCalculateKit.getDepositAfterDiscount(
                Integer.parseInt(ware.getDeposit()),
                UserKit.getUser(context)==null?0:UserKit.getUser(context).getZhimaStatus(),
                UserKit.getUser(context)!=null?UserKit.getUser(context).getStudentStatus():0
        );
        productInfo.resetData(new ProductInfoEntity(
                ware,
                depositAfterDiscount,
                Integer.parseInt(ware.getDeposit()) - depositAfterDiscount
        ));
    }

    /**
     * Success shows a toast and closes the page; failure keeps it open and shows the server
     * message.
     */
    public void showDeleteResult(BaseBean listBaseBean) {
        if (listBaseBean.getCode() == 0) {
            ToastKit.showShortToast(context, "物品已删除");
            finish();
        }else{
            ToastKit.showShortToast(context,listBaseBean.getMessage());
        }
    }
}
