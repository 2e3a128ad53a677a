/*
 * Shows the splash screen, then starts MajorActivity and finishes; before jumping it counts
 * launches in the "ad_miss" preferences.
 */
package com.mirevio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.garteza.app.Application;
import com.garteza.util.JumpUtil;
import com.garteza.util.SpHelper;
import com.garteza.util.TimeUtil;
import com.mirevio.view.UserNoteDialog;

import org.garranix.garranix.R;

public class SplashActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_splash);
		Runnable r=() -> {
			// Unless ads are hidden, the first three runs each set one of the flags one, two and
			// three; from the fourth run on all are set and adFlag is raised for MajorActivity.
			if (!Application.needHideAd){
				if (!SpHelper.getSp("ad_miss","one",false)){
					SpHelper.setSp("ad_miss","one",true);
				}else if (!SpHelper.getSp("ad_miss","two",false)){
					SpHelper.setSp("ad_miss","two",true);
				}else if (!SpHelper.getSp("ad_miss","three",false)){
					SpHelper.setSp("ad_miss","three",true);
				}else Application.adFlag=true;
			}
			JumpUtil.toActivity(SplashActivity.this,MajorActivity.class,null);
			finish();
		};
		// Without stored consent, r goes to the dialog instead of the 5000 timer.
		if (!SpHelper.getSp("UserNote","Agree",false))
			UserNoteDialog.Create(r).show(getFragmentManager(),"UserNoteDialog");
		else TimeUtil.setTimeout(r,5000);
	}
}
