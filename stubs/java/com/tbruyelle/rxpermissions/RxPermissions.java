/* Replacement for RxPermissions (com.tbruyelle.rxpermissions), which no registry serves: written from the app's calls. */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * Runtime permissions of an activity as RxJava Observables.
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscription, emits one {@link Permission} for each permission named, in order, granted or
     * not as the app holds it then; those not held are then asked of the user through the system.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                List<Permission> result = new ArrayList<>();
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    boolean granted = ContextCompat.checkSelfPermission(activity, permission)
                            == PackageManager.PERMISSION_GRANTED;
                    result.add(new Permission(permission, granted));
                    if (!granted) {
                        missing.add(permission);
                    }
                }
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(activity,
                            missing.toArray(new String[missing.size()]), REQUEST_CODE);
                }
                return Observable.from(result);
            }
        });
    }
}
