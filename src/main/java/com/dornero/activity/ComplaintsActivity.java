/*
 * Collects a complaint about the item whose id and type arrive as the "id" and "type" intent
 * extras, and posts it to the report endpoint. The TextView children of llCause act as preset
 * reasons, and at most one of them can be selected at a time. On submit, the selected reason and
 * the free text in etCause are merged into a single "desc" value. A non-negative response code
 * shows a dialog that closes the screen, and any other code shows the server message.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.UserKit;
import com.dornero.utils.VolleyTool;
import com.dornero.views.MsgDialog;

import java.util.HashMap;

public class ComplaintsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llCause;
    private EditText etCause;
    /**
     * Holds the text of the last selected preset reason found by getCause. It is only overwritten
     * when a selected TextView is found, so it can keep an earlier value.
     */
    private String cause;
    private String targetId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        llCause = (LinearLayout) findViewById(R.id.ll_cause);
        etCause = (EditText) findViewById(R.id.et_cause);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("id");
        type = intent.getStringExtra("type");

        // Only TextView children become toggles, so other views in the container never change the
        // selection through this listener.
        for (int i = 0; i < llCause.getChildCount(); i++) {
            View v = llCause.getChildAt(i);
            if (v instanceof TextView) {
                v.setOnClickListener(this);
            }
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes cause from the current selection before the empty checks below read
                // it.
                getCause();
                String otherCause = etCause.getText().toString();
                if (TextUtils.isEmpty(otherCause) && TextUtils.isEmpty(cause)) {
                    MsgDialog dialog = new MsgDialog(ComplaintsActivity.this, "请选择投或者填写投诉原因", null);
                    dialog.show();
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("targetId", targetId);
                    params.put("type", type);
                    // These three checks cover every case left once both values are not empty. For
                    // example, "Spam" plus "details" gives "Spam\ndetails", and "Spam" alone gives
                    // "Spam".
                    if (TextUtils.isEmpty(cause)) {
                        params.put("desc", otherCause);
                    }
                    if (TextUtils.isEmpty(otherCause)) {
                        params.put("desc", cause);
                    }

                    if (!TextUtils.isEmpty(cause) && !TextUtils.isEmpty(otherCause)) {

                        params.put("desc", cause + "\n" + otherCause);
                    }
                    // Assumes UserKit returns a logged-in user; a null user here would throw
                    // before the request is sent.
                    params.put("acc_token", UserKit.getUser(ComplaintsActivity.this).getAcc_token());
                    VolleyTool.post("http://app-server.example/api/report/add", params, new VolleyTool.HTTPListener() {
                                @Override
                                public <T> void onResponse(T response, int requestCode) {
                                    BaseBean bean = (BaseBean) response;
                                    // A code of zero counts as success; only negative codes show
                                    // the server's message.
                                    if (bean.getCode() >= 0) {
                                        MsgDialog dialog = new MsgDialog(ComplaintsActivity.this, "感谢您的反馈\n我们会尽快为您解决问题", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        showShortMsg(bean.getMessage());
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error, int requestCode) {
                                }
                            }, 0, BaseBean.class
                    );
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Toggles the tapped reason, so a second tap on the same reason clears it.
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            // Runs only when the tap selected the view, clearing every other child so that one
            // reason stays chosen.
            for (int i = 0; i < llCause.getChildCount(); i++) {
                View other = llCause.getChildAt(i);
                if (v != other) {
                    other.setSelected(false);
                }
            }
        }
    }

    /**
     * Scans every child and keeps the text of the last selected TextView. When none is selected,
     * it returns the previous value of cause unchanged.
     */
    public String getCause() {
        for (int i = 0; i < llCause.getChildCount(); i++) {
            View v = llCause.getChildAt(i);
            if (v instanceof TextView && v.isSelected()) {
                cause = ((TextView) v).getText().toString();
            }
        }
        return cause;
    }
}
