package com.dornero.utils;

import android.content.Context;
import android.view.View;

public class InitView {
	/**
	 * 根据布局id加载视图
	 * @param id 布局id
	 * @param context 上下文
	 * @return 加载出的视图
	 */
	public static View getView(int id,Context context) {
		
		return  View.inflate(context,id , null);
	}
}
