/* Replacement for RxPermissions (com.tbruyelle.rxpermissions), which no registry serves: written from the app's calls. */
package com.tbruyelle.rxpermissions;

/**
 * One permission asked for: its name and whether the app holds it.
 */
public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
