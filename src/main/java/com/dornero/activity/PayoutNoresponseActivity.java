/*
 * Lets the user send a complaint with a typed reason for the item whose id arrives in the
 * launching intent. Tapping send rejects an empty reason, or else sends the id, the reason, a
 * fixed status and the current user's access token through VolleyTool.get. A response with code 0
 * shows a confirmation and closes the screen. A network error shows a toast and leaves the screen
 * open.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dornero.R;
import com.dornero.utils.UserTools;
import com.dornero.utils.VolleyTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未响应申述
 */
public class PayoutNoresponseActivity extends BaseActivity implements View.OnClickListener {

    private EditText reason;
    private Button send;
    private ImageButton back;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payout_noresponse_activity);
        // The launching intent must carry extras holding an int "id", and it is read once here for
        // every later send.
        id = getIntent().getExtras().getInt("id");
        initView();
        initListener();
    }

    private void initView() {
        reason = (EditText) findViewById(R.id.reason);
        send = (Button) findViewById(R.id.send);
        back = (ImageButton) findViewById(R.id.back);
    }

    private void initListener() {
        // Clicks on the reason field reach onClick but match no case, so they do nothing.
        reason.setOnClickListener(this);
        send.setOnClickListener(this);
        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                String re = reason.getText().toString();
                // Only an exactly empty string is rejected; a reason made only of spaces is sent.
                if ("".equals(re)) {
                    Toast.makeText(PayoutNoresponseActivity.this, "请填写理由", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", id+"");
                    params.put("reason", re);
                    params.put("status", "1");
                    params.put("acc_token", UserTools.getUser(this).getAcc_token());
                    // The request code 0 passed here comes back unchanged to whichever callback
                    // runs.
                    VolleyTool.get("http://www.backend.example/api/apply/do", params, new VolleyTool.HTTPListener() {
                        @Override
                        public <T> void onResponse(T t, int requestCode) {
                            try {
                                // The body is parsed from t.toString(); a code other than 0, or a
                                // body that is not JSON with an int "code", leaves the screen open
                                // with no message.
                                int code = new JSONObject(t.toString()).getInt("code");
                                if (code == 0) {
                                    Toast.makeText(PayoutNoresponseActivity.this, "申述已发送,请等待平台处理", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } catch (JSONException e) {
                            }

                        }

                        @Override
                        public void onErrorResponse(VolleyError error, int requestCode) {
                            // Any Volley failure, including a timeout, shows this same toast and
                            // keeps the typed reason so the user can send again.
                            Toast.makeText(PayoutNoresponseActivity.this, "服务器暂时无法链接", Toast.LENGTH_SHORT).show();
                        }
                    }, 0, null);
                }
                break;
        }
    }
}
