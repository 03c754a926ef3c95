/*
 * Returns a Context taken from a newly constructed MojoyApp instance.
 */
package com.dornero.utils;

import android.content.Context;

import com.dornero.MojoyApp;

public class ApplicationUtils {

	public static Context getContext() {
		return new MojoyApp().getContext();
	}
}
