/*
 * Dialog offering three verification choices from the dialog_valid layout; every button reports
 * through the one onClick.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dornero.R;
import com.dornero.utils.ViewPressedUtil;

/**
 * 租借前的认证提示：学生认证 / 芝麻认证 / 跳过，点击后把所点按钮的 id 交给 {@link OnClickValidate}
 */
public class ValidDialog extends Dialog implements View.OnClickListener {

    private OnClickValidate onClickValidate;

    public ValidDialog(Context context) {
        super(context, R.style.msgDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_valid);
        setCanceledOnTouchOutside(true);
        // Each id must exist in dialog_valid. Each view gets the same click handler and the shared
        // pressed-state touch listener.
        int[] ids = {R.id.student_validate, R.id.sesame_validate, R.id.skip_validate};
        for (int id : ids) {
            View view = findViewById(id);
            view.setOnClickListener(this);
            view.setOnTouchListener(ViewPressedUtil.TouchPress);
        }
    }

    public void setOnClickValidate(OnClickValidate onClickValidate) {
        this.onClickValidate = onClickValidate;
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the dialog stays open and the listener gets the clicked id to
        // compare with the three ids above and to dismiss if it chooses. Without a listener, any
        // button just closes the dialog.
        if (onClickValidate != null) {
            onClickValidate.clickValidate(v.getId());
        } else {
            dismiss();
        }
    }

    public interface OnClickValidate {
        void clickValidate(int id);
    }
}
