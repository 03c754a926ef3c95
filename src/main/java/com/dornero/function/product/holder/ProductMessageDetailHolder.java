/*
 * Holds the widgets of one message detail row and fills them by one of two paths. The widgets are
 * avatar, more button, name, three confirmation icons, a borrow-times icon, content and time. The
 * View constructor wraps an existing view and hands it to KnifeKit.bind along with the @BindView
 * ids. The parent-and-layout constructor does the same nine lookups by hand through getView.
 */
package com.dornero.function.product.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;
import com.dornero.ui.base.BaseHolder;

public class ProductMessageDetailHolder extends BaseHolder {
	/**
	 * 用户头像
	 */
	@BindView(R.id.message_detail_user_avatar)
	public ImageView mMessageDetailUserAvatar;
	/**
	 * 更多操作
	 */
	@BindView(R.id.message_detail_func_more)
	public ImageView mMessageDetailFuncMore;
	/**
	 * 用户名称
	 */
	@BindView(R.id.message_detail_user_name)
	public TextView mMessageDetailUserName;
	/**
	 * 手机号码认证
	 */
	@BindView(R.id.message_detail_confirm_dial)
	public ImageView mMessageDetailConfirmDial;
	/**
	 * 学生证认证
	 */
	@BindView(R.id.message_detail_confirm_school)
	public ImageView mMessageDetailConfirmSchool;
	/**
	 * 芝麻认证
	 */
	@BindView(R.id.message_detail_confirm_zhima)
	public ImageView mMessageDetailConfirmZhima;
	/**
	 * 租借次数
	 */
	@BindView(R.id.message_detail_borrow_times)
	public ImageView mMessageDetailBorrowTimes;
	/**
	 * 信息内容
	 */
	@BindView(R.id.message_detail_message_content)
	public TextView mMessageDetailMessageContent;
	/**
	 * 信息时间
	 */
	@BindView(R.id.message_detail_message_time)
	public TextView mMessageDetailMessageTime;

	public ProductMessageDetailHolder(View view) {
		super(view);
		KnifeKit.bind(this, view);

	}

	/**
	 * The annotations play no part on this path, since each field is assigned explicitly. A new
	 * field therefore needs both an annotation and a line here to be set by both constructors.
	 */
	public ProductMessageDetailHolder(ViewGroup parent, @LayoutRes int id) {
		super(parent, id);

		mMessageDetailUserAvatar = (ImageView) getView(R.id.message_detail_user_avatar);
		mMessageDetailFuncMore = (ImageView) getView(R.id.message_detail_func_more);
		mMessageDetailUserName = (TextView) getView(R.id.message_detail_user_name);
		mMessageDetailConfirmDial = (ImageView) getView(R.id.message_detail_confirm_dial);
		mMessageDetailConfirmSchool = (ImageView) getView(R.id.message_detail_confirm_school);
		mMessageDetailConfirmZhima = (ImageView) getView(R.id.message_detail_confirm_zhima);
		mMessageDetailBorrowTimes = (ImageView) getView(R.id.message_detail_borrow_times);
		mMessageDetailMessageContent = (TextView) getView(R.id.message_detail_message_content);
		mMessageDetailMessageTime = (TextView) getView(R.id.message_detail_message_time);
	}
}
