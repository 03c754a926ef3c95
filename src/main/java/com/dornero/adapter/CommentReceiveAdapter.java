/*
 * Fills a RecyclerView with received borrow applications, one card per ApplyEntity.ContentData
 * plus a trailing load-more footer row. setData supplies the list, and getItemCount and
 * getItemViewType reserve the final position for the footer. onCreateViewHolder inflates the
 * layout for each type. onBindViewHolder fills each card and wires its comment button to open
 * AppraiseActivity for that application.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dornero.BaseLog;
import com.dornero.R;
import com.dornero.activity.AppraiseActivity;
import com.dornero.beans.ApplyEntity;
import com.dornero.enums.PriceModeEnum;
import com.dornero.utils.ImageLoadUtil;

import java.util.ArrayList;

public class CommentReceiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	  private  Context mContext;
	  private  LayoutInflater mLayoutInflater;
	  /**
	   * Set only through setData, and it must be non-null before the RecyclerView asks for its
	   * count, since getItemCount reads its size.
	   */
	  private ArrayList<ApplyEntity.ContentData> mData;
	  private static final int TYPE_FOOT=0;
	  private static final int TYPE_NORMAL=1;



	  public CommentReceiveAdapter(Context pContext) {
		    this.mContext=pContext;
		    mLayoutInflater= LayoutInflater.from(mContext);
	   }

	  public void setData(ArrayList data){
		    this.mData=data;
	  }

	  public ArrayList<ApplyEntity.ContentData> getData(){
		    return mData;
	  }

	  @Override
	  public int getItemViewType(int position) {
		    // The last position is always the footer. With 3 items the count is 4, so position 3
		    // gives 3+1==4 and TYPE_FOOT. With an empty list, position 0 is the footer.
		    return position+1==getItemCount()?TYPE_FOOT:TYPE_NORMAL;
	   }

	  @Override
	  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		    RecyclerView.ViewHolder holder=null;
		    if(viewType==TYPE_FOOT){
			      View view=mLayoutInflater.inflate(R.layout.load_more_footer,null);
			      view.setTag("foot");
			      holder=new FootViewHolder(view);
			} else if(viewType==TYPE_NORMAL){
			      View view=mLayoutInflater.inflate(R.layout.comment_item,null);
			      holder=new CommentItemViewHolder(view);
			}
		    return holder;
	   }

	  @Override
	  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		    // Footer holders fall through with nothing bound, so mData.get is only reached for
		    // positions below mData.size().
		    if(holder instanceof CommentItemViewHolder){
			      final CommentItemViewHolder hold= (CommentItemViewHolder) holder;
			      final ApplyEntity.ContentData bean=mData.get(position);
			      BaseLog.e("ssss","http://www.borrowhub.example"+bean.getTarget().getAvatar80());
			      //头像
			      ImageLoadUtil.loadImage(hold.imv_head,"http://www.borrowhub.example"+bean.getUser().getAvatar80().split("\\?")[0],R.mipmap.head_default);
			      // Stays empty when the ware has no images; otherwise only the first image's
			      // preview path is appended to the host.
			      String url="";
			      if(bean.getWare().getImages()!=null&&bean.getWare().getImages().size()>0){
				        url="http://www.borrowhub.example"+
								bean.getWare().getImages().get(0).getPreview();
				}
				//图片
			      ImageLoadUtil.loadImage(hold.good_pic,url,R.mipmap.img_default);
			      //物品名
			      hold.good_name.setText(bean.getWare().getName());
			      //用户名
			      hold.tv_name.setText(bean.getUser().getNickname());
			      //地址
			      hold.tv_address.setText("地址: "+bean.getWare().getAddress());
			      //借用时间
			      hold.borrowTime.setText("借用时间: "+bean.getCreated());
			      //借用时长
			      hold.borrowShichang.setText("借用时长: "+bean.getNumber()+
						PriceModeEnum.getModeStr(bean.getWarePriceMode()));
			      // One average lend score feeds both the numeric text and the star bar, so the
			      // two always agree. The amount due below is number times warePrice plus
			      // wareDeposit, for example 3 × 10 + 50 = 80.
			      float lendScaleAVG = bean.getUser().getLendScaleAVG();
			      //评分
			      hold.commentCountMsg.setText(lendScaleAVG+"分");
			      //评分星级
			      hold.rb_pingfen.setRating(lendScaleAVG);
			      //应付金额
			      hold.shouldPay.setText("应付金额: "+(bean.getNumber()*bean.getWarePrice()+bean.getWareDeposit()));
			      // A new listener is set on every bind and captures this position's bean, so a
			      // recycled holder opens the current application. It passes the ware id,
			      // application id and applicant user id to AppraiseActivity.
			      hold.comment.setOnClickListener(new View.OnClickListener() {
				        @Override
				        public void onClick(View v) {
					          Intent intent=new Intent();
					          intent.putExtra("targetType",1);
					          intent.putExtra("targetId",bean.getWare().getId());
					          intent.putExtra("applyId",bean.getId());
					          intent.putExtra("toUserId",bean.getUser().getId());
					          intent.setClass(mContext, AppraiseActivity.class);
					          mContext.startActivity(intent);
				        }
			      });
			}
	   }

	  @Override
	  public int getItemCount() {
		    // The extra slot is the footer row, so the count is never below 1.
		    return mData.size() + 1;
	   }

	  public class FootViewHolder extends RecyclerView.ViewHolder{

		    public FootViewHolder(View itemView) {
			      super(itemView);
			}
	   }

	  /**
	   * Caches the card's child views once per inflated comment_item layout, so binding does no
	   * view lookups.
	   */
	  public class CommentItemViewHolder extends RecyclerView.ViewHolder {
		    private  ImageView imv_head;
		    private  TextView tv_name;
		    private  TextView statusMsg;
		    private  RatingBar rb_pingfen;
		    private  TextView commentCountMsg;
		    private  ImageView good_pic;
		    private  TextView good_name;
		    private  TextView borrowTime;
		    private  TextView borrowShichang;
			private  TextView tv_address;
		    private  TextView shouldPay;
		    private  TextView comment;


		    public CommentItemViewHolder(final View view) {
			         super(view);
			         imv_head= (ImageView) view.findViewById(R.id.imv_head);
		    	     tv_name = (TextView) view.findViewById(R.id.addr_item_name);
			         statusMsg = (TextView) view.findViewById(R.id.statusMsg);
			         rb_pingfen = (RatingBar) view.findViewById(R.id.rb_pingfen);
			         commentCountMsg = (TextView) view.findViewById(R.id.commentCountMsg);
				     good_pic = (ImageView) view.findViewById(R.id.good_pic);
			         good_name = (TextView) view.findViewById(R.id.good_name);
			         borrowTime = (TextView) view.findViewById(R.id.borrowTime);
			         borrowShichang = (TextView) view.findViewById(R.id.borrowShichang);
				     tv_address = (TextView) view.findViewById(R.id.addr_item_addr);
			         shouldPay = (TextView) view.findViewById(R.id.shouldPay);
			         comment= (TextView) view.findViewById(R.id.comment);

		    }
	   }
}
