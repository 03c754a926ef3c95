/*
 * Shows the detail page for one lendable item: a header with the owner's avatar, name and rating,
 * the item's name, tags, description and favourite and stock counts, followed by a list of
 * comments on the item. The item comes from the host activity. The header view is inflated once in
 * onCreateView and then becomes the first row of the RecyclerView. Comments are fetched by an
 * async GET, parsed with Gson in MyStringCallback and stored in content, which StuffAdapter reads
 * to decide row count and row types. Posting a comment goes through a dialog and
 * MyStringCallback2, which sets isSubmitMessage and reloads the list so that the next response
 * takes the submit branch.
 */
package com.dornero.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.dornero.R;
import com.dornero.activity.BorrowStuffDetailActivity;
import com.dornero.activity.HomepageActivity;
import com.dornero.beans.ShopMessageBean;
import com.dornero.beans.ShopMessageBean2;
import com.dornero.beans.StuffBean;
import com.dornero.beans.TagBean;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.utils.GlideUtils;
import com.dornero.utils.InitView;
import com.dornero.utils.StringUtil;
import com.dornero.utils.UserTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class StuffInfoFragment extends Fragment {
    /**
     * Header view inflated in onCreateView; its child views are bound in onViewCreated and the
     * view itself is handed to StuffHeadHolder as the list's first row.
     */
    private View view2;
    private RecyclerView rv_stuff;
    private StuffBean stuffBean;
    private StuffBean stuffBean2;
    private DialogPlus dialog;
    /**
     * Set after a successful comment post so the next list response is handled as a post-submit
     * refresh; reset when that response or an error arrives.
     */
    private boolean isSubmitMessage;
    private StuffAdapter adapter;
    private TextView addMessage;
    private ImageView imvHead;
    private TextView tvName;
    private RatingBar rbPingfen;
    private TextView tvPinfen;
    private TextView stuffName;
    private TextView tvInfo;
    private LinearLayout llTag;
    private TextView tvCollection;
    private RelativeLayout llHead;
    /**
     * Selects the load-more branch in MyStringCallback; it is cleared on error, and cleared on
     * success only while pages remain.
     */
    private boolean isLoadMore;
    /**
     * Sent as the page parameter of each list request and compared with the server's totalPages.
     */
    private int page = 0;
    /**
     * Current page of comments, starts empty so the adapter shows the empty-message row until the
     * first response; each response replaces it whole rather than appending.
     */
    private List<ShopMessageBean2.DataBean.ContentBean> content = new ArrayList<>();
    private TextView tv_collection_num;
    private TextView tv_leave_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because it becomes a RecyclerView row later, not a child of
        // this fragment's layout.
        view2 = inflater.inflate(R.layout.stuff_ino_head, null);
        return inflater.inflate(R.layout.stuff_info_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rv_stuff comes from the fragment layout, while every other view is looked up in the
        // separate header view view2.
        rv_stuff = (RecyclerView) view.findViewById(R.id.rv_stuff);
        addMessage = (TextView) view2.findViewById(R.id.tv_message);
        imvHead = (ImageView) view2.findViewById(R.id.imv_head);
        tv_collection_num = (TextView) view2.findViewById(R.id.tv_collection_num);
        tvName = (TextView) view2.findViewById(R.id.addr_item_name);
        rbPingfen = (RatingBar) view2.findViewById(R.id.rb_pingfen);
        tvPinfen = (TextView) view2.findViewById(R.id.tv_pinfen);
        stuffName = (TextView) view2.findViewById(R.id.stuff_name);
        tvInfo = (TextView) view2.findViewById(R.id.tv_info);
        llTag = (LinearLayout) view2.findViewById(R.id.ll_tag);
        tvCollection = (TextView) view2.findViewById(R.id.tv_collection);
        llHead = (RelativeLayout) view2.findViewById(R.id.rl_head);
        tv_leave_message = (TextView) view2.findViewById(R.id.tv_leave_message);
        // Must run after the lookups above, because binding the item writes into these header
        // views.
        initdata();
    }

    public void initdata() {
        // The host must be a BorrowStuffDetailActivity, otherwise the cast fails. The item it
        // returns must have a user, since the header reads it without a null check.
        stuffBean = ((BorrowStuffDetailActivity) getActivity()).getStuff();
        InitUrlOrSetData();

    }

    private void InitUrlOrSetData() {
        addMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user must be logged in before the dialog opens, so the submit handler can
                // read the user's access token.
                if (UserTools.isLogin(getActivity(), true)) {
                    //登录，弹出填写留言的dialog
                    showAddMessage(stuffBean);
                }
            }
        });

        // Rounds the avatar's corners by the _30dp dimension as it is displayed.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(getContext().getResources().getDimensionPixelOffset(R.dimen._30dp)))//设置图片加载前把图片设置为圆角，同时指定角的大小
                .build();
        // Avatar paths are relative, so the host prefix is prepended here and in every other
        // avatar load.
        ImageLoader.getInstance().displayImage("http://api.lending.example" + stuffBean.getUser().getAvatar80(), imvHead, options);
        String nickname = stuffBean.getUser().getNickname();
        tvName.setText(nickname);
        rbPingfen.setRating(stuffBean.getUser().getBorrowScaleAVG());
        // Shows the formatted average score followed by the comment count in full-width
        // parentheses.
        tvPinfen.setText(StringUtil.double2String(stuffBean.getUser().getBorrowScaleAVG()) + "（" + stuffBean.getCommentCount() + "人评价）");
        stuffName.setText(stuffBean.getName());
        // Clears old tag views first so binding again does not stack duplicate tags.
        llTag.removeAllViews();
        if (stuffBean.getTags() != null) {
            for (TagBean tag : stuffBean.getTags()) {
                TextView textView = createTag(tag.getName());
                llTag.addView(textView);
            }
        }
        tvInfo.setText(stuffBean.getDescription());
        tvCollection.setText("共" + stuffBean.getFavors() + "人收藏此商品");
        llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the owner's homepage, passing the owner's id as the "id" extra.
                Intent intent = new Intent(getContext(), HomepageActivity.class);
                intent.putExtra("id", stuffBean.getUser().getId());
                getContext().startActivity(intent);
            }
        });
        tv_collection_num.setText("可借数量：" + stuffBean.getRemain());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_stuff.setLayoutManager(manager);
        //数据和rv_stuff关联
        adapter = new StuffAdapter();
        // The request is asynchronous, so the adapter below is attached before any response
        // arrives. Until then the list shows the header plus the empty row.
        loadNet("http://api.lending.example/api/ware_comment/list");
        rv_stuff.setAdapter(adapter);
    }

    private void showAddMessage(final StuffBean stuffBean) {
        View view = InitView.getView(R.layout.dialog_add_message, getActivity());
        ImageView ivUser = (ImageView) view.findViewById(R.id.iv_user);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        ImageView close = (ImageView) view.findViewById(R.id.add_message_close);
        Button add_message_btn = (Button) view.findViewById(R.id.add_message_btn);
        final EditText et_add_message = (EditText) view.findViewById(R.id.et_add_message);
        tv_message.setText(stuffBean.getName());
        // The dialog shows the item owner's avatar and the item name, not the current user's.
        GlideUtils.loadCirclImage(ivUser, "http://api.lending.example" + stuffBean.getUser().getAvatar80(),getActivity());

        // Centered dialog, expanded to a height of 1000, with 100 of side margin on each side.
        dialog = DialogPlus.newDialog(getActivity())
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setExpanded(true, 1000)
                .setContentBackgroundResource(R.color.bg_aa)
                .setMargin(100, 0, 100, 0)
                .create();
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the typed text without sending anything.
                dialog.dismiss();

            }
        });
        add_message_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty and triggers the
                // toast below.
                String message = et_add_message.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("wareId", "" + stuffBean.getId());
                    map.put("content", message);
                    map.put("toUserId", "" + stuffBean.getUser().getId());
                    map.put("acc_token", UserTools.getUser(getActivity()).getAcc_token());
                    //添加留言
                    loadNet2(map, "http://api.lending.example/api/ware_comment/add?wareId=" + stuffBean.getId() + "&content=" + Uri.encode(message) + "&toUserId=" + stuffBean.getUser().getId() + "&acc_token=" + UserTools.getUser(getActivity()).getAcc_token(), dialog);
                } else {
                    Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //获取ShopMessage数据
    private void loadNet(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("wareId", "" + stuffBean.getId());
        map.put("page", "" + page);
        map.put("size", "10");
        //发送网络请求
        String netUrl = url + "?wareId=" + stuffBean.getId() + "&page=" + page + "&size=" + 10;
        OkHttpUtils
                .get()
                .url(netUrl)
                .build()
                .execute(new MyStringCallback());

    }

    /**
     * Parses a response into ShopMessageBean. The list callbacks use getMessageByNew instead.
     */
    public ShopMessageBean getMessage(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, ShopMessageBean.class);
    }

    /**
     * Parses a response into ShopMessageBean2, whose data holds the comment page and totalPages.
     */
    public ShopMessageBean2 getMessageByNew(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, ShopMessageBean2.class);
    }

    private void loadNet2(HashMap<String, String> map, String url, final DialogPlus dialog) {
        //发送网络请求
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new MyStringCallback2());
    }


    public void refresh() {
        // Requests the current page again, with the same parameters as the first load.
        loadNet("http://api.lending.example/api/ware_comment/list");
    }


    //动态创建标签的方法
    private TextView createTag(String tag) {
        TextView tv = new TextView(getContext());
        tv.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tag_bg));
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small_s));
        tv.setTextColor(getContext().getResources().getColor(R.color.orange_red));
        // Concatenating with "" turns a null tag name into the text "null".
        tv.setText(tag + "");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A right margin of _5dp separates adjacent tags in the row.
        params.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen._5dp), 0);
        tv.setLayoutParams(params);
        return tv;
    }


    /**
     * Holds the shared header view; it needs no binding because the fragment fills that view
     * directly.
     */
    class StuffHeadHolder extends RecyclerView.ViewHolder {
        public StuffHeadHolder(View view) {
            super(view);

        }

    }

    /**
     * One comment row showing the author's name, avatar and rating, the comment text, and a button
     * to chat with the author.
     */
    class StuffHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_message;
        private ImageView imv_head;
        private ImageView iv_ly;
        private RatingBar rb_pingfen2;

        public StuffHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.addr_item_name);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            imv_head = (ImageView) itemView.findViewById(R.id.imv_head);
            iv_ly = (ImageView) itemView.findViewById(R.id.iv_ly);
            rb_pingfen2 = (RatingBar) itemView.findViewById(R.id.rb_pingfen);
        }

        /**
         * position is an index into content, already shifted by one for the header row.
         */
        public void showData(final int position) {
            tv_name.setText(content.get(position).getAuthor().getNickname());
            tv_message.setText(content.get(position).getContent());
            iv_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserTools.isLogin(getActivity(), true)) {
                        // Needs a login, then opens a chat with the comment's author, passing
                        // chatType 1 and the author's id, nickname and avatar path.
                        getActivity().startActivity(new Intent(getActivity(), ChatActivity.class)
                                .putExtra("chatType", 1)
                                .putExtra("userId", content.get(position).getAuthor().getId() + "")
                                .putExtra("username", content.get(position).getAuthor().getNickname())
                                .putExtra("avatarPath", content.get(position).getAuthor().getAvatar80())
                        );
                    }
                }
            });
            rb_pingfen2.setRating(content.get(position).getAuthor().getBorrowScaleAVG());
            // DiskCacheStrategy.ALL keeps the downloaded avatar on disk, so rows that scroll back
            // into view reload it from cache.
            Glide.with(getActivity()).load("http://api.lending.example" + content.get(position).getAuthor().getAvatar80()).diskCacheStrategy(DiskCacheStrategy.ALL).into
                    (imv_head);
        }
    }

    class EmptyItem extends RecyclerView.ViewHolder {

        public EmptyItem(View view) {
            super(view);
        }
    }

    class StuffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == 3) {
                // View type 3 reuses view2, so the header row is the same view instance bound in
                // InitUrlOrSetData.
                holder = new StuffHeadHolder(view2);
            } else if (viewType == 2) {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_message, parent, false);
                holder = new EmptyItem(view);
            } else {
                View stuffView = LayoutInflater.from(getActivity()).inflate(R.layout.stuff_ino_item, parent, false);
                holder = new StuffHolder(stuffView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // When content is empty, only the header and the empty row exist, and neither needs
            // binding.
            if (content.size() != 0) {
                int viewType = getItemViewType(holder.getAdapterPosition());
                if (viewType == 1) {
                    StuffHolder stuffHolder = (StuffHolder) holder;
                    // Subtracts one for the header. With three comments, adapter positions 1, 2
                    // and 3 map to content indices 0, 1 and 2.
                    stuffHolder.showData(holder.getAdapterPosition() - 1);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Empty content gives 2 rows (header and empty message). Otherwise there is one row
            // per comment plus the header, so 3 comments give 4 rows.
            return content.size() == 0 ? 2 : content.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header (3). Every other position is the empty row (2) when
            // content is empty and a comment row (1) otherwise.
            return content.size() == 0 ? position == 0 ? 3 : 2 : position == 0 ? 3 : 1;
        }
    }

    class MyStringCallback2 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The dialog stays open on failure, so the typed text is kept for another try.
            Toast.makeText(getActivity(), "当前网络繁忙,请稍后再试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            dialog.dismiss();
            // The flag must be set before refresh() so the reload's response takes the submit
            // branch in MyStringCallback.
            isSubmitMessage = true;
                //刷新数据
                refresh();
        }


    }

    class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Clearing both flags makes the next successful response take the first-display
            // branch.
            isLoadMore = false;
            isSubmitMessage = false;
            Toast.makeText(getActivity(), "当前网络繁忙,请稍后再试" + e.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            if (isSubmitMessage) {
                // Reset at once, so only this one response is treated as the post-submit refresh.
                isSubmitMessage = false;
                //提交留言
                ShopMessageBean2 message = getMessageByNew(response);
                ShopMessageBean2.DataBean data = message.getData();
                // Replaces the list with the fresh page, and the label then shows that page's
                // comment count.
                content = data.getContent();
                if (content.size() == 0) {
                    tv_leave_message.setText("留言");
                } else {
                    tv_leave_message.setText("留言(" + content.size() + ")");
                }
                adapter.notifyDataSetChanged();
            } else {
                if (!isLoadMore) {
                    //第一次显示
                    ShopMessageBean2 message = getMessageByNew(response);
                    ShopMessageBean2.DataBean data = message.getData();
                    content = data.getContent();
                    adapter.notifyDataSetChanged();
                    // Sets the adapter again after notifying, which rebinds every row from the new
                    // content.
                    rv_stuff.setAdapter(adapter);
                    if (content.size() == 0) {
                        tv_leave_message.setText("留言");
                    } else {
                        tv_leave_message.setText("留言(" + content.size() + ")");
                    }
                } else {
                    //加载更多
                    ShopMessageBean2 message = getMessageByNew(response);
                    ShopMessageBean2.DataBean data = message.getData();
                    content = data.getContent();
                    if (content.size() == 0) {
                        tv_leave_message.setText("留言");
                    } else {
                        tv_leave_message.setText("留言(" + content.size() + ")");
                    }
                    // totalPages comes from the same response and bounds the page number.
                    int totalPages = message.getData().getTotalPages();
                    if (page < totalPages) {
                        // Signals a block of 10 rows, the page size, starting at the adapter's
                        // current item count. isLoadMore is cleared only while page is below
                        // totalPages.
                        adapter.notifyItemRangeInserted(adapter.getItemCount(), 10);
                        isLoadMore = false;
                    }
                }
            }
        }
    }
}
