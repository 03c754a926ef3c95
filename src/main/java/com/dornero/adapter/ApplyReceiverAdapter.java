/*
 * Binds a RecyclerView list of rental applications received from others, one row per
 * ApplyEntity.ContentData, plus one footer row that always comes last. onBindViewHolder fills each
 * row, asks operateStatus to turn the numeric status into a status label and two button captions,
 * and attaches click listeners that choose an action from both the current status and the caption
 * shown. Status changes go through sendRequest, which sends the target status with VolleyTool.get
 * and, on a code of 0, updates the bean and refreshes or removes its row. setData must be called
 * before the list is laid out, because getItemCount reads mData.size().
 */
package com.dornero.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.activity.HomepageActivity;
import com.dornero.beans.ApplyEntity;
import com.dornero.enums.PriceModeEnum;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.utils.ImageLoadUtil;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;
import com.dornero.view.ContactDialog;
import com.dornero.views.MsgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我收到的申请的 适配器
 * Package: com.dornero.adapter
 * FileName: ApplyReceiverAdapter
 */
public class ApplyReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * The footer type is given only to the last adapter position; all other positions get
	 * TYPE_NORMAL.
	 */
	private static final int TYPE_FOOT = 0;
	private static final int TYPE_NORMAL = 1;
	private ArrayList<ApplyEntity.ContentData> mData;
	/**
	 * Holds the dialog from the most recent sendRequest call, and both response callbacks dismiss
	 * whatever dialog this field holds when they run.
	 */
	private ProgressDialog progressDialog = null;

	public void setData(ArrayList<ApplyEntity.ContentData> pData)
	{
		// Keeps the caller's list reference rather than a copy, so the removals made in
		// sendRequest also change the caller's list.
		this.mData = pData;
	}

	public ApplyReceiverAdapter(Context pContext) {
		mContext = pContext;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public ArrayList<ApplyEntity.ContentData> getData()
	{
		return this.mData;
	}

	@Override
	public int getItemViewType(int position) {
		// Because getItemCount adds one, the footer sits after the data: with 3 items the count is
		// 4, and position 3 gets TYPE_FOOT.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOT;
		} else {
			return TYPE_NORMAL;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_FOOT) {
			View view = mLayoutInflater.inflate(R.layout.load_more_footer, null);
			view.setTag("foot");
			holder = new FootViewHolder(view);
		} else if (viewType == TYPE_NORMAL) {
			View view = mLayoutInflater.inflate(R.layout.apply_receive_item, null);
			holder = new ApplySendItemViewHolder(view);
		}
		return holder;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Footer holders fail this check, so they are never bound to data.
		if (holder instanceof ApplySendItemViewHolder) {
			final ApplySendItemViewHolder hold = (ApplySendItemViewHolder) holder;
			final ApplyEntity.ContentData bean = mData.get(position);
			// Drops any query string from the avatar path before prefixing the host, so
			// "/a.png?v=2" becomes "/a.png".
			ImageLoadUtil.loadImage(hold.imv_head, "http://www.lendshare.example" + bean.getUser().getAvatar80().split("\\?")[0], R.mipmap.head_default);
			// The url stays empty when the ware has no images, and only the first image's preview
			// path is used.
			String url = "";
			if (bean.getWare().getImages() != null && bean.getWare().getImages().size() > 0) {
				url = "http://www.lendshare.example" + bean.getWare().getImages().get(0).getPreview();
			}
			ImageLoadUtil.loadImage(hold.good_pic, url, R.mipmap.img_default);
			hold.good_name.setText(bean.getWare().getName());
			hold.tv_name.setText(bean.getUser().getNickname());
			hold.tv_address.setText("地址: " + bean.getWare().getAddress());
			hold.borrowTime.setText("借用时间: " + bean.getCreated());

			// The duration is the application's number followed by the text PriceModeEnum gives
			// for the ware's price mode.
			hold.borrowShichang.setText("借用时长: " + bean.getNumber() + PriceModeEnum.getModeStr(bean.getWarePriceMode()) );
			float lendScaleAVG = bean.getUser().getLendScaleAVG();
			hold.commentCountMsg.setText(lendScaleAVG + "分 (" + bean.getCommented() + "人评价)");
			hold.rb_pingfen.setRating(lendScaleAVG);

			// The amount due is number times unit price plus deposit; for example, 3 units at 10
			// with a deposit of 50 gives 80.
			hold.shouldPay.setText("应付金额: " + (bean.getNumber()*bean.getWarePrice() + bean.getWareDeposit()));

			//操作状态
			operateStatus(bean.getStatus(), hold.statusMsg, hold.leftStatus, hold.rightStatus, hold.statusLayout);

			//按钮点击监听事件
			hold.leftStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both the status and the caption are checked, and the captions come from
					// operateStatus. "联系TA" is handled for any status, and operateStatus shows it
					// for statuses 8, 9 and 99.
					int status = bean.getStatus();
					String lm = hold.leftStatus.getText().toString();
					if ("联系TA".equals(lm)) {
						ContactDialog contactDialog = new ContactDialog(mContext, bean.getUser().getNickname(), bean.getUser().getId(), bean.getUser().getMobile(), bean.getUser().getAvatar80());
						contactDialog.show();
					} else if (status == 0 && "同意".equals(lm)) {
						sendRequest(bean, 1, position, "您已同意对方请求");
					} else if (status == 1 && "提醒付款".equals(lm)) {
						// Opens a chat with the applicant, passing the user id as a string along
						// with the nickname and avatar.
						mContext.startActivity(new Intent(mContext, ChatActivity.class)
								.putExtra("chatType", 1).putExtra("userId", bean.getUser().getId() +"")
								.putExtra("username",bean.getUser().getNickname())
								.putExtra("avatarPath",bean.getUser().getAvatar80()));
					} else if (((status == 3) || (status == 5) || (status == 6) || (status == 7)) && "已借出".equals(lm)) {
						// Statuses 3, 5, 6 and 7 all show "已借出". Tapping it requests status 8, and
						// sendRequest then removes the row from the list.
						sendRequest(bean, 8, position, "请求已发送成功,");
					} else if (status == 4 && "同意取消".equals(lm)) {
						sendRequest(bean, 99, position, "您已同意取消");
					}
				}
			});
			hold.rightStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Right-button moves are 0 to 2, 1 to 99, 3 to 5 and 4 to 7. Single-space
					// captions and status 8's "取消借用" match no branch, so tapping them does
					// nothing.
					int status = bean.getStatus();
					String rm = hold.rightStatus.getText().toString();
					if (status == 0 && "拒绝".equals(rm)) {
						sendRequest(bean, 2, position, "您已经拒绝对方申请!");
					} else if (status == 1 && "取消借出".equals(rm)) {
						//"借出物品"->"未付款"状态下 取消借出动作
						sendRequest(bean, 99, position, "您已经取消该物品的借出!");
					} else if (status == 3 && "取消借出".equals(rm)) {
						//"借出物品"->"出租中"状态下 取消借出动作
						sendRequest(bean, 5, position, "对方已付款,请等待对方同意您的取消请求!");
					} else if (status == 4 && "拒绝取消".equals(rm)) {
						sendRequest(bean, 7, position, "您已经拒绝取消,请尽快寄出物品!");
					}
				}
			});
			hold.imv_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the avatar opens the applicant's homepage, keyed by their user id.
					Intent intent = new Intent(mContext, HomepageActivity.class);
					intent.putExtra("id", bean.getUser().getId());
					mContext.startActivity(intent);
				}
			});
		}
	}

	/**
	 * 操作状态
	 */
	@SuppressWarnings("deprecation")
	private void operateStatus(int status, TextView statusMsg, TextView leftStatus, TextView rightStatus, RelativeLayout statusLayout) {
		// The strings start empty, so a status not listed below blanks all three texts and leaves
		// statusLayout with whatever visibility the recycled view last had.
		String sStatusMsg = "";
		String sLeftStatus = "";
		String sRightStatus = "";
		switch (status) {
			case 0:                    //未处理
				sStatusMsg = "对方申请租借";
				sLeftStatus = "同意";
				sRightStatus = "拒绝";
				statusLayout.setVisibility(View.VISIBLE);
				break;
			case 1:                //已同意	"提醒付款"  --> status=1
				sStatusMsg = "对方未付款";
				sLeftStatus = "提醒付款";
				sRightStatus = "取消借出";
				statusLayout.setVisibility(View.VISIBLE);
				break;
			case 2://已拒绝申请
				sStatusMsg = "您已拒绝该申请";
				sLeftStatus = " ";
				sRightStatus = " ";
				// For a rejected application the whole button area is hidden, not just cleared.
				statusLayout.setVisibility(View.GONE);
				break;
			case 3:                    //对方已经付款成功,该出售的出售
				sStatusMsg = "对方已付款";
				sLeftStatus = "已借出";
				sRightStatus = "取消借出";
				statusLayout.setVisibility(View.VISIBLE);
				break;
			case 4:                //对方申请取消借用,处理
				sStatusMsg = "对方申请取消借用";
				sLeftStatus = "同意取消";
				sRightStatus = "拒绝取消";
				statusLayout.setVisibility(View.VISIBLE);
				break;
			case 5:                //租方取消申请,物主未处理(租方)
				sStatusMsg = "对方已付款 - 等待取消确认";
				sLeftStatus = "已借出";
				sRightStatus = " ";
				statusLayout.setVisibility(View.VISIBLE);
				break;
			case 6:
				sStatusMsg = "对方拒绝取消";
				sLeftStatus = "已借出";
				sRightStatus = " ";
				statusLayout.setVisibility(View.VISIBLE);
				break;
			case 7:                //物主拒绝取消
				sStatusMsg = "物主拒绝取消";
				sLeftStatus = "已借出";
				sRightStatus = " ";
				statusLayout.setVisibility(View.VISIBLE);
				break;
			case 8:                //租方已收货
				sStatusMsg = "申请借用成功";
				sLeftStatus = "联系TA";
				sRightStatus = "取消借用";
				// For status 8 the captions are set but the layout is hidden, so the buttons are
				// not visible.
				statusLayout.setVisibility(View.GONE);
				break;
			case 9:
				sStatusMsg = "对方确认收到";
				sLeftStatus = "联系TA";
				sRightStatus = " ";
				statusLayout.setVisibility(View.VISIBLE);
				break;
			case 99:            //已取消 状态下面操作按钮只有联系TA
				sStatusMsg = "已取消";
				sLeftStatus = "联系TA";
				sRightStatus = " ";
				statusLayout.setVisibility(View.VISIBLE);
				break;
		}
		// The click listeners compare against these exact captions, so any caption changed here
		// must also be changed in onBindViewHolder.
		statusMsg.setText(sStatusMsg);
		leftStatus.setText(sLeftStatus);
		rightStatus.setText(sRightStatus);

	}


	@Override
	public int getItemCount() {
		// The extra one is the footer row. mData must be non-null here, so setData has to run
		// first.
		return mData.size() + 1;
	}


	/**
	 * Looks up each row's child views once, so that rebinding a recycled row only sets values.
	 */
	public class ApplySendItemViewHolder extends RecyclerView.ViewHolder {
		private ImageView imv_head;
		private TextView tv_name, statusMsg;
		private RatingBar rb_pingfen;//评分
		private TextView commentCountMsg;
		private ImageView good_pic;
		private TextView good_name, borrowTime, borrowShichang, tv_address, shouldPay;
		private TextView leftStatus, rightStatus;
		private RelativeLayout statusLayout;

		public ApplySendItemViewHolder(View view) {
			super(view);
			statusLayout = (RelativeLayout) view.findViewById(R.id.statusLayout);
			imv_head = (ImageView) view.findViewById(R.id.imv_head);
			tv_name = (TextView) view.findViewById(R.id.addr_item_name);//租客
			statusMsg = (TextView) view.findViewById(R.id.statusMsg);
			rb_pingfen = (RatingBar) view.findViewById(R.id.rb_pingfen);//评分
			commentCountMsg = (TextView) view.findViewById(R.id.commentCountMsg);
			good_pic = (ImageView) view.findViewById(R.id.good_pic);
			good_name = (TextView) view.findViewById(R.id.good_name);
			borrowTime = (TextView) view.findViewById(R.id.borrowTime);
			borrowShichang = (TextView) view.findViewById(R.id.borrowShichang);
			tv_address = (TextView) view.findViewById(R.id.addr_item_addr);//交易地址
			shouldPay = (TextView) view.findViewById(R.id.shouldPay);
			leftStatus = (TextView) view.findViewById(R.id.leftStatus);
			rightStatus = (TextView) view.findViewById(R.id.rightStatus);
		}

	}

	/**
	 * The footer holder keeps no child views because the footer is never bound to data.
	 */
	public class FootViewHolder extends RecyclerView.ViewHolder {
		public FootViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * 提交申请的状态变更
	 */
	private void sendRequest(final ApplyEntity.ContentData bean, final int cStatus, final int position, final String msg) {
		// A new dialog is created and shown for each request, and it replaces the previous one in
		// the shared field.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		// Sends the application id, the target status and the access token of the stored user.
		params.put("id", "" + bean.getId());//applyId
		params.put("status", "" + cStatus);
		params.put("acc_token", UserTools.getUser(mContext).getAcc_token());
		String url = "http://www.lendshare.example/api/apply/do";
		VolleyTool.get(url, params, new VolleyTool.HTTPListener() {

			@Override
			public <T> void onResponse(T t, int requestCode) {
				try {
					if (progressDialog != null) progressDialog.dismiss();
					// The response body is parsed as JSON. A non-zero code, or a JSONException,
					// only dismisses the dialog, and the bean keeps its old status.
					JSONObject jsonObject = new JSONObject(t.toString());
					int code = jsonObject.getInt("code");
					//当前操作状态成功时候
					if (code == 0) {
						new MsgDialog(mContext, msg, null).show();
						// The bean is changed first, so that notifyItemChanged rebinds the row and
						// operateStatus shows the captions for the new status.
						bean.setStatus(cStatus);
						// Looks up the row's current index instead of using the bound position,
						// which can be out of date after earlier removals. A negative index means
						// the list no longer holds the bean, though its status has already been
						// changed.
						int pos = mData.indexOf(bean);
						if (pos < 0) return;
						// Status 8 takes the application off this list entirely; every other
						// successful change only redraws the row.
						if (cStatus == 8) {
							mData.remove(pos);
							notifyItemRemoved(pos);
						} else
							notifyItemChanged(pos);
					}
				} catch (JSONException e) {

				}
			}

			@Override
			public void onErrorResponse(VolleyError t, int requestCode) {
				// On a network failure the bean's status stays as it was, and a toast is shown
				// after the dialog closes.
				if (progressDialog != null) progressDialog.dismiss();
				Toast.makeText(mContext, "服务器暂时无法链接", Toast.LENGTH_SHORT).show();
			}
		}, 0, null);
	}


}
