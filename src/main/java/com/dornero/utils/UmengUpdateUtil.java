/*
 * Starts an Umeng update check whenever the online config parameter update_mode is non-empty. That
 * parameter is a semicolon-separated list of entries. An entry equal to the running version name
 * followed by ",F" marks a forced update. In that case the update dialog listener finishes the
 * calling activity whichever button is pressed.
 */
package com.dornero.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

public class UmengUpdateUtil {
    /**
     * The activity passed in is the one that is closed when a forced update dialog is answered.
     */
    public static void prepare4UmengUpdate(final Activity context) {
        MobclickAgent.updateOnlineConfig(context);
        String update_mode = MobclickAgent.getConfigParams(context, "update_mode");
        if (!TextUtils.isEmpty(update_mode)) {
            String[] s = update_mode.split(";");
            // The check runs over any network and for any non-empty config, whether or not the
            // current version is listed.
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(context);
            String curr_version_name = null;
            try {
                curr_version_name = context.getPackageManager().getPackageInfo(context
                                .getPackageName(),
                        0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first entry containing the version name is examined: with version 1.0 and
            // update_mode "1.0.1;1.0,F", the entry 1.0.1 passes contains, fails the ",F" test and
            // the loop breaks, so no forced update is set.
            for (int i = 0; i < s.length; i++) {
                if (s[i].contains(curr_version_name)) {
                    if (s[i].equals(curr_version_name + ",F")) {
                        //强制更新
                        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

                            @Override
                            public void onClick(int status) {
                                // Every status finishes the activity; status 5 only changes the
                                // toast text.
                                switch (status) {
                                    case 5:
                                        Toast.makeText(context, "正在后台更新，请稍后再试！", 1).show();
                                        context.finish();
                                        break;
                                    default:
                                        Toast.makeText(context, "非常抱歉，您需要更新后才能继续使用", 1)
                                                .show();
                                        context.finish();
                                        break;
                                }
                            }
                        });
                    }
                    break;
                }
            }
        }
    }
}
