/*
 * Shows the about screen: it inflates f_about, writes the app version into app_version and wires
 * two rows that each open ArticleActivity with a title and an HTML body, passed as the "title" and
 * "data" extras that ArticleActivity reads back.
 */
package com.mirevio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garteza.util.A;
import com.garteza.util.JumpUtil;
import com.garteza.util.ViewOperator;
import com.mirevio.model.Article;

import org.garranix.garranix.R;

public class AboutFragment extends Fragment
{
	/**
	 * Each listener reads getActivity() at click time, so the fragment must still be attached when
	 * a row is tapped.
	 */
	private final View.OnClickListener onServiceContract=new View.OnClickListener()
	{
		@Override
		public void onClick(View v){
			Bundle b=new Bundle();
			b.putString("title","《服务协议》");
			b.putString("data",Article.GetServiceContract());
			JumpUtil.toActivity(getActivity(),ArticleActivity.class,b);
		}
	};
	private final View.OnClickListener onPrivacyAgreement=new View.OnClickListener()
	{
		@Override
		public void onClick(View v){
			Bundle b=new Bundle();
			b.putString("title","《隐私申明》");
			b.putString("data",Article.GetInstructions());
			JumpUtil.toActivity(getActivity(),ArticleActivity.class,b);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		return ViewOperator.Create(R.layout.f_about)
				.setText(R.id.app_version,"v"+A.getAppVersionName(A.getPackageName()))
				.setOnClickListener(R.id.service_contract,onServiceContract)
				.setOnClickListener(R.id.privacy_agreement,onPrivacyAgreement).getItemView();
	}
}
