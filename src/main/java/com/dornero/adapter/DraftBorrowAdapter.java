/*
 * Shows saved borrowing-request drafts in a RecyclerView, with one row per bean and a single
 * footer row after the last bean. Each row has an edit action that opens WantBorrowingActivity
 * with the bean, and a publish action that sends a GET request with the user's access token. When
 * the result code is zero, the bean is removed from the shared list and its row is animated away.
 * setData must supply a non-null list before the view asks for item counts.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.activity.WantBorrowingActivity;
import com.dornero.beans.WantBorringListBean;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 草稿箱借用需求列表适配器
 */

public class DraftBorrowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	  private  Context mContext;
	  private  LayoutInflater mLayoutInflater;
	  /**
	   * Holds the list given to setData by reference, so removing a published draft also changes
	   * the caller's list.
	   */
	  private ArrayList<WantBorringListBean.DataEntity.WantBorrowingBean> mData;
	  /**
	   * The footer takes the final adapter position, and every earlier position is a normal draft
	   * row.
	   */
	  private static final int TYPE_FOOT=0;
	  private static final int TYPE_NORMAL=1;



	  public DraftBorrowAdapter(Context pContext) {
		    this.mContext=pContext;
		    mLayoutInflater= LayoutInflater.from(mContext);
	   }

	  public void setData(ArrayList data){
		    this.mData=data;
	  }

	  public ArrayList<WantBorringListBean.DataEntity.WantBorrowingBean> getData(){
		    return mData;
	  }

	  /**
	   * The last position is the footer. With 3 beans getItemCount is 4, so position 3 gives
	   * TYPE_FOOT and positions 0 to 2 give TYPE_NORMAL.
	   */
	  @Override
	  public int getItemViewType(int position) {
		    return position+1==getItemCount()? TYPE_FOOT: TYPE_NORMAL;
	   }

	  /**
	   * Inflates with a null parent, so the layout root's layout attributes are not resolved
	   * against the RecyclerView; any other view type returns a null holder.
	   */
	  @Override
	  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		    RecyclerView.ViewHolder holder=null;
		    if(viewType==TYPE_FOOT){
			      View view=mLayoutInflater.inflate(R.layout.load_more_footer,null);
			      view.setTag("foot");
			      holder=new FootViewHolder(view);
			} else if(viewType==TYPE_NORMAL){
			      View view=mLayoutInflater.inflate(R.layout.draft_borrow_item,null);
			      holder=new AlreadyPublishedBorrowViewHolder(view);
			}
		    return holder;
	   }

	  /**
	   * Footer holders are skipped. For draft rows, both click listeners are replaced on each
	   * bind, so they act on the bean most recently bound to that holder.
	   */
	  @Override
	  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		    if(holder instanceof AlreadyPublishedBorrowViewHolder){
			      final AlreadyPublishedBorrowViewHolder hold= (AlreadyPublishedBorrowViewHolder) holder;
			      final WantBorringListBean.DataEntity.WantBorrowingBean bean=mData.get(position);
			      //名字
			      hold.tvName.setText(bean.getName());
			      //时间
			      hold.saveTime.setText("保存时间: "+bean.getCreated());
			      //描述
			      hold.describle.setText(bean.getDescription());
			      //借用天数
			      hold.wantborrowday.setText(bean.getNumber()+" ");
			      //地址
			      hold.location.setText(bean.getAddress());
					//编辑
					hold.edit.setOnClickListener(new View.OnClickListener() {
						// Passes the whole bean under the key data to the editing screen.
						@Override
						public void onClick(View v) {
							  Intent intent=new Intent();
							  intent.putExtra("data",bean);
							  intent.setClass(mContext, WantBorrowingActivity.class);
							  mContext.startActivity(intent);
						}
					});
					//一键发布
		    		hold.onekeypublish.setOnClickListener(new View.OnClickListener() {
				        // Puts the draft id in the request path and the current user's token in
				        // acc_token; the list changes only when the response arrives, not on the
				        // click.
				        @Override
				        public void onClick(View v) {
					          Map<String,String> params=new HashMap<String,String>();
					          params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
					          VolleyTool.get("http://www.borrowhub.example/api/borrow/post/"+bean.getId(),
									  params,
									  new VolleyTool.HTTPListener() {
						        // Expects a JSON body with code and message. Code 0 means
						        // published, any other code shows the server's message, and a body
						        // that fails to parse shows nothing.
						        @Override
						        public <T> void onResponse(T t, int requestCode) {
							          try {
								            JSONObject josn=new JSONObject(t.toString());
								            int code = josn.getInt("code");
							    	        String message = josn.getString("message");
								            if(code == 0){
									              Toast.makeText(mContext,"发布成功",Toast.LENGTH_SHORT).show();
								            	  //从数据中移除，刷新adapter
									              int index = DraftBorrowAdapter.this.getData().indexOf(bean);
									              if (index >= 0) {
										                DraftBorrowAdapter.this.getData().remove(index);
										                DraftBorrowAdapter.this.notifyItemRemoved(index);
									              }
										    } else {
										    	  Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
								            }
							          } catch (JSONException e) {
							          }
						        }
								        // On a network or server error the draft stays in the
								        // list.
								        @Override
								        public void onErrorResponse(VolleyError error, int requestCode) {
								            Toast.makeText(mContext,"服务器暂时无法连接",Toast.LENGTH_SHORT).show();

								        }
									}, 0, null);
				        }
			      });

			}
	   }

	  /**
	   * Adds one position for the footer, so an empty list still shows a footer row.
	   */
	  @Override
	  public int getItemCount() {
		    return mData.size() + 1;
	   }

	  public class FootViewHolder extends RecyclerView.ViewHolder{

		    public FootViewHolder(View itemView) {
			      super(itemView);
			}
	   }

	  public class AlreadyPublishedBorrowViewHolder extends RecyclerView.ViewHolder {
		    private  TextView tvName;
		    private  TextView saveTime;
		    private  TextView describle;
		    private  TextView wantborrowday;
				private  TextView location;
				private  TextView edit;
				private  TextView onekeypublish;

		    public AlreadyPublishedBorrowViewHolder(View view) {
				      super(view);
				      tvName = (TextView) view.findViewById(R.id.addr_item_name);
				      saveTime = (TextView) view.findViewById(R.id.time);
				      describle = (TextView) view.findViewById(R.id.describle);
				      wantborrowday = (TextView) view.findViewById(R.id.wantborrowday);
				      location = (TextView) view.findViewById(R.id.location);
				      edit = (TextView) view.findViewById(R.id.edit);
					  onekeypublish= (TextView) view.findViewById(R.id.onekeypublish);
			}
	   }
}
