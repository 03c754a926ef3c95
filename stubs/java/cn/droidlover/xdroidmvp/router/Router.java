/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

/**
 * Starts an activity from an activity:
 * {@code Router.newIntent(activity).to(Target.class).putString(..)...launch()}.
 * With a request code the target is started for a result; with an animation pair the transition
 * uses it. {@link #launch()} starts nothing when no target was chosen with {@link #to(Class)}.
 */
public class Router {

    private final Activity from;
    private Class<?> to;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private ActivityOptionsCompat options;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    /**
     * Closes {@code activity}.
     */
    public static void pop(Activity activity) {
        activity.finish();
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Router putLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Router putParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Router anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public Router options(ActivityOptionsCompat options) {
        this.options = options;
        return this;
    }

    public void launch() {
        if (to == null) {
            return;
        }
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        Bundle optionsBundle = options == null ? null : options.toBundle();
        if (requestCode < 0) {
            ActivityCompat.startActivity(from, intent, optionsBundle);
        } else {
            ActivityCompat.startActivityForResult(from, intent, requestCode, optionsBundle);
        }
        if (enterAnim >= 0 && exitAnim >= 0) {
            from.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
