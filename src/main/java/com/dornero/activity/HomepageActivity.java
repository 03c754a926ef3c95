/*
 * Shows one user's public profile. The account id arrives as the "id" intent extra, and each
 * onResume requests that user's home data. onResponse then fills the avatar, name, a
 * city/age-decade/zodiac line, the borrow and lend ratings, the verification badges and a
 * horizontal list of the user's wares. onCreate must call initView before setTop, initData and
 * initListener, because those use the views it finds. The loaded user, the signature and three
 * status flags are kept in fields so onClick can pass them to the image viewer, edit, chat and
 * assessment screens. ThingImageAdapter binds each ware into a ThingViewHolder, loads its first
 * preview image through Volley and opens the ware's detail screen on tap.
 */
package com.dornero.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.HomePageEntity;
import com.dornero.beans.StuffBean;
import com.dornero.beans.UserBean;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.utils.UIHelper;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomepageActivity extends BaseActivity implements View.OnClickListener, VolleyTool.HTTPListener {
    /**
     * Price unit suffixes for a ware's priceMode: 0 is per use, 1 per hour, 2 per day and 3 per
     * week. onBindViewHolder picks one by that number, so the order here matches the server's
     * codes.
     */
    enum PriceMode {
        Secondary("次"), Hour("小时"), Day("天"), Week("周");
        String mode;

        PriceMode(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return mode;
        }
    }

    private ImageView avater, ivGender, ivEdit, ivBack, goMessage;
    private TextView tvName, tvIntro;
    private RatingBar rbBorrow, rbLend;
    private TextView score0, comment0, score1, comment1;
    private ThingImageAdapter thingImageAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first successful response, so the avatar and chat clicks in onClick
     * check it before use.
     */
    private UserBean.User user = null;
    /**
     * The three status flags start at 0 and are only ever set to 1 in onResponse, never back to 0.
     * The edit screen receives them as they were when it was opened.
     */
    private int studentStatus=0;
    private int zhimaStatus=0;
    private int shimingStatus=0;
    private RelativeLayout rl_all;
    private TagFlowLayout tag;
    private String signature;
    private TextView tv_warning;
    private TextView tv_t;
    /**
     * Comes from the "id" extra and defaults to 0 when the extra is missing. It is sent to the
     * server and compared with the logged-in user's id to decide isUser.
     */
    private int accoutId;
    /**
     * True only when a user is logged in and their id equals accoutId; whole() passes it to
     * WholeActivity.
     */
    private boolean isUser = false;
    private TextView tv_yanzheng;
    private LinearLayout zhima, xuehao, shiming;
    private TextView zhima_text, zhima_tv, xuehao_text, xuehao_tv;
    private ImageView xuehao_iv, zhima_iv;
    private TextView user_info;
    private RelativeLayout fl_my_f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        setHasTitle(false);
        // Read before initView because initView compares it with the logged-in user.
        accoutId = getIntent().getIntExtra("id", 0);
        initView();
        setTop();
        initData();
        initListener();
    }

    /**
     * 适配沉浸式状态栏
     */
    @TargetApi(19)
    private void setTop() {
        // The translucent status bar lets the layout draw beneath it. The v_top view is then sized
        // to the status bar height so the content below is not covered.
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        TextView tvTop = (TextView) findViewById(R.id.v_top);
        tvTop.setHeight(UIHelper.getStatusHeight(this));
        tvTop.setVisibility(View.VISIBLE);
    }

    public void whole(View view) {
        Intent intent = new Intent(HomepageActivity.this, WholeActivity.class);
        // The id is sent here as a String. AssessActivity receives it as an int under "accoutId".
        intent.putExtra("id", "" + accoutId);
        intent.putExtra("isUser", isUser);
        startActivity(intent);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        avater = (ImageView) findViewById(R.id.avatar);
        ivGender = (ImageView) findViewById(R.id.iv_boy);
        tvName = (TextView) findViewById(R.id.name);
        tvIntro = (TextView) findViewById(R.id.intro);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        goMessage = (ImageView) findViewById(R.id.goMessage);
        rbBorrow = (RatingBar) findViewById(R.id.rb_borrow);
        score0 = (TextView) findViewById(R.id.score0);
        comment0 = (TextView) findViewById(R.id.comment0);
        rbLend = (RatingBar) findViewById(R.id.rb_lend);
        score1 = (TextView) findViewById(R.id.score1);
        comment1 = (TextView) findViewById(R.id.comment1);
        tag = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        zhima = (LinearLayout) findViewById(R.id.user_zhima);
        xuehao = (LinearLayout) findViewById(R.id.user_xuehao);
        shiming = (LinearLayout) findViewById(R.id.user_shiming);
        zhima_text = (TextView) findViewById(R.id.zhima_text);
        zhima_tv = (TextView) findViewById(R.id.zhima_tv);
        xuehao_text = (TextView) findViewById(R.id.xuehao_text);
        xuehao_tv = (TextView) findViewById(R.id.xuehao_tv);
        fl_my_f = (RelativeLayout) findViewById(R.id.rl_my_f);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        tv_t = (TextView) findViewById(R.id.tv_t);
        user_info = (TextView) findViewById(R.id.user_info);
        xuehao_iv = (ImageView) findViewById(R.id.xuehao_iv);
        zhima_iv = (ImageView) findViewById(R.id.zhima_iv);
        TextView creaditAssess = (TextView) findViewById(R.id.credit_assess);
        TextView shopBorrow = (TextView) findViewById(R.id.shop_borrow);
        creaditAssess.setOnClickListener(this);
        shopBorrow.setOnClickListener(this);
        tv_warning = (TextView) findViewById(R.id.tv_warning);
        // When nobody is logged in this is skipped entirely: isUser stays false and tv_t keeps its
        // layout text.
        if (UserTools.getUser(HomepageActivity.this)!=null){
            if (UserTools.getUser(HomepageActivity.this).getId()==accoutId) {
                tv_t.setText("我发布的物品");
                isUser = true;
            } else {
                tv_t.setText("他发布的物品");
                isUser = false;
            }
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(HomepageActivity.this);
        // Horizontal, so the wares scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter starts with an empty list and is filled later by setWares in onResponse.
        thingImageAdapter = new ThingImageAdapter();
        mRecyclerView.setAdapter(thingImageAdapter);
    }


    /**
     * 发送网络请求
     */
    private void sendRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + accoutId);
        // Request code 0 is the only code onResponse handles. The body is parsed into
        // HomePageEntity.
        VolleyTool.get("http://www.lendhub.example/api/uc/home", params, HomepageActivity.this, 0, HomePageEntity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate sends no request itself, so this call covers the first load as well as the
        // refresh after returning from, for example, the edit screen.
        sendRequest();
    }

    /**
     * Expects birthday as "yyyy-MM-dd". For "1995-03-21", nian is "9" and the month/day pair 3/21
     * satisfies month 3 with day over 20, giving the Aries name, so the line reads city-90后-sign.
     * Nothing is written when the birthday is empty.
     */
    public void getConstellation(HomePageEntity.HomePageData data) {
        String ConStellation = "";
        UserBean.User user = data.getUser();
        String birthday = user.getBirthday();
        String nian = "";
        if (!TextUtils.isEmpty(birthday)) {
            // Takes the third character of the year, the decade digit. For example, "1987" gives
            // "8", shown as "80后".
            nian = birthday.substring(2, 3);
            String[] split = birthday.split("-");
            Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);

            // Each branch covers the end of one month and the start of the next. For example, 1/20
            // matches the first branch, while 1/19 falls through to the last branch and gives
            // Capricorn.
            if ((month == 1 && day > 19) || (month == 2 && day < 19)) {
                ConStellation = "水瓶座";
            } else if ((month == 2 && day > 18) || (month == 3 && day < 21)) {
                ConStellation = "双鱼座";
            } else if ((month == 3 && day > 20) || (month == 4 && day < 20)) {
                ConStellation = "白羊座";
            } else if ((month == 4 && day > 19) || (month == 5 && day < 21)) {
                ConStellation = "金牛座";
            } else if ((month == 5 && day > 20) || (month == 6 && day < 22)) {
                ConStellation = "双子座";
            } else if ((month == 6 && day > 21) || (month == 7 && day < 23)) {
                ConStellation = "巨蟹座";
            } else if ((month == 7 && day > 22) || (month == 8 && day < 23)) {
                ConStellation = "狮子座";
            } else if ((month == 8 && day > 22) || (month == 9 && day < 23)) {
                ConStellation = "处女座";
            } else if ((month == 9 && day > 22) || (month == 10 && day < 24)) {
                ConStellation = "天秤座";
            } else if ((month == 10 && day > 23) || (month == 11 && day < 23)) {
                ConStellation = "天蝎座";
            } else if ((month == 11 && day > 22) || (month == 12 && day < 22)) {
                ConStellation = "射手座";
            } else if ((month == 12 && day > 21) || (month == 1 && day < 20)) {
                ConStellation = "摩羯座";
            }
            // If no branch matched, for example with month 13, the sign part is an empty string
            // but the line is still written.
            user_info.setText(user.getCity() + "-" + nian + "0后" + "-" + ConStellation);

        }
    }

    @SuppressLint("NewApi")
    @Override
    public <T> void onResponse(T t, int requestCode) {
        if (requestCode == 0) {
            HomePageEntity entity = (HomePageEntity) t;
            // Any non-negative code counts as success. A negative code leaves the page unchanged
            // with no message.
            if (entity.getCode() >= 0) {
                HomePageEntity.HomePageData data = entity.getData();
                //显示部分
                DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelOffset(R.dimen._50dp))).build();
                user = entity.getData().getUser();
                // The server returns a relative path for the 80px avatar, so the host is prefixed
                // here.
                ImageLoader.getInstance().displayImage("http://www.lendhub.example" + data.getUser().getAvatar80(), avater, options);
                tvName.setText(data.getUser().getNickname());
                getConstellation(data);
                ivGender.setBackgroundResource(data.getUser().getGender() == 1 ? R.mipmap.boy : R.mipmap.girl);
                signature = user.getSignature();
                tvIntro.setText(signature);
                // The average is turned into its string form and parsed back, so any numeric type
                // the bean returns becomes a float for the RatingBar.
                rbBorrow.setRating(Float.parseFloat("" + user.getBorrowScaleAVG()));
                score0.setText(user.getBorrowScaleAVG() + "分");
                comment0.setText(user.getBorrowTimes() + "人评价");
                rbLend.setRating(Float.parseFloat("" + user.getLendScaleAVG()));
                score1.setText(user.getLendScaleAVG() + "分");
                comment1.setText(user.getLendTimes() + "人评价");
                // setWares may also reveal the list and hide the warning text;
                // notifyDataSetChanged then redraws every item.
                thingImageAdapter.setWares(data.getWares());
                thingImageAdapter.notifyDataSetChanged();
                // Only the presence of the "mine" extra matters, not its value. It shows the edit
                // icon in place of the message icon.
                if (getIntent().hasExtra("mine")) {
                    ivEdit.setVisibility(View.VISIBLE);
                    goMessage.setVisibility(View.GONE);
                } else {
                    ivEdit.setVisibility(View.GONE);
                    goMessage.setVisibility(View.VISIBLE);
                }
                List<String> myData = new ArrayList<>();
                // Verified student status shows the badge with its verified icon. Otherwise the
                // label and text are greyed and the "no" icon is used.
                if (entity.getData().getUser().getStudentStatus()==1){
                    studentStatus =1;
                    xuehao.setVisibility(View.VISIBLE);
                    xuehao_text.setText("(已认证)");
                    xuehao_iv.setBackground(getResources().getDrawable(R.mipmap.xuehao));
                }else{
                    xuehao_text.setText("(未认证)");
                    xuehao_tv.setTextColor(Color.GRAY);
                    xuehao_text.setTextColor(Color.GRAY);
                    xuehao_iv.setBackground(getResources().getDrawable(R.mipmap.studentno));
                }
                if (entity.getData().getUser().getZhimaStatus()==1){
                    zhimaStatus=1;
                    zhima_text.setText("(已认证)");
                    zhima_iv.setBackground(getResources().getDrawable(R.mipmap.zhima));
                }else{
                    zhima_text.setText("(未认证)");
                    zhima_tv.setTextColor(Color.GRAY);
                    zhima_text.setTextColor(Color.GRAY);
                    zhima_iv.setBackground(getResources().getDrawable(R.mipmap.zhimano));
                }
                // Only a status of 1 reveals the real-name block. In every other case its
                // visibility stays as set by the layout.
                if (entity.getData().getUser().getStatus()==1){
                    shimingStatus=1;
                    shiming.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {

    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        goMessage.setOnClickListener(this);
        avater.setOnClickListener(this);
    }

    //设置页面切换
    @Override
    public void onClick(View v) {
        // The same listener serves the back, edit, message and avatar icons plus the two text
        // links registered in initView.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.avatar:
                // Ignored until a profile has loaded, because the viewer needs the avatar URL.
                if (user == null)
                    break;
                Intent intent = new Intent(HomepageActivity.this, CommonViewPagerActivity.class);
                intent.putExtra("position", 0);
                ArrayList<String> imgUrls = new ArrayList<>();
                // Passes the full-size avatar path rather than the 80px one used on this screen.
                // It is the only entry in the list, shown at position 0.
                imgUrls.add( user.getAvatar());
                intent.putExtra("netImageUrls", imgUrls);
                startActivity(intent);
                break;
            case R.id.iv_edit:
                intent = new Intent();
                intent.setClass(HomepageActivity.this, EditInfoActivity.class);
                intent.putExtra("signature", signature);
                // The edit screen receives the values loaded by the latest response; if it was
                // opened before any response, these are null and 0.
                intent.putExtra("studentStatus",studentStatus);
                intent.putExtra("zhimaStatus",zhimaStatus);
                intent.putExtra("shimingStatus",shimingStatus);
                startActivity(intent);
                break;
            case R.id.goMessage:
                // A chat opens only when a viewer is logged in and the profile has loaded;
                // otherwise the tap does nothing.
                if (UserTools.getUser(this) != null && user != null)
                    startActivity(new Intent(HomepageActivity.this, ChatActivity.class).putExtra("chatType", 1).putExtra("userId", "" + user.getId()).putExtra("username", user.getNickname())
                            .putExtra("avatarPath", user.getAvatar80()));
                break;
            case R.id.shop_borrow:
            // Both links open the same assessment screen for this account.
            case R.id.credit_assess:
                Intent intent2 = new Intent(HomepageActivity.this, AssessActivity.class);
                intent2.putExtra("accoutId", accoutId);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 借货信息点击事件
     */
    class MyOnClickListener implements View.OnClickListener {
        private int position;
        private List<StuffBean> mWares;

        public MyOnClickListener(int position, List<StuffBean> wares) {
            this.position = position;
            mWares = wares;
        }

        @Override
        public void onClick(View view) {
        }
    }

    //借贷信息的Adapter
    class ThingImageAdapter extends RecyclerView.Adapter {
        /**
         * Starts as an empty list so getItemCount works before any data arrives. setWares turns
         * null into an empty list as well.
         */
        private List<StuffBean> wares = new ArrayList<>();
        private List<StuffBean.ImagesEntity> images;

        public void setWares(List<StuffBean> wares) {
            // The list is revealed only when the first ware has at least one tag. Otherwise the
            // recycler and warning keep their current visibility, even if wares were set.
            if (wares != null && wares.size() > 0) {
                if (wares.get(0).getTags() != null && wares.get(0).getTags().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    tv_warning.setVisibility(View.GONE);
                }
            }

            this.wares = wares != null ? wares : new ArrayList<StuffBean>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_imagething, null);
            return new ThingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ThingViewHolder) {
                // Only the first image's preview is shown. With no images, a default picture is
                // used instead.
                images = wares.get(position).getImages();
                if (images.size() > 0) {
                    //加载图片
                    final String url = "http://www.lendhub.example" + images.get(0).getPreview();
                    ((ThingViewHolder) holder).ivImagething.setTag(url);
                    ((ThingViewHolder) holder).ivImagething.setImageDrawable(null);
                    // The URL is stored as the view's tag and checked in the callback. A recycled
                    // holder that has since been bound to another ware, or to one without images
                    // (tag null), therefore ignores a late bitmap for the old URL.
                    VolleyTool.getImageLoader().get(url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean arg1) {
                            Bitmap bitmap = response.getBitmap();
                            if (bitmap != null && url.equals(((ThingViewHolder) holder).ivImagething.getTag())) {
                                ((ThingViewHolder) holder).ivImagething.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                } else {
                    ((ThingViewHolder) holder).ivImagething.setTag(null);
                    ((ThingViewHolder) holder).ivImagething.setImageDrawable(null);
                    ((ThingViewHolder) holder).ivImagething.setBackgroundResource(R.mipmap.img_default);
                }
                ((ThingViewHolder) holder).tvThing.setText(wares.get(position).getName());
                // For example, price 5.0 with priceMode 2 shows "￥ 5.0/天". Any priceMode outside 0
                // to 3 leaves the text as it was.
                double price = wares.get(position).getPrice();
                int priceMode = wares.get(position).getPriceMode();
                switch (priceMode) {
                    case 0:
                        ((ThingViewHolder) holder).tvThingPrice.setText("￥ " + price + "/" + PriceMode.Secondary.getMode());
                        break;
                    case 1:
                        ((ThingViewHolder) holder).tvThingPrice.setText("￥ " + price + "/" + PriceMode.Hour.getMode());
                        break;
                    case 2:
                        ((ThingViewHolder) holder).tvThingPrice.setText("￥ " + price + "/" + PriceMode.Day.getMode());
                        break;
                    case 3:
                        ((ThingViewHolder) holder).tvThingPrice.setText("￥ " + price + "/" + PriceMode.Week.getMode());
                        break;
                }

                // position is captured at bind time, so the tap opens the ware that was at that
                // index when the item was bound. The StuffBean is passed whole as the "data"
                // extra.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(HomepageActivity.this, BorrowStuffDetailActivity.class);
                        intent.putExtra("data", wares.get(position));
                        startActivity(intent);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return wares.size();
        }

    }

    /**
     * Looks up the image, name and price views of item_imagething once, so binding does not repeat
     * findViewById.
     */
    class ThingViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImagething;
        public TextView tvThing, tvThingPrice;

        public ThingViewHolder(View itemView) {
            super(itemView);
            ivImagething = (ImageView) itemView.findViewById(R.id.iv_imagething);
            tvThing = (TextView) itemView.findViewById(R.id.tv_thing);
            tvThingPrice = (TextView) itemView.findViewById(R.id.tv_thing_price);
        }
    }
}
