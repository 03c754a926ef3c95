/*
 * Edits one profile field selected by the intent's "type" extra: 0 name, 1 phone number, 2
 * shipping address with a second detail field, 3 signature. initDataAfterAgent wires the views,
 * then fills text, hints and limits for the type, then attaches listeners. Text watchers on both
 * fields strip forbidden characters and trim text past 25 characters. The confirm button validates
 * the input, returns it as "content" with the type as result code, and finishes.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 编辑名字 电话号码
 */
public class GoPersonInfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvContent;

    private EditText etContent;
    private EditText etContentBottom;

    private TextView tvComplete;


    private String content;
    private String contentBottom;
    private int type;
    /**
     * Length handed from onTextChanged to afterTextChanged; both watchers write this same field.
     */
    private int cou = 0;
    private int selectionEnd = 0;//光标的位置

    /**
     * Cap used by both watchers for every type; types 0 and 3 also get a LengthFilter.
     */
    private int mMaxLength = 25;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gopersonal;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tvcenter);
        tvComplete = (TextView) findViewById(R.id.confirm);
        etContent = (EditText) findViewById(R.id.et_content);
        etContentBottom = (EditText) findViewById(R.id.et_content_bottom);
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tvContent.setText("名字");
            content = getIntent().getStringExtra("TYPE_MODIFY");
            etContent.setHint("请填写名字");

            // Trimming the prefilled name keeps it within the 10-character filter set just below.
            if (content.length() > 10) {
                content = content.substring(0, 10);
            }
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (type == 1) {
            tvContent.setText("电话号码");
            content = getIntent().getStringExtra("TYPE_MODIFY");
            etContent.setHint("请填写电话号码");
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == 2) {
            tvContent.setText("收货地址");
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            Bundle bundle = getIntent().getExtras();
            // Both address parts arrive as separate extras rather than under "TYPE_MODIFY".
            content = bundle.getString("address1");
            contentBottom = bundle.getString("address2");
            etContent.setHint("请填写地址");
            etContentBottom.setHint("请填写详细地址");
        } else if (type == 3) {
            tvContent.setText("个性签名");
            content = getIntent().getStringExtra("TYPE_MODIFY");
            etContent.setHint("请填写个性签名");

            if (content.length() > 25) {
                content = content.substring(0, 25);
            }
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        }

        etContent.setText(content);
        // Places the cursor after the prefilled text.
        etContent.setSelection(content.length());
        if (type == 2) {
            etContentBottom.setText(contentBottom);
            etContentBottom.setSelection(contentBottom.length());
        }


    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This value is replaced at the end of the method by the full text length, so
                // afterTextChanged compares the whole field with the cap.
                cou = before + count;
                String editable = etContent.getText().toString();
                String str = stringFilter(editable.toString());
                // setText re-enters this watcher, and the second pass finds nothing to strip, so
                // it stops; typing "a/b" leaves "ab".
                if (!editable.equals(str)) {
                    etContent.setText(str);

                }
                // setText resets the cursor, so it is moved back to the end.
                etContent.setSelection(etContent.length());
                cou = etContent.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cou > mMaxLength) {
                    selectionEnd = etContent.getSelectionEnd();
                    // Deletes from index 25 up to the cursor; with 30 characters and the cursor at
                    // the end, characters 25 to 29 go.
                    s.delete(mMaxLength, selectionEnd);
                }
            }
        });

        etContentBottom.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = before + count;
                String editable = etContentBottom.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    etContentBottom.setText(str);

                }
                etContentBottom.setSelection(etContentBottom.length());
                cou = etContentBottom.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cou > mMaxLength) {
                    selectionEnd = etContentBottom.getSelectionEnd();
                    s.delete(mMaxLength, selectionEnd);
                }
            }
        });


        tvComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 2) {
                    completeOther();
                } else {
                    complete();
                }


            }
        });
    }

    private void completeOther() {
        String content1 = etContent.getText().toString();
        String content2 = etContentBottom.getText().toString();
        // Removing spaces first makes blank input count as empty, and the submitted text carries
        // no spaces.
        content1 = content1.replaceAll(" ", "");

        if ("".equals(content1)) {
            Toast.makeText(this, "需要填写内容", Toast.LENGTH_SHORT)
                    .show();
        } else {
            content2 = content2.replaceAll(" ", "");
            if ("".equals(content2)) {
                Toast.makeText(this, "需要填写内容", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Intent intent = new Intent();
                // Both parts are joined with "#", so "CityA" and "Room1" return "CityA#Room1".
                intent.putExtra("content", content1 + "#" + content2);
                // The result code is the type, which tells the caller which field was edited.
                setResult(type, intent);
                finish();
            }
        }
    }

    private void complete() {
        String contentModify = etContent.getText().toString();
        contentModify = contentModify.replaceAll(" ", "");
        if ("".equals(contentModify)) {
            Toast.makeText(this, "需要填写内容", Toast.LENGTH_SHORT)
                    .show();
        } else {

            if (type == 1) {
                // The check counts the text as typed, before spaces are removed, and needs exactly
                // 11 characters.
                if (etContent.getText().length() != 11) {
                    Toast.makeText(this, "请填写正确的电话格式", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("content", contentModify);
                    setResult(type, intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("content", contentModify);
                setResult(type, intent);
                finish();
            }

        }
    }

    /**
     * Removes every occurrence of / : * ? < > | " and of newline and tab, leaving all other
     * characters untouched.
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[/:*?<>|\"\n\t]"; // 要替换掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes without setting a result.
            case R.id.iv_back:
                finish();
                break;
        }

    }
}
