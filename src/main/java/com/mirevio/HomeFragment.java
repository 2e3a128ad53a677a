package com.mirevio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garteza.util.JumpUtil;
import com.garteza.util.ViewOperator;

import org.garranix.garranix.GarranixActivity;
import org.garranix.garranix.R;

public class HomeFragment extends Fragment
{
	/**
	 * Starts GarranixActivity with no extras. getActivity() is read at click time, so the fragment
	 * must still be attached.
	 */
	private final View.OnClickListener clickOpen=view -> JumpUtil.toActivity(getActivity(),GarranixActivity.class,null);

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		return ViewOperator.Create(R.layout.f_home)
			.setOnClickListener(R.id.open,clickOpen).getItemView();
	}
}
