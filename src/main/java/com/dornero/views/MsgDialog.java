/*
 * Shows one message in a themed dialog with an OK control. The text and click handler can come
 * from the constructor or the chained setters. Both are read only in onCreate, so they must be set
 * before the dialog is first shown.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornero.R;

public class MsgDialog extends Dialog {

    private String msg;
    private View.OnClickListener okListener;


    public MsgDialog(Context context) {
        super(context, R.style.msgDialog);
    }

    public MsgDialog(Context context, String msg, View.OnClickListener okListener) {
        this(context);
        this.msg = msg;
        this.okListener = okListener;
    }

    public MsgDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }


    public MsgDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_msg_dailog);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        // A caller's listener replaces the default dismissal, so that listener has to call dismiss
        // itself if the dialog should close on OK.
        if (okListener != null) {
            findViewById(R.id.tv_ok).setOnClickListener(okListener);
        } else {
            findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


}
