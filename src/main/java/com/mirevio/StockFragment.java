/*
 * Lists downloadable items in a two-column grid, fetched in one request from a URL stored in
 * preferences under Setting/RomUrl, with a built-in default.
 */
package com.mirevio;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteza.rv_adapter.EventAdapter;
import com.garteza.rv_adapter.SmartMap;
import com.garteza.util.DisplayUtil;
import com.garteza.util.L;
import com.garteza.util.O;
import com.garteza.util.SpHelper;
import com.garteza.util.http.Get;
import com.garteza.weight.OneListFragment;

import java.util.ArrayList;
import java.util.List;

import org.garranix.garranix.R;

public class StockFragment extends OneListFragment
{
	private String url=SpHelper.getSp("Setting","RomUrl","https://download.example/psp/rom.json");

	@Override
	protected EventAdapter setNormalAdapter(){
		return EventAdapter.Create(R.layout.item_stock);
	}

	@Override
	protected RecyclerView setRecyclerView(){
		// The grid gets 5 dp of padding on three sides and 0 on the last, in the helper's argument
		// order.
		return helper.setPadding(R.id.rv,DisplayUtil.dp2px(5),DisplayUtil.dp2px(5),DisplayUtil.dp2px(5),0).getView(R.id.rv);
	}

	@Override
	protected SwipeRefreshLayout setSwipeRefreshLayout(){
		return helper.getView(R.id.srl);
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager(){
		return new GridLayoutManager(getActivity(),2);
	}

	@Override
	protected void load(int page){
		// The page number is ignored; each load fetches the whole document at url.
		Get.Sync(url,map -> {
			L.e(map);
			// When O.iE(map) holds, refreshing is stopped and no list is delivered.
			if (O.iE(map)) {stopAutoRefresh();return;}
			L.w(map);
			// entries are keyed "1".."n"
			List<SmartMap> list=new ArrayList<>();
			// The count of keys sets the range: a map with 3 keys yields the entries under "1",
			// "2" and "3", in that order.
			for (int i=1;i<=map.keySet().size();i++)list.add(map.map(String.valueOf(i)));
			finish(list);
			// getView() is null once the view is gone, as when the user leaves before the answer.
			if (getView()!=null) getView().requestLayout();
		});
	}

	@Override
	protected int getLayoutId(){
		return R.layout.f_stock;
	}

	@Override
	protected boolean isOneRequest(){
		return true;
	}
}
