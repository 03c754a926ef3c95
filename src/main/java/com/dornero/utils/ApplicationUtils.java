package com.dornero.utils;

import android.content.Context;

import com.dornero.DorneRoApplication;

public class ApplicationUtils {

	public static Context getContext() {
		return new DorneRoApplication().getContext();
	}
}
