/*
 * Shows one article: the "title" extra goes into the header text and the "data" extra is rendered
 * as HTML in a WebView.
 */
package com.mirevio;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.garteza.util.L;
import com.garteza.util.O;
import com.mirevio.base.BaseActivity;

import org.garranix.garranix.R;

public class ArticleActivity extends BaseActivity
{
	private WebView webView;
	private TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_article);
		webView=findViewById(R.id.wv_data);
		title=findViewById(R.id.tv_title);
		findViewById(R.id.iv_back).setOnClickListener(onBack);
		title.setText(O.Default(getIntent().getStringExtra("title"),"--"));
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		L.w(getIntent().getStringExtra("data"));
		// With a null base URL, relative links in the HTML have nothing to resolve against, so the
		// markup should be self-contained.
		webView.loadDataWithBaseURL(null,O.Default(getIntent().getStringExtra("data"),"--"),"text/html","utf-8",null);
	}
}
