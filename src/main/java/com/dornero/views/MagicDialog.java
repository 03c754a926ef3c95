/*
 * Message dialog with positive and negative buttons whose clicks go to an OnButtonClickListener,
 * each call passing the dialog itself. The listener may be set before or after the dialog is
 * created: before onCreate the views are still null, so setOnButtonClickListener only stores it,
 * and onCreate binds the stored listener once the views exist.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornero.R;

public class MagicDialog extends Dialog {
    TextView mMagicDialogPositive;
    TextView mMagicDialogNegative;
    TextView mMagicDialogMsg;
    private String msg;
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * With no message given, the text view shows an empty string.
     */
    public MagicDialog(Context context) {
        this(context, "");
    }

    public MagicDialog(Context context, String msg) {
        super(context, R.style.magic_Dialog);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_magic);
        mMagicDialogPositive = ButterKnife.findById(this, R.id.magic_dialog_positive);
        mMagicDialogNegative = ButterKnife.findById(this, R.id.magic_dialog_negative);
        mMagicDialogMsg = ButterKnife.findById(this, R.id.magic_dialog_msg);
        mMagicDialogMsg.setText(msg);
        if (mOnButtonClickListener != null) {
            setOnButtonClickListener(mOnButtonClickListener);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
        // The button views stay null until onCreate runs; the stored listener is attached there
        // instead.
        if (mMagicDialogNegative == null) {
            return;
        }
        // The buttons only call the listener; neither one dismisses the dialog by itself.
        mMagicDialogNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onNegativeClick(MagicDialog.this);
            }
        });
        mMagicDialogPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onPositiveClick(MagicDialog.this);
            }
        });
    }

    public interface OnButtonClickListener {
        void onNegativeClick(Dialog dialog);

        void onPositiveClick(Dialog dialog);
    }
}
