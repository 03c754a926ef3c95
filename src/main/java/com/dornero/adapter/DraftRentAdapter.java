/*
 * Shows saved rental-item drafts in a RecyclerView, with one row per StuffBean and a footer row
 * after the last one. Each row shows the item's text fields and a row of its images;
 * createImageView loads these asynchronously and widens each one to keep its aspect ratio once the
 * bitmap arrives. The edit action opens PushStuffActivity with the bean. The publish action sends
 * a POST with the user's access token and, when the result code is zero, removes the bean from the
 * shared list. setData must supply a non-null list before item counts are requested.
 */
package com.dornero.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.activity.PushStuffActivity;
import com.dornero.beans.StuffBean;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 草稿箱中租列表的适配器
 */

public class DraftRentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	  private  Context mContext;
	  private  LayoutInflater mLayoutInflater;
	  /**
	   * This is the same list object passed to setData, and published items are removed from it
	   * directly.
	   */
	  private ArrayList<StuffBean> mData;
	  private static final int TYPE_FOOT=0;
	  private static final int TYPE_NORMAL=1;



	  public DraftRentAdapter(Context pContext) {
		    this.mContext=pContext;
		    mLayoutInflater= LayoutInflater.from(mContext);
	   }

	  public void setData(ArrayList<StuffBean> data){
		    this.mData=data;
	  }

	  public ArrayList<StuffBean> getData(){
		    return mData;
	  }

	  @Override
	  public int getItemViewType(int position) {
		    // The final position is the footer. With 5 beans the count is 6, and position 5 gives
		    // TYPE_FOOT.
		    return position+1==getItemCount()? TYPE_FOOT: TYPE_NORMAL;
	   }

	  @Override
	  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		    // A null parent at inflation means the item root's layout attributes are not resolved
		    // against the RecyclerView; an unknown view type returns null.
		    RecyclerView.ViewHolder holder=null;
		    if(viewType==TYPE_FOOT){
			      View view=mLayoutInflater.inflate(R.layout.load_more_footer,null);
			      view.setTag("foot");
			      holder=new FootViewHolder(view);
			} else if(viewType==TYPE_NORMAL){
			      View view=mLayoutInflater.inflate(R.layout.draft_rent_item,null);
			      holder=new AlreadyPublishedRentViewHolder(view);
			}
		    return holder;
	   }

	  @Override
	  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		    if(holder instanceof AlreadyPublishedRentViewHolder){
			      final AlreadyPublishedRentViewHolder hold= (AlreadyPublishedRentViewHolder) holder;
				  final StuffBean bean=mData.get(position);
			      hold.tvName.setText(bean.getName());
			      hold.saveTime.setText("保存时间: "+bean.getCreated());
			      hold.describle.setText(bean.getDescription());
			      // Appending the empty string makes setText receive a CharSequence, whatever type
			      // getLendMode returns.
			      hold.wantborrowday.setText(bean.getLendMode()+"");
			      hold.location.setText(bean.getAddress());
					// A recycled holder still holds the image views of the bean it showed before,
					// so the container is cleared before this bean's images are added. getImages
					// must not return null, or the enhanced for loop throws.
					hold.ll_img.removeAllViews();
					//图片
					for (StuffBean.ImagesEntity img : bean.getImages()){
						ImageView imv = createImageView(img.getOrigin());
						hold.ll_img.addView(imv);
					}
					//编辑
					hold.edit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent();
							intent.putExtra("data",bean);
							intent.setClass(mContext, PushStuffActivity.class);
							mContext.startActivity(intent);
						}
					});
					//一键发布
					hold.onekeypublish.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Map<String,String> params=new HashMap<String,String>();
							params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
							// Posts to the item's publish path built from its id; the response
							// callback, not the click, updates the list.
							VolleyTool.post("http://www.borrowhub.example/api/ware/post/"+bean.getId(),
									params,
									new VolleyTool.HTTPListener() {
										@Override
										public <T> void onResponse(T t, int requestCode) {
											try {
												JSONObject josn=new JSONObject(t.toString());
												int code = josn.getInt("code");
												String message = josn.getString("message");
												if(code == 0){
													Toast.makeText(mContext,"发布成功",Toast.LENGTH_SHORT).show();
													//从数据中移除，并刷新适配器
													int index = DraftRentAdapter.this.getData().indexOf(bean);
													if (index >= 0) {
														DraftRentAdapter.this.getData().remove(index);
														DraftRentAdapter.this.notifyItemRemoved(index);
													}

												} else {
													Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
												}
											} catch (JSONException e) {
											}
										}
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
	 * 创建imageview
	 */
	@NonNull
	private ImageView createImageView(final String path) {
		// Returns the view at once with no bitmap; its size and image are set only in the load
		// callback.
		final ImageView imv = new ImageView(mContext);
		// -2 and -1 are WRAP_CONTENT for the width and MATCH_PARENT for the height, and the left
		// margin of layout_padding_nor separates neighbouring images.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
		final Resources res = mContext.getResources();
		params.setMargins(res.getDimensionPixelOffset(R.dimen.layout_padding_nor), 0, 0, 0);
		imv.setScaleType(ImageView.ScaleType.FIT_XY);
		imv.setLayoutParams(params);
		// Prepends the site host to the image's origin path to build the URL that is loaded.
		ImageLoader.getInstance().loadImage("http://www.borrowhub.example" + path, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				final Resources resources = mContext.getResources();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imv.getLayoutParams();
				// Sets the width that keeps the bitmap's ratio at the _150dp height, multiplying
				// before dividing so integer division loses less. For example, a 400×200 bitmap
				// with _150dp at 300 px gives 400*300/200 = 600 px.
				layoutParams.width = loadedImage.getWidth() * resources.getDimensionPixelOffset(R.dimen._150dp) / loadedImage.getHeight();
				Log.i("======",layoutParams.width + "===" + layoutParams.height);
				imv.setLayoutParams(layoutParams);
				imv.setImageBitmap(loadedImage);
			}
		});
		return imv;
	}

	@Override
	  public int getItemCount() {
		    // One extra position is added for the footer, which appears even when there are no
		    // drafts.
		    return mData.size() + 1;
	   }

	  public class FootViewHolder extends RecyclerView.ViewHolder{

		    public FootViewHolder(View itemView) {
			      super(itemView);
			}
	   }

	  /**
	   * Caches a draft row's views, including the ll_img container that is refilled with image
	   * views on every bind.
	   */
	  public class AlreadyPublishedRentViewHolder extends RecyclerView.ViewHolder {
			private  LinearLayout ll_img;
		    private  TextView tvName;
		    private  TextView saveTime;
		    private  TextView describle;
		    private  TextView wantborrowday;
				private  TextView location;
				private  TextView edit;
				private  TextView onekeypublish;

		    public AlreadyPublishedRentViewHolder(View view) {
				      super(view);
				      ll_img = (LinearLayout) view.findViewById(R.id.ll_img);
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
