/*
 * Pages a replaceable list of fragments and throws away the previous set whenever a new one is
 * supplied.
 */
package com.dornero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class ForceRefreshListFragmentAdapter extends FragmentPagerAdapter{

	
	ArrayList<Fragment> mfragments;
	FragmentManager fm;
	
	public void setData(ArrayList<Fragment> fragments) {
		
		// Old fragments are removed and the removal is executed at once, so the pager cannot
		// reattach cached instances.
		if(mfragments != null){
			final FragmentTransaction ft = fm.beginTransaction();
			for(Fragment f :mfragments){
				ft.remove(f);
			}
			ft.commit();
			fm.executePendingTransactions();
		}
		
		mfragments =fragments;
		notifyDataSetChanged();
	}

	public ForceRefreshListFragmentAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}
	

	@Override
	public Fragment getItem(int position) {
		return mfragments.get(position);
	}

	@Override
	public int getCount() {
		return mfragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager rebuild all pages after
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

}
