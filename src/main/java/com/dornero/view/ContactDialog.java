/*
 * Bottom-styled dialog that shows a contact's name and phone number and offers four actions: open
 * an in-app chat with that user, dial the number, start a text message to it, or close. The
 * constructor only stores the contact values; onCreate inflates the layout, wires each action view
 * to the shared click handler plus a press-feedback touch listener, and fills the two text views;
 * onClick then routes each tap by view id.
 */
package com.dornero.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.ease.ui.ChatActivity;
import com.dornero.utils.ViewPressedUtil;

public class ContactDialog extends Dialog implements View.OnClickListener {

    /**
     * Sent to the chat screen as a String extra, built by joining it to an empty string.
     */
    private int userId;
    private String userName;
    private String phoneNumber;
    private String avatar;


    public ContactDialog(Context context, String userName, int userId, String phoneNumber, String avatar) {
        super(context, R.style.DialogStyleBottom);
        this.userId = userId;
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.avatar = avatar;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_dialog);

        findViewById(R.id.tv_http_msg).setOnClickListener(this);
        findViewById(R.id.tv_http_msg).setOnTouchListener(ViewPressedUtil.TouchPress);

        findViewById(R.id.tv_tell).setOnClickListener(this);
        findViewById(R.id.tv_tell).setOnTouchListener(ViewPressedUtil.TouchPress);

        findViewById(R.id.tv_short_msg).setOnClickListener(this);
        findViewById(R.id.tv_short_msg).setOnTouchListener(ViewPressedUtil.TouchPress);

        findViewById(R.id.tv_cache).setOnClickListener(this);
        findViewById(R.id.tv_cache).setOnTouchListener(ViewPressedUtil.TouchPress);


        TextView tvName = (TextView) findViewById(R.id.tv_username);
        TextView tvTell = (TextView) findViewById(R.id.tv_phone_number);
        tvName.setText(userName);
        tvTell.setText("tell:" + phoneNumber);
    }


    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.tv_cache:
                dismiss();
                break;
            case R.id.tv_http_msg:
                // Extra keys must match the names ChatActivity reads; chatType is sent as the int
                // 1 and userId as text, e.g. 42 becomes "42".
                getContext().startActivity(new Intent(getContext(), ChatActivity.class).
                        putExtra("chatType", 1).putExtra("userId", "" + userId).putExtra("username", userName).putExtra("avatarPath", avatar));
                break;
            case R.id.tv_tell:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                // resolveActivity returns null when no installed app handles the intent; skipping
                // startActivity then avoids an ActivityNotFoundException, so the tap simply does
                // nothing.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                break;
            case R.id.tv_short_msg:
                // ACTION_SENDTO with an smsto: URI targets messaging apps with the recipient
                // prefilled; it uses the same resolve guard as the dial case.
                Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
                Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);

                if (mIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(mIntent);
                }
                break;
            default:
                break;
        }

    }

}
