/*
 * Feeds a ViewPager from a list of fragment classes, creating each page's fragment on first
 * request and caching it by position; resetField swaps the list and drops the cached fragments.
 */
package com.mirevio;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainAdapter extends FragmentPagerAdapter
{
	private SparseArray<Fragment> fragments=new SparseArray<>();
	private List<Class<? extends Fragment>> clazzs;
	private FragmentManager fm;
	private Context context;

	public MainAdapter(FragmentManager fm,Context context,List<Class<? extends Fragment>> clz){
		super(fm);
		// fm is stored before init because resetField uses it to remove cached fragments.
		this.fm=fm;
		this.context=context;
		init(clz);
	}

	public MainAdapter init(List<Class<? extends Fragment>> clz){
		resetField(clz);
		return this;
	}

	public void resetField(List<Class<? extends Fragment>> clz){
		this.clazzs=clz;
		for (int i=0;i<fragments.size();i++){
			fm.beginTransaction()
					.remove(fragments.get(i))
					.commitAllowingStateLoss();
		}
		if (fragments!=null)
			fragments.clear();
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position){
		Fragment fragment=fragments.get(position);
		if (fragment==null){
			// Fragment.instantiate builds the page by reflection, so each listed class needs a
			// public no-argument constructor.
			fragment=Fragment.instantiate(context,clazzs.get(position).getName(),null);
			fragments.put(position,fragment);
		}
		return fragment;
	}

	@Override
	public int getCount(){
		// A null list yields zero pages.
		return clazzs!=null?clazzs.size():0;
	}
}
