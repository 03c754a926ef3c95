/*
 * Shows a message dialog that closes on an outside touch. Its title text and leading icon are
 * taken from the constructor values and applied in onCreate once the sucess_dailog layout is set.
 * The continue button starts MainActivity and then asks the app's main activity to run
 * toFindActivity. Callers supply the click handler for a second button through
 * setOnViewPostsClick.
 */
package com.dornero.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornero.MojoyApp;
import com.dornero.R;
import com.dornero.activity.MainActivity;
import com.dornero.utils.ViewPressedUtil;

public class SuccessDialog extends Dialog {
    private String title;
    private int iconId;

    public SuccessDialog(Context context, String title, int iconId) {
        super(context, R.style.msgDialog);
        this.title = title;
        this.iconId = iconId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sucess_dailog);
        setCanceledOnTouchOutside(true);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(title);
        // Places the icon to the left of the title at its intrinsic size, so iconId must name a
        // drawable resource.
        tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(iconId), null, null, null);
        findViewById(R.id.tv_continue).setOnTouchListener(ViewPressedUtil.TouchPress);
        findViewById(R.id.tv_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                getContext().startActivity(intent);
                MojoyApp.getInstance().getMainActivity().toFindActivity();
            }
        });

    }

    /**
     * Looks up a view in the dialog's layout, so call it after the dialog has been shown and
     * onCreate has set that layout.
     */
    public void setOnViewPostsClick(View.OnClickListener l) {
        findViewById(R.id.tv_view_posts).setOnClickListener(l);
        findViewById(R.id.tv_view_posts).setOnTouchListener(ViewPressedUtil.TouchPress);
    }
}
