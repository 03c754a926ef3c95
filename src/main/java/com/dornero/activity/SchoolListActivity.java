/*
 * Lets a student pick a school from a searchable list shown in a drop-down popup, then fetch that
 * school's captcha and submit student credentials for verification. At startup the view setup,
 * data setup and listener wiring run in that order, because the listeners use the adapter and
 * views created in the earlier steps. The school list is loaded through VolleyTool with request
 * code 0, and the reply comes back in onResponse. Picking a school from the adapter records its id
 * in schoolCode through getImageCode. confirm requires that id before it sends the verification
 * request, and its outcome is returned to the caller in the "isOk" extra.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.dornero.R;
import com.dornero.adapter.SchoolAdapter;
import com.dornero.beans.SchoolEntity;
import com.dornero.beans.StringBean;
import com.dornero.beans.UserBean;
import com.dornero.listenter.NoJsonHttpListener;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.utils.ToastKit;
import com.dornero.utils.UserKit;
import com.dornero.utils.VolleyTool;
import com.dornero.views.LoadingDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择学校认证学生
 */
public class SchoolListActivity extends BaseActivity implements VolleyTool.HTTPListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_schoollist;
    }

    /**
     * Called by BaseActivity once the layout is set. The views must exist before initData can
     * attach the adapter, and the adapter must exist before initListener registers its click
     * callback.
     */
    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
    }

    /**
     * Handler for the back control. It reports "isOk" false under result code 121, the same code
     * used on success, so the caller must read the extra to tell the two outcomes apart.
     */
    public void back(View view) {
        Intent intent = getIntent().putExtra("isOk", false);
        setResult(121, intent);
        finish();
    }

    private TextView tvSchool;
    private PopupWindow popupWindow;
    private LinearLayout llSearch;
    private ImageView ivRefrshImg;
    private ImageView ivArrow;
    private boolean isArrowTop = false;
    private View schoolView;
    private RecyclerView mRecyclerView;
    private EditText etSchool;
    private LinearLayout llSearchOutside;
    private SchoolAdapter schoolAdapter;
    private LoadingDialog loadingDialog;
    private UserBean user;
    /**
     * Id of the chosen school. Zero means no school has been chosen, and both confirm and
     * getImageCode check for it.
     */
    private long schoolCode = 0;
    private EditText etStuNumber;
    private EditText etStuPwd;
    private EditText etStuCode;

    private void initView() {
        tvSchool = (TextView) findViewById(R.id.tv_school);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        ivRefrshImg = (ImageView) findViewById(R.id.iv_refrsh_img);
        etStuNumber = (EditText) findViewById(R.id.et_stu_number);
        etStuPwd = (EditText) findViewById(R.id.et_stu_pwd);
        etStuCode = (EditText) findViewById(R.id.et_stu_code);
        // The popup's content is inflated once and kept here, so the search field and list keep
        // their state between openings of the drop-down.
        schoolView = View.inflate(this, R.layout.schoolview, null);
        mRecyclerView = (RecyclerView) schoolView.findViewById(R.id.recyclerView);
        llSearchOutside = (LinearLayout) schoolView.findViewById(R.id.ll_search_outside);
        llSearch = (LinearLayout) schoolView.findViewById(R.id.ll_search);
        etSchool = (EditText) schoolView.findViewById(R.id.et_school);
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        user = UserKit.getUser(this);
        schoolAdapter = new SchoolAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(schoolAdapter);
        // An empty key asks for the unfiltered school list when the screen first opens.
        sendRequest("");
    }

    private void sendRequest(String text) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", text);
        // Request code 0 is the only code onResponse handles. The reply is parsed into
        // SchoolEntity.
        VolleyTool.get("http://service.example/api/university/list", params, this, 0, SchoolEntity.class);
    }

    private void initListener() {
        findViewById(R.id.ll_sel_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutPopwindow(v);
            }
        });
        findViewById(R.id.iv_refreshcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the captcha for the currently chosen school. While schoolCode is still
                // 0, getImageCode only shows a "choose a school first" message.
                getImageCode(schoolCode);
            }
        });
        etSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSearchOutside.setGravity(Gravity.LEFT);
            }
        });
        etSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text triggers a search. Clearing the field sends no request, so
                // the list keeps its last results.
                if (s.length() > 0) {
                    searchSchool();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        schoolAdapter.setOnClickSchoolListener(new SchoolAdapter.OnClickSchoolListener() {
            @Override
            public void onClickSchool(String selText, long selId) {
                tvSchool.setText(selText);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                getImageCode(selId);
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Checks input in a fixed order: student number, then password, then school. The first failing
     * check shows a short message and nothing is sent.
     */
    private void confirm() {
        String stuNumber = etStuNumber.getText().toString();
        String stuPwd = etStuPwd.getText().toString();

        String stuCode = etStuCode.getText().toString();
        if (TextUtils.isEmpty(stuNumber)) {
            showShortMsg("学号不可以为空");
        } else if (TextUtils.isEmpty(stuPwd)) {
            showShortMsg("校园网账号不可以为空");
        } else if (schoolCode == 0) {
            showShortMsg("请选择学校名称");
        } else {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("acc_token", user.getAcc_token());
            params.put("schoolId", schoolCode + "");
            params.put("loginName", stuNumber);
            params.put("password", stuPwd);
            // The captcha key is always included, with an empty value when the field is blank.
            // This covers schools whose captcha field was disabled.
            if (!TextUtils.isEmpty(stuCode)) {
                params.put("captcha", stuCode);
            } else {
                params.put("captcha", "");
            }
            VolleyTool.getNoJson("http://service.example/api/stu/verify", params, new NoJsonHttpListener() {
                @Override
                public void success(String result) {
                    // -2 acts as a sentinel that stays in place if the reply isn't valid JSON.
                    // org.json's optInt yields 0 for a missing "code", so only an explicit -1
                    // reaches the network-failure toast. Any other value goes on to the Gson
                    // parse.
                    int code = -2;
                    try {
                        code = new JSONObject(result).optInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code != -1) {
                        Gson gson = new Gson();
                        StringBean entity = gson.fromJson(result, StringBean.class);
                        // Code 0 means the verification passed: the activity returns "isOk" true
                        // and closes. Any other code shows the message about school coverage and
                        // keeps the form open.
                        if (entity.getCode() == 0) {
                            showLongMsg("恭喜您申请验证成功\n可以获取您想要的物品了哟！");
                            Intent intent = getIntent().putExtra("isOk", true);
                            setResult(121, intent);
                            finish();
                        } else {
                            showShortMsg("魔借正在努力开放更多校园\n如果你的学校还未被覆盖的话\n可以用芝麻信用验证同样减免押金哦～");
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastKit.showShortToast(SchoolListActivity.this, "网络连接失败");
                            }
                        });
                    }
                    // The dialog shown before the request is dismissed on every path of this
                    // callback, and also in error.
                    loadingDialog.dismiss();
                }

                @Override
                public void error(String result) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    private void getImageCode(long selId) {
        // Zero means no school is chosen. This is the case when the refresh control is tapped
        // before any selection.
        if (selId == 0) {
            showShortMsg("请先选择学校");
        } else {
            // The id is stored before the request goes out, so confirm sees a chosen school even
            // while the captcha is still loading.
            schoolCode = selId;
            HashMap<String, String> params = new HashMap<>();
            params.put("acc_token", user.getAcc_token());
            params.put("schoolId", selId + "");
            VolleyTool.getNoJson("http://service.example/api/stu/captcha", params, new NoJsonHttpListener() {
                @Override
                public void success(String result) {
                    int code = -2;
                    try {
                        code = new JSONObject(result).optInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code != -1) {
                        Gson gson = new Gson();
                        StringBean stringEntity = gson.fromJson(result, StringBean.class);
                        String data = stringEntity.getData();
                        // A null data field means the school needs no captcha: the input is
                        // disabled and the image hidden. Returning here skips the dismiss call at
                        // the end of the method.
                        if (data == null) {//不需要验证码了
                            etStuCode.setHint("所选学校不需要输入验证码");
                            etStuCode.setEnabled(false);
                            ivRefrshImg.setVisibility(View.GONE);
                            return;
                        } else {
                            etStuCode.setHint("请输入验证码");
                            etStuCode.setEnabled(true);
                            ivRefrshImg.setVisibility(View.VISIBLE);
                            // Otherwise data is used as the image address for Volley's
                            // ImageLoader. Its first callback can come with a null bitmap when the
                            // image isn't cached, so the null check keeps the old image until a
                            // later callback delivers one.
                            VolleyTool.getImageLoader().get(data.toString(), new ImageLoader.ImageListener() {
                                @Override
                                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                    if (response.getBitmap() != null) {
                                        ivRefrshImg.setImageBitmap(response.getBitmap());
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SchoolListActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void error(String result) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    private void searchSchool() {
        // Input is trimmed before it is sent, so "  ab " searches for "ab".
        String searchText = etSchool.getText().toString().trim();
        sendRequest(searchText);
    }


    private void aboutPopwindow(View v) {
        // Each call builds a new PopupWindow around the same schoolView. Passing true makes it
        // focusable, so it takes key events while open.
        popupWindow = new PopupWindow(schoolView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setFocusable(true);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            // The arrow icon follows the popup: bottom while closed, top while open.
            ivArrow.setBackgroundResource(R.mipmap.arrow_bottom);
        } else {
            popupWindow.showAsDropDown(v);
            ivArrow.setBackgroundResource(R.mipmap.arrow_top);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first. Only when no popup is showing does the default handling
        // run and leave the screen.
        if (!getDissWindow()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when it closed a visible popup. It returns false when popupWindow was never
     * created or is already hidden.
     */
    public boolean getDissWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }


    @Override
    public <T> void onResponse(T response, int requestCode) {
        // Only request code 0, the school-list query, is handled. The generic response is cast to
        // the SchoolEntity class that sendRequest asked for.
        if (requestCode == 0) {
            SchoolEntity entity = (SchoolEntity) response;
            List<SchoolEntity.SchoolData> data = entity.getData();
            // A null list leaves the adapter's previous data in place, but the view is still
            // refreshed.
            if (data != null) {
                schoolAdapter.setData(data);
            }
            schoolAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, int requestCode) {
        // Dismisses the loading dialog whenever a school-list request fails.
        loadingDialog.dismiss();
    }
}
