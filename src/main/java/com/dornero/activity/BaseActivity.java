/*
 * Common base for the app's activities. onCreate locks portrait orientation and reports app start
 * to the Umeng push agent. onResume and onPause forward to Umeng analytics. On its first resume,
 * when hasTitle is true and the device runs KitKat or later, it makes the status bar translucent
 * and puts a title-coloured spacer as tall as the status bar above the layout. It also offers
 * toast helpers and a map-to-JSON conversion through Gson.
 */
package com.dornero.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dornero.R;
import com.dornero.utils.UIHelper;
import com.dornero.utils.ViewPressedUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 顶部状态栏处理
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Subclasses turn this off before their first resume to skip the status-bar spacer.
     */
    private boolean hasTitle = true;
    /**
     * Set once the spacer exists, so the spacer is added at most once per activity instance.
     */
    private boolean addImmEd = false;

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        PushAgent.getInstance(this).onAppStart();
    }

    protected void setImmerseLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = UIHelper.getStatusHeight(this);
            // Takes the root view given to setContentView; that must have been called before the
            // first onResume, or this lookup has no child.
            ViewGroup vg = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            View v = new View(this);
            android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            v.setLayoutParams(params);
            v.setBackgroundColor(getResources().getColor(R.color.title_color));
            // Index 0 places the spacer before the existing layout content.
            vg.addView(v, 0);
            addImmEd = true;
        }

    }

    /**
     * Takes a View so it can act as a click handler; it just runs the normal back action.
     */
    public void onBackClick(View v) {
        onBackPressed();
    }


    public void showLongMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showShortMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null for a null or empty map; otherwise it turns the map into a Gson string and
     * parses that into a JSONObject, showing any parse error as a long toast.
     */
    public JSONObject mapToJson(HashMap<String, Object> map) {
        JSONObject js = null;
        if (map == null || map.isEmpty()) {
            return js;
        }
        Gson gson = new Gson();
        String s = gson.toJson(map);
        try {
            js = new JSONObject(s);
        } catch (Exception e) {
            showLongMsg(e.getMessage());
        }
        Log.i("POST", js.toString());
        return js;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking addImmEd stops each later resume from stacking another spacer.
        if (hasTitle && !addImmEd) {
            setImmerseLayout();
        }
        //友盟分析
        MobclickAgent.onResume(this);
        // Layouts without R.id.imb_back simply get no pressed-state touch listener.
        View v = findViewById(R.id.imb_back);
        if (v != null)
            v.setOnTouchListener(ViewPressedUtil.TouchPress);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟分析
        MobclickAgent.onPause(this);
    }


}
