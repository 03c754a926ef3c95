/*
 * RecyclerView adapter listing borrow applications, each row showing the borrower, the item, the
 * timing and computed amounts, followed by one trailing footer row from the load-more layout.
 * setData has to supply a list before the RecyclerView asks for the count, since getItemCount
 * reads its size directly. getItemCount and getItemViewType together reserve the last position for
 * the footer. onCreateViewHolder picks the layout by that type. onBindViewHolder fills only item
 * rows and wires each row's evaluate button to open AppraiseActivity.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.activity.AppraiseActivity;
import com.dornero.beans.ApplyEntity;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.ImageLoadUtil;

import java.util.ArrayList;

public class IBorrowedSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //数据源
    private ArrayList<ApplyEntity.ContentData> mData;
    //上下文
    private Context mContext;

    //布局加载器
    private LayoutInflater mLayoutInflater;

    //底部View类型标记
    private static final int TYPE_FOOT = 0;
    //普通View类型标记
    private static final int TYPE_NORMAL = 1;

    public IBorrowedSendAdapter(Context pContext){
        this.mContext = pContext;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    /**
     * Stores the caller's list reference and does not notify the RecyclerView, so the caller must
     * trigger a refresh after changing data.
     */
    public void setData(ArrayList<ApplyEntity.ContentData> pData) {
        mData = pData;
    }
    public ArrayList<ApplyEntity.ContentData> getData() {
        return mData;
    }
    @Override
    public int getItemViewType(int position) {
        // The footer always sits at the last position: with 3 entries the count is 4, so position
        // 3 is the footer and 0 to 2 are items.
        return (position + 1) == getItemCount() ? TYPE_FOOT : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
            view.setTag("foot");
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            view = mLayoutInflater.inflate(R.layout.iborrowed_send_item, null);
            holder = new IBorrowedSendItemViewHolder(view);
        }
        return holder;
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders are skipped because their position equals mData.size(), which would be
        // out of range for mData.get.
        if (viewHolder instanceof IBorrowedSendItemViewHolder) {
            IBorrowedSendItemViewHolder holder = (IBorrowedSendItemViewHolder) viewHolder;
            final ApplyEntity.ContentData bean = mData.get(position);
            Log.e("ssss", "http://www.lendshare.example"+bean.getUser().getAvatar80());
            // The avatar path is cut at the first "?" so any query part is dropped before it is
            // appended to the host prefix.
            ImageLoadUtil.loadImage(holder.imv_head,"http://www.lendshare.example"+bean.getUser().getAvatar80().split("\\?")[0],R.mipmap.head_default);

            // The url stays empty when the ware has no images; otherwise only the first image's
            // preview path is used.
            String url="";
            if(bean.getWare().getImages()!=null&&bean.getWare().getImages().size()>0) {
                url = "http://www.lendshare.example" + bean.getWare().getImages().get(0).getPreview();
            }

            ImageLoadUtil.loadImage(holder.good_pic, url, R.mipmap.img_default);
            holder.good_name.setText(bean.getWare().getName());
            holder.tv_name.setText(bean.getUser().getNickname());
            holder.tv_address.setText("地址: "+bean.getWare().getAddress());
            holder.borrowTime.setText("借用时间: "+bean.getCreated());
            holder.borrowShichang.setText("借用时长: "+bean.getNumber()+
                    PriceModeEnum.getModeStr(bean.getWarePriceMode()));
            float lendScaleAVG = bean.getUser().getLendScaleAVG();
            holder.commentCountMsg.setText(lendScaleAVG+"分");
            holder.rb_pingfen.setRating(lendScaleAVG);
            // Amount due is quantity times unit price plus deposit, e.g. 3 × 10 + 50 = 80.
            holder.shouldPay.setText("应付金额: "+(bean.getNumber()*bean.getWarePrice()+bean.getWareDeposit()));
            // Rent actually paid is quantity times unit price minus the deposit loan, e.g. 3 × 10
            // − 20 = 10.
            holder.rent.setText("实付租金: "+(bean.getNumber()*bean.getWarePrice()-bean.getDepositLoan()));
            // The listener is replaced on every bind, so a recycled row always refers to the entry
            // it currently shows through the captured final bean.
            holder.evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // The extras pass a fixed target type, the ware id as target, the application
                    // id and the listed user's id as recipient.
                    intent.putExtra("targetType", 1);
                    intent.putExtra("targetId", bean.getWare().getId());
                    intent.putExtra("applyId", bean.getId());
                    intent.putExtra("toUserId", bean.getUser().getId());
                    intent.setClass(mContext, AppraiseActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    // 返回记录总条数
    @Override
    public int getItemCount() {
        // The extra one is the footer row, so an empty list still yields a single footer item.
        return mData.size() + 1;
    }
    //正常加载类
    public class IBorrowedSendItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imv_head;
        private TextView tv_name;
        private TextView statusMsg;
        private RatingBar rb_pingfen;
        private TextView commentCountMsg;//评分

        private ImageView good_pic;//宝贝图片
        private TextView good_name;//宝贝名称
        private TextView borrowTime;//借期
        private TextView borrowShichang;//借用时长

        private TextView tv_address;//宝贝地址
        private TextView shouldPay;//应付金额
        private TextView evaluate;//评价
        private TextView reloan;//再次出借
        private TextView rent;//实付租金

        public IBorrowedSendItemViewHolder(View view) {
            super(view);
            imv_head= (ImageView) view.findViewById(R.id.imv_head);
            tv_name= (TextView) view.findViewById(R.id.addr_item_name);
            statusMsg= (TextView) view.findViewById(R.id.statusMsg);
            rb_pingfen= (RatingBar) view.findViewById(R.id.rb_pingfen);
            commentCountMsg= (TextView) view.findViewById(R.id.commentCountMsg);

            good_pic= (ImageView) view.findViewById(R.id.good_pic);
            good_name= (TextView) view.findViewById(R.id.good_name);
            borrowTime= (TextView) view.findViewById(R.id.borrowTime);
            borrowShichang= (TextView) view.findViewById(R.id.borrowShichang);

            tv_address= (TextView) view.findViewById(R.id.addr_item_addr);
            shouldPay= (TextView) view.findViewById(R.id.shouldPay);
            rent= (TextView) view.findViewById(R.id.rent);
            evaluate= (TextView) view.findViewById(R.id.evaluate);
        }
    }
    //加载更多类
    public class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
