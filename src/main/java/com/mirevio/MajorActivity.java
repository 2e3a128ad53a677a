/*
 * Hosts the main tabbed screen: a ViewPager fed by MainAdapter with one page per class in clz,
 * plus tab views whose ids in tabIds sit at matching indexes. A tab click maps its id to an index
 * and moves the pager and the selected state; two back presses within TIME ms exit the process. On
 * resume with Application.adFlag set, it initialises the ad SDK, loads a full-screen video ad,
 * shows it once cached and clears the flag.
 */
package com.mirevio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.garteza.app.Application;
import com.garteza.util.L;
import com.garteza.util.SpHelper;
import com.garteza.util.Toast;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.mirevio.toutiao.TouTiaoAd;
import com.mirevio.view.UserNoteDialog;

import java.util.ArrayList;
import java.util.List;

import org.garranix.garranix.R;

public class MajorActivity extends FragmentActivity implements View.OnClickListener
{
	/**
	 * The static block fills clz and tabIds in the same order, so a tab id's index in tabIds is
	 * also its page index.
	 */
	private static final List<Class<? extends Fragment>> clz=new ArrayList<>();
	private static final List<Integer> tabIds=new ArrayList<>();
	private static final long TIME=1000;
	private ViewPager viewPager;
	/**
	 * Sized when the instance is built, after the static block has filled tabIds, so it holds one
	 * slot per tab.
	 */
	private View[] tabs=new View[tabIds.size()];
	private int preIndex=-1;
	private long time;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Application.isOpen=true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_main);
		initView();
	}

	static {
		clz.add(HomeFragment.class);//home
		tabIds.add(R.id.rl_home);
		// Read once at class load, so hideDownload must be set before MajorActivity is first
		// touched; when set, both the stock page and its tab id are left out.
		if (!Application.hideDownload){
			clz.add(StockFragment.class);//bios
			tabIds.add(R.id.rl_bios);
		}
		clz.add(AboutFragment.class);//about
		tabIds.add(R.id.rl_about);
	}

	private void initView(){
		// The bios tab id is absent from tabIds in this case, so its view is hidden here rather
		// than shown without a click listener.
		if (Application.hideDownload){
			findViewById(R.id.rl_bios).setVisibility(View.GONE);
		}
		viewPager=findViewById(R.id.vp);
		for (int i=0;i<tabs.length;i++){
			tabs[i]=findViewById(tabIds.get(i));
			tabs[i].setOnClickListener(this);
		}
		preIndex=0;
		tabs[0].setSelected(true);
		viewPager.setAdapter(new MainAdapter(getSupportFragmentManager(),this,clz));
		if (!SpHelper.getSp("UserNote","Agree",false)) UserNoteDialog.Create().show(getFragmentManager(),"UserNoteDialog");
	}

	private void selected(int index){
		// An id missing from tabIds gives indexOf -1, which fails the range check below and
		// throws.
		if (index==preIndex) return;
		if (index<0||index>=tabs.length){
			throw new IllegalStateException("invalid index! index="+index);
		}
		if (index<clz.size()){
			viewPager.setCurrentItem(index,true);
		}
		tabs[index].setSelected(true);
		tabs[preIndex].setSelected(false);
		preIndex=index;
	}

	@Override
	public void onClick(View v){
		selected(tabIds.indexOf(v.getId()));
	}

	@Override
	public void onBackPressed(){
		// this.time starts at 0, so the first press always toasts; e.g. a press at 5000 ms stores
		// 5000, and a second at 5600 ms (600 < 1000) exits.
		long time=System.currentTimeMillis();
		if (time-this.time<TIME){
			super.onBackPressed();
			finish();
			System.exit(0);
		}else {
			this.time=time;
			Toast.show("再按一次返回键退出");
		}
	}

	/**
	 * 检查并申请权限
	 */
	private void checkAndRequestPermission(){
		List<String> lackedPermission=new ArrayList<>();
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
			lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (lackedPermission.size()==0){
			return;
		}else {
			// 请求所缺少的权限
			String[] requestPermissions=new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			requestPermissions(requestPermissions,1025);
		}
	}

	private void loadPopup(){
		// Only onFullScreenVideoCached with the ad object leads to showing it; the other callbacks
		// just log.
		TTAdNative mTTAdNative=TTAdSdk.getAdManager().createAdNative(this);
		AdSlot adSlot=new AdSlot.Builder()
				.setDownloadType(1)
				.setCodeId("948062784")
				.setExpressViewAcceptedSize(300,300)
				.setSupportDeepLink(true)
				.setOrientation(1)
				.setAdLoadType(TTAdLoadType.PRELOAD)
				.build();
		mTTAdNative.loadFullScreenVideoAd(adSlot,new TTAdNative.FullScreenVideoAdListener(){
			@Override
			public void onError(int code, String message){
				L.i("onError(int "+code+", String "+message+")");
			}
			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd){
				L.w("onFullScreenVideoAdLoad(TTFullScreenVideoAd ad)");
			}
			@Override
			public void onFullScreenVideoCached(){
				L.w("onFullScreenVideoAdLoad()");
			}
			@Override
			public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd){
				L.w("onFullScreenVideoCached()");
				showPopup(ttFullScreenVideoAd);
			}
		});
	}

	private void showPopup(TTFullScreenVideoAd mttFullVideoAd){
		mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener(){
			@Override
			public void onAdShow(){
				L.d("onAdShow");
			}
			@Override
			public void onAdVideoBarClick(){
				L.d("onAdVideoBarClick");
			}
			@Override
			public void onAdClose(){
				L.d("onAdClose");
			}
			@Override
			public void onVideoComplete(){
				L.d("onVideoComplete");
			}
			@Override
			public void onSkippedVideo(){
				L.d("onSkippedVideo");
			}
		});
		//该方法直接展示广告
		mttFullVideoAd.showFullScreenVideoAd(this,TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// SplashActivity raises adFlag and it is cleared below, so the SDK init and ad load run
		// once per time the flag is raised.
		if (!Application.adFlag) return;
		TouTiaoAd.Init(getApplication());
		loadPopup();
		Application.adFlag=false;
	}
}
