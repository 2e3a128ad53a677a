/*
 * A Fragment base for a paged list: subclasses supply the layout, an optional SwipeRefreshLayout,
 * the RecyclerView and the adapter, and implement load(page), reporting the result back through
 * finish(list). A status field (SHOW, REFRESH or MORE) gates pull-to-refresh and load-more so a
 * new load starts only from SHOW, and finish or stopAutoRefresh returns it to SHOW. The page field
 * holds the last loaded page, and finish replaces or appends adapter data depending on status.
 * Setup follows the lifecycle: onAttach runs the pre-view hook, onCreateView inflates,
 * onViewCreated wires the list and starts the first refresh.
 */
package com.garteza.weight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteza.rv_adapter.EventAdapter;
import com.garteza.rv_adapter.SmartMap;
import com.garteza.util.DisplayUtil;
import com.garteza.util.L;
import com.garteza.util.O;
import com.garteza.util.TimeUtil;
import com.garteza.util.ViewOperator;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础列表类
 */
public abstract class OneListFragment<Adapter extends EventAdapter> extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnTouchListener {


    /**
     * Called from onCreateView after contentView and helper are set, before initViewsOptions.
     */
    protected void initViews() {

    }


    /**
     * Null until onCreateView inflates getLayoutId().
     */
    public View contentView;


    public View getContentView() {
        return contentView;
    }


    protected void initViewsOptions() {

    }

    /**
     * Runs from onAttach, before any view exists, so contentView, helper, rvList and adapter are
     * all still null here.
     */
    protected void initDatasBeforeViews() {
    }

    /**
     * Runs in onViewCreated after initDatasAfterViews, so the list, adapter and refresh layout are
     * ready.
     */
    protected void initListeners() {
    }

    /**
     * 第一页
     */
    private int page = 1;
    /**
     * 当前的状态
     */
    private int status = STATUS_SHOW;

    private final static int STATUS_SHOW = 0;
    private final static int STATUS_REFRESH = 1;
    private final static int STATUS_MORE = 2;
    /**
     * The scroll-to-top view appears only after scrolling further than one screen height, read
     * once when the class loads.
     */
    private final static int TipTopLimitHight = DisplayUtil.SCREEN_HEIGHT_PX;
    /**
     * Indexed by the status values 0 to 2 for logging, so its order must match the constants.
     */
    private static final String[] StatusString = new String[]{"STATUS_SHOW", "STATUS_REFRESH", "STATUS_MORE"};
    private Adapter adapter;

    private RecyclerView rvList;

    /**
     * Null until onCreateView.
     */
    protected ViewOperator helper;

    public RecyclerView getRvList() {
        return rvList;
    }

    protected Adapter getNormalAdapter() {
        return adapter;
    }

    private SwipeRefreshLayout srlRefresh;

    public SwipeRefreshLayout getSrlRefresh() {
        return srlRefresh;
    }

    /**
     * 当前数据是编辑模式
     */

    private List<SmartMap> editItems = new ArrayList<>();


    public boolean isEditMode() {
        return O.iNE(editItems);
    }

    /**
     * 创建布局管理器
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Default is a vertical linear list; override for grids or other layouts.
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Stores the data from a load and returns the updated page. In load-more mode, when O.iE(list)
     * holds, load-more ends and page stays; otherwise page grows by one and the items are
     * appended. Example: page 1, load-more requests page 2, finish with ten items makes page 2. In
     * refresh mode data is replaced and page becomes 0 when O.iE(list) holds, else 1, so the next
     * load-more asks for page 1 or 2.
     */
    public final int finish(final List<SmartMap> list) {
        L.e(getClass().getSimpleName(), "数据读好了", "\n status=", StatusString[status], "\n", list);
        if (isOneRequest()) {
            // Single-request lists keep page at 0 and end load-more right away, so no further
            // pages are requested.
            page = 0;
            L.w("当前是否主线程=", Looper.getMainLooper() == Looper.myLooper());
            // Changing adapter data while RecyclerView computes a layout makes RecyclerView throw,
            // so the update is delayed 500 ms instead.
            if (!rvList.isComputingLayout()) {
                adapter.setNewData(list);
            } else {
                //RecyclerView 正在计算布局，延后再设置数据
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(list);
                    }
                }, 500);
            }
            // Runs at once even when setNewData is delayed.
            adapter.loadMoreEnd();
            stopAutoRefresh();
            return page;
        }

        // status is read here before stopAutoRefresh resets it below.
        if (status == STATUS_MORE) {
            if (O.iE(list)) {
                //没有新的数据了
                adapter.loadMoreEnd();
            } else {
                page++;
                adapter.addData(list);
                adapter.loadMoreComplete();
            }
            whenMoreFinish();
        } else if (status == STATUS_REFRESH) {
            if (O.iE(list)) {
                page = 0;
            } else {
                page = 1;
            }
            adapter.setNewData(list);
            whenRefreshFinish();
        }
        // Any status returns to SHOW here, so finish, or stopAutoRefresh for a failed one, must
        // follow every load.
        stopAutoRefresh();
        return page;
    }

    /**
     * Called after refresh data is set, while status is still REFRESH.
     */
    protected void whenRefreshFinish() {

    }

    protected void whenMoreFinish() {

    }

    /**
     * Override to return true for lists fetched in one request with no paging.
     */
    protected boolean isOneRequest() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Swipes during a running load are ignored.
        if (status != STATUS_SHOW) {
            return;
        }
        beforeStatusRefresh();
        // Set before load so that a finish called synchronously inside load sees REFRESH.
        status = STATUS_REFRESH;
        load(1);
    }

    @Override
    public void onLoadMoreRequested() {
        if (status != STATUS_SHOW) {
            return;
        }
        status = STATUS_MORE;
        // Asks for the page after the last confirmed one; page itself changes only when finish
        // gets data.
        load(page + 1);
    }

    protected void beforeStatusRefresh() {

    }

    protected abstract void load(int page);

    private long refreshMillion = 0;
    /**
     * Used only to delay setNewData while a layout is in progress.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Without a refresh layout the load starts at once; with one it is posted so
     * setRefreshing(true) runs once the layout can draw it. Unlike onRefresh, status is not
     * checked first.
     */
    public void autoRefresh() {
        L.w("\nstatus", status, "\nSTATUS_SHOW", STATUS_SHOW, "\nSTATUS_REFRESH", STATUS_REFRESH);
        if (noExitRefresh) {
            beforeStatusRefresh();
            refreshMillion = System.currentTimeMillis();
            status = STATUS_REFRESH;
            load(1);
        } else {
            srlRefresh.post(new Runnable() {
                @Override
                public void run() {
                    srlRefresh.setRefreshing(true);
                    beforeStatusRefresh();
                    status = STATUS_REFRESH;
                    load(1);
                }
            });
        }
        // Scrolls to the top immediately, before the posted load starts.
        rvList.smoothScrollToPosition(0);
    }

    /**
     * status returns to SHOW at once while the spinner hides 300 ms later, so a new refresh can
     * begin within that gap.
     */
    public void stopAutoRefresh() {
        TimeUtil.setTimeout(new Runnable() {
            @Override
            public void run() {
                if (!noExitRefresh) {
                    srlRefresh.setRefreshing(false);
                }
            }
        }, 300);


        status = STATUS_SHOW;
    }

    public void noMore() {
        adapter.loadMoreEnd();
    }

    /**
     * True when setSwipeRefreshLayout returned null; autoRefresh and stopAutoRefresh check it
     * before touching srlRefresh.
     */
    private boolean noExitRefresh;

    /**
     * Order matters: the refresh layout and list are set up before the adapter is attached, and
     * autoRefresh comes last because it uses rvList, srlRefresh and the adapter.
     */
    private void initDatasAfterViews() {
        L.i("initDatasAfterViews");
        srlRefresh = setSwipeRefreshLayout();
        //初始化刷新控件
        if (srlRefresh == null) {
            noExitRefresh = true;
        } else {
            srlRefresh.setOnRefreshListener(this);
        }

        int[] colors = setColorSchemeResources();
        if (srlRefresh != null && O.iNE(colors)) {
            srlRefresh.setColorSchemeResources(colors);
        }
        RecyclerView.ItemDecoration decoration = setItemDecoration();
        rvList = O.cNN(setRecyclerView());
        rvList.setLayoutManager(createLayoutManager());
        if (decoration != null) {
            rvList.addItemDecoration(decoration);
        }
        adapter = O.cNN(setNormalAdapter());
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(recyclerScrollListener);
        if (getScrollTop() != null) {
            getScrollTop().setOnClickListener(scrollTopListener);
        }
        adapter.setOnLoadMoreListener(this, rvList);
        adapter.setEmptyHelper(setEmptyHeadHelper());
        adapter.setNormalHeadHelper(setNormalHeadHelper());
        autoRefresh();
    }

    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // scrollY adds up every dy, so it tracks the total offset; with a 1920 px screen the
            // button shows once the list has moved more than 1920 px down, and scrolling back
            // hides it.
            resetScrollTop(scrollY += dy);
        }
    };
    private int scrollY = 0;

    /**
     * Called on every scroll event; at or below the limit the view is GONE.
     */
    private void resetScrollTop(int y) {
        if (getScrollTop() == null) {
            return;
        }
        getScrollTop().setVisibility(y > TipTopLimitHight ? View.VISIBLE : View.GONE);
    }

    private final View.OnClickListener scrollTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            rvList.smoothScrollToPosition(0);
        }
    };

    /**
     * Override to return the scroll-to-top view; null leaves the feature off.
     */
    protected View getScrollTop() {
        return null;
    }

    protected RecyclerView.ItemDecoration setItemDecoration() {
        return null;
    }

    /**
     * 设置没有数据时显示的view
     */
    protected ViewOperator setEmptyHeadHelper() {
        return null;
    }

    protected ViewOperator setNormalHeadHelper() {
        return null;
    }

    protected int[] setColorSchemeResources() {
        return new int[]{};
    }

    /**
     * 设置swipeRefreshLayout
     */
    protected abstract SwipeRefreshLayout setSwipeRefreshLayout();

    /**
     * 设置RecyclerView
     */
    protected abstract RecyclerView setRecyclerView();

    /**
     * 设置RecyclerView的Adapter
     */
    protected abstract Adapter setNormalAdapter();

    /**
     * Removes the item from the list that getData returns, then rebinds the rows after it.
     * Example: five items, delete position 1, the list has four, so rows 1 to 3 are rebound;
     * deleting the last row skips the rebind since position equals the new size.
     */
    public void deleteDatas(int position) {
        List<SmartMap> list = adapter.getData();
        list.remove(position);
        adapter.notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数据
        if (position != list.size()) {
            adapter.notifyItemRangeChanged(position, list.size() - position);
        }
    }

    public int getDataSize() {
        return adapter.getData().size();
    }

    public List<SmartMap> getData() {
        return adapter.getData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initDatasBeforeViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        // A clickable root keeps touches on empty areas from reaching views underneath the
        // fragment.
        contentView.setClickable(true);
        helper = new ViewOperator(contentView);
        initViews();
        initViewsOptions();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
        // Runs here because the view now exists.
        initDatasAfterViews();
        initListeners();
    }

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass hook, run after the Fragment's own onCreate.
        _onCreate();
    }

    @Override
    public void onDestroy() {
        // Subclass hook, run before the Fragment tears down.
        _onDestroy();
        super.onDestroy();
    }


    /**
     * 根布局消费所有触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    protected void _onCreate() {

    }

    protected void _onDestroy() {

    }

    /**
     * These getters read from getArguments(), so the fragment needs an arguments Bundle; without
     * one the call throws a NullPointerException.
     */
    protected boolean getBoolean(String key, boolean defaultValue) {
        return getArguments().getBoolean(key, defaultValue);
    }

    protected byte getByte(String key) {
        return getArguments().getByte(key);
    }

    /**
     * Returns a boxed Byte, unlike the single-argument version.
     */
    protected Byte getByte(String key, byte defaultValue) {
        return getArguments().getByte(key, defaultValue);
    }

    protected char getChar(String key) {
        return getArguments().getChar(key);
    }

    protected char getChar(String key, char defaultValue) {
        return getArguments().getChar(key, defaultValue);
    }

    protected short getShort(String key) {
        return getArguments().getShort(key);
    }

    protected short getShort(String key, short defaultValue) {
        return getArguments().getShort(key, defaultValue);
    }

    protected int getInt(String key) {
        return getArguments().getInt(key);
    }

    protected int getInt(String key, int defaultValue) {
        return getArguments().getInt(key, defaultValue);
    }

    protected long getLong(String key) {
        return getArguments().getLong(key);
    }

    protected long getLong(String key, long defaultValue) {
        return getArguments().getLong(key, defaultValue);
    }

    protected float getFloat(String key) {
        return getArguments().getFloat(key);
    }

    protected float getFloat(String key, float defaultValue) {
        return getArguments().getFloat(key, defaultValue);
    }

    protected double getDouble(String key) {
        return getArguments().getDouble(key);
    }

    protected double getDouble(String key, double defaultValue) {
        return getArguments().getDouble(key, defaultValue);
    }

    /**
     * Returns null when the key is missing.
     */
    protected String getString(String key) {
        return getArguments().getString(key);
    }

    protected String getString(String key, String defaultValue) {
        return getArguments().getString(key, defaultValue);
    }

    protected CharSequence getCharSequence(String key) {
        return getArguments().getCharSequence(key);
    }

    protected CharSequence getCharSequence(String key, CharSequence defaultValue) {
        return getArguments().getCharSequence(key, defaultValue);
    }


    protected java.io.Serializable getSerializable(String key) {
        return getArguments().getSerializable(key);
    }

    protected ArrayList<Integer> getIntegerArrayList(String key) {
        return getArguments().getIntegerArrayList(key);
    }

    protected ArrayList<String> getStringArrayList(String key) {
        return getArguments().getStringArrayList(key);
    }


    protected ArrayList<CharSequence> getCharSequenceArrayList(String key) {
        return getArguments().getCharSequenceArrayList(key);
    }

    protected boolean[] getBooleanArray(String key) {
        return getArguments().getBooleanArray(key);
    }

    protected byte[] getByteArray(String key) {
        return getArguments().getByteArray(key);
    }

    protected short[] getShortArray(String key) {
        return getArguments().getShortArray(key);
    }

    protected char[] getCharArray(String key) {
        return getArguments().getCharArray(key);

    }

    protected int[] getIntArray(String key) {
        return getArguments().getIntArray(key);
    }

    protected long[] getLongArray(String key) {
        return getArguments().getLongArray(key);
    }

    protected float[] getFloatArray(String key) {
        return getArguments().getFloatArray(key);
    }

    protected double[] getDoubleArray(String key) {
        return getArguments().getDoubleArray(key);
    }

    /**
     * Array getters return null when the key is missing or holds another type.
     */
    protected String[] getStringArray(String key) {
        return getArguments().getStringArray(key);
    }

    protected CharSequence[] getCharSequenceArray(String key) {
        return getArguments().getCharSequenceArray(key);
    }

}
