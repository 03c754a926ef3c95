/*
 * Dialog that collects a description and a price and passes both to a caller-supplied OkListener.
 * setMsg may run before or after the dialog is shown: it stores the text and also writes it into
 * the view once that view exists. The OK button checks that both fields are filled. Cancel and
 * taps outside close the dialog.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dornero.R;

public class PeifuDialog extends Dialog {
    private Context context;
    private String msg;
    private EditText des;
    private EditText price;
    private  OkListener okListener;

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public PeifuDialog(Context context) {
        super(context, R.style.msgDialog);
        this.context = context;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        // Before onCreate has set the content view, this lookup can return null, so the text is
        // kept in msg and applied in onCreate instead.
        TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_peifu_dailog);
        setCanceledOnTouchOutside(true);
        // The description field and the message view share the tv_msg id, so the message text
        // appears as the editable description.
        des = (EditText) findViewById(R.id.tv_msg);
        price = (EditText) findViewById(R.id.price);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String d = des.getText().toString();
                String p = price.getText().toString();
                // Both fields must be non-empty. Whitespace-only input passes this check.
                if ("".equals(d) || "".equals(p)) {
                    Toast.makeText(context, "请填写完整的信息", Toast.LENGTH_SHORT).show();
                } else {
                    // okListener must be set before OK is tapped. The dialog stays open here, so
                    // closing it is left to the caller.
                    okListener.getContent(d, p);
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeifuDialog.this.dismiss();
            }
        });
    }
    public interface OkListener {
        void getContent(String des, String price);
    }
}
