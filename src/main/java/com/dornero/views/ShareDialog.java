/*
 * Bottom sheet for sharing through the WeChat platform. The setData2 and setUserData overloads
 * only fill shareParams, so the caller has to call one of them before the user taps. onCreate
 * builds a title, a WeChat option and a cancel option in code. Tapping WeChat hands shareParams to
 * the platform, closes the dialog and later reports the outcome as a toast.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.beans.StuffBean;
import com.dornero.beans.WareBean;
import com.dornero.utils.ToastKit;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享对话框（底部弹出）：分享一件物品（{@code setData2}）或邀请好友（{@code setUserData}），
 * 通过 ShareSDK 的微信平台分享给微信好友。分享的内容为标题、文字和图片。
 */
public class ShareDialog extends Dialog {

    private final String dialogTitle;
    /**
     * One set of params per dialog; each setter call overwrites the title and text.
     */
    private final Platform.ShareParams shareParams = new Platform.ShareParams();

    public ShareDialog(Context context) {
        this(context, "分享给好友");
    }

    public ShareDialog(Context context, String title) {
        super(context, R.style.msgDialog);
        this.dialogTitle = title;
    }

    /**
     * 分享一件物品（旧版物品）
     */
    public void setData2(StuffBean stuff, String imageUrl) {
        setShare(stuff.getName(), stuff.getDescription(), imageUrl);
    }

    /**
     * 分享一件物品
     */
    public void setData2(WareBean ware, String imageUrl) {
        setShare(ware.getName(), ware.getDescription(), imageUrl);
    }

    /**
     * 邀请好友：bean 的名称为标题，text 为分享的文字（含邀请码）
     */
    public void setUserData(StuffBean bean, String text) {
        setShare(bean.getName(), text, null);
    }

    /**
     * 邀请好友：bean 的名称为标题，text 为分享的文字（含邀请码）
     */
    public void setUserData(WareBean bean, String text) {
        setShare(bean.getName(), text, null);
    }

    private void setShare(String title, String text, String imageUrl) {
        // A null name or text is sent as an empty string.
        shareParams.setTitle(title == null ? "" : title);
        shareParams.setText(text == null ? "" : text);
        // A null or empty URL leaves the image untouched rather than clearing it, so a text-only
        // call keeps any image set earlier on the same dialog.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText(dialogTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setPadding(dp(16), dp(16), dp(16), dp(8));
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        content.addView(option("微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat();
            }
        }));
        TextView cancel = option("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel.setTextColor(Color.parseColor("#999999"));
        content.addView(cancel);

        setContentView(content);
        // Applied after setContentView so the sheet sits at the bottom and spans the full width,
        // with a height that fits its three rows.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Builds one full-width row 50 dp tall; the caller adds it to the column.
     */
    private TextView option(String text, View.OnClickListener listener) {
        TextView option = new TextView(getContext());
        option.setText(text);
        option.setGravity(Gravity.CENTER);
        option.setTextColor(Color.parseColor("#333333"));
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        option.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        option.setOnClickListener(listener);
        return option;
    }

    private void shareToWechat() {
        // Captured before dismiss, so the listener's toasts still have a context when they fire
        // after the dialog has closed.
        final Context context = getContext();
        Platform wechat = new Wechat(context);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastKit.showShortToast(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastKit.showShortToast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastKit.showShortToast(context, "分享已取消");
            }
        });
        // share returns before the outcome is known; the listener then reports success, failure or
        // cancellation.
        wechat.share(shareParams);
        dismiss();
    }

    /**
     * Converts dp to pixels and truncates, e.g. 50 dp at density 1.5 gives 75.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
