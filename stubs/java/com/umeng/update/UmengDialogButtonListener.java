/* Stand-in for Umeng update, which can't be had here: receives the update dialog's button (never shown here). */
package com.umeng.update;

public interface UmengDialogButtonListener {

    void onClick(int status);
}
