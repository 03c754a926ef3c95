package com.dornero.views;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import com.dornero.R;
import com.dornero.beans.StuffBean;
import com.dornero.beans.WareBean;
import com.dornero.retrofit.Api;

/**
 * 分享对话框（底部弹出）：分享一件物品（{@code setData2}）或邀请好友（{@code setUserData}），
 * 可分享给微信好友，或用系统的分享方式。分享的内容为标题、文字和链接。
 */
public class ShareDialog extends Dialog {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final String dialogTitle;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = Api.ADDRESS;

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
        setWare(stuff.getName(), stuff.getDescription(), String.valueOf(stuff.getId()), imageUrl);
    }

    /**
     * 分享一件物品
     */
    public void setData2(WareBean ware, String imageUrl) {
        setWare(ware.getName(), ware.getDescription(), String.valueOf(ware.getId()), imageUrl);
    }

    /**
     * 邀请好友：bean 的 id 为邀请人，名称为标题，text 为分享的文字（含邀请码）
     */
    public void setUserData(StuffBean bean, String text) {
        setInvite(bean.getName(), text, String.valueOf(bean.getId()));
    }

    /**
     * 邀请好友：bean 的 id 为邀请人，名称为标题，text 为分享的文字（含邀请码）
     */
    public void setUserData(WareBean bean, String text) {
        setInvite(bean.getName(), text, String.valueOf(bean.getId()));
    }

    private void setWare(String name, String description, String id, String imageUrl) {
        shareTitle = name == null ? "" : name;
        shareText = description == null ? "" : description;
        // 文字分享带不了图片，有图片时附上图片链接
        if (!TextUtils.isEmpty(imageUrl)) {
            shareText = shareText + "\n" + imageUrl;
        }
        shareUrl = Api.ADDRESS + "/share/ware?id=" + id;
    }

    private void setInvite(String title, String text, String userId) {
        shareTitle = title == null ? "" : title;
        shareText = text == null ? "" : text;
        shareUrl = Api.ADDRESS + "/share/invite?id=" + userId;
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
        content.addView(option("其他方式", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWithChooser();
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
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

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

    private Intent shareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareText + "\n" + shareUrl);
        return intent;
    }

    private void shareToWechat() {
        try {
            getContext().getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = shareIntent();
        intent.setPackage(WECHAT_PACKAGE);
        try {
            getContext().startActivity(intent);
            dismiss();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareWithChooser() {
        Intent chooser = Intent.createChooser(shareIntent(), dialogTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(chooser);
        dismiss();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
