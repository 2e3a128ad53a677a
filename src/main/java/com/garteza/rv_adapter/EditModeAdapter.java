/*
 * Keeps a list of SmartMap rows in which each row's selection flag is stored under K_CHECK, and
 * can render rows in either a normal or an edit layout. convert picks which EditModeView method
 * draws a row from the editMode flag, so setEditMode refreshes every row. selectAll writes the
 * flag on all rows and then reports the new checked count through editChange to the listener set
 * with setSelectedChangeListener. The counting methods scan mData on each call, so their cost
 * grows with the list size.
 */
package com.garteza.rv_adapter;

import android.view.ViewGroup;

import com.garteza.closure.Handle;
import com.garteza.util.O;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EditModeAdapter extends EventAdapter implements AdapterEditable {
    private boolean editMode = false;
    /**
     * Row key for the selection flag; isSelect and getCheckItems read it back through SmartMap.is,
     * so only Boolean true or the String "true" counts as checked.
     */
    public static final String K_CHECK = "K_CHECK";
    private Handle<Integer> selectedChangeListener;

    public EditModeAdapter(int layoutResId) {
        super(layoutResId);
    }

    public EditModeAdapter(int layoutResId, List<SmartMap> data) {
        super(layoutResId, data);
    }

    public EditModeAdapter(List<SmartMap> data) {
        super(data);
    }

    public static EditModeAdapter Create(int layoutResId) {
        return new EditModeAdapter(layoutResId);
    }

    /**
     * 全选或者取消全选
     */
    public void selectAll(boolean selectAll) {
        for (SmartMap t : mData) {
            t.set(K_CHECK, selectAll);
        }
        // The whole list is refreshed before the listener is told, so a listener reading the
        // adapter sees rows that are already redrawn.
        notifyDataSetChanged();
        editChange();
    }

    /**
     * 选中或取消选中
     */
    public void select(int position, boolean selectAll) {
        // Unlike selectAll, this neither refreshes the row nor calls editChange, so the caller
        // must do both when the count shown elsewhere should change.
        O.ListGet(mData, position).set(K_CHECK, selectAll);
    }

    /**
     * 查看是否选中了
     */
    public boolean isSelect(int position) {
        return O.ListGet(mData, position).is(K_CHECK);
    }

    /**
     * 更新单个item数据
     */
    public void changeItem(int postion, String key, Object val) {
        O.ListGet(mData, postion).set(key, val);
        notifyItemChanged(postion);
    }

    /**
     * 从adapter中删除传入的item
     */
    public void deleteItems(List<SmartMap> _data) {
        // List.removeAll compares with equals, and a SmartMap compares by contents, so every row
        // whose entries equal any passed row is removed.
        mData.removeAll(_data);
        notifyDataSetChanged();
    }

    /**
     * 返回选中的Item数组
     */
    public List<SmartMap> getCheckItems() {
        List<SmartMap> check = new ArrayList<>();
        for (SmartMap t : mData) {
            if (t.is(K_CHECK)) {
                check.add(t);
            }
        }
        return check;
    }

    /**
     * 获取选中的数量
     */
    public int getCheckedCount() {
        return getCheckItems().size();
    }

    /**
     * 是否全选了
     */
    public boolean isAllChecked() {
        // With no rows this gives true, since 0 checked equals size 0.
        return getCheckedCount() == mData.size();
    }

    /**
     * 设置是否是编辑模式
     */
    public EditModeAdapter setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        notifyDataSetChanged();
        return this;
    }

    /**
     * 返回是否是编辑模式
     */
    public boolean getEditMode() {
        return editMode;
    }

    /**
     * 编辑状态改变了
     */
    @Override
    public void editChange() {
        // Without a listener the change is silently ignored; with one, it receives a fresh count
        // from a full scan.
        if (selectedChangeListener != null) {
            selectedChangeListener.call(getCheckedCount());
        }
    }

    public EditModeAdapter setSelectedChangeListener(Handle<Integer> selectedChangeListener) {
        this.selectedChangeListener = selectedChangeListener;
        return this;
    }


    @Override
    protected final void convert(BaseViewHolder helper, SmartMap t) {
        // Every item view must implement EditModeView, or this cast throws ClassCastException.
        EditModeView item = (EditModeView) helper.itemView;
        if (editMode) {
            item.convertEditMode(this, helper, t);
        } else {
            item.convertNormalMode(helper, t);
        }
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    public interface EditModeView {
        void convertEditMode(AdapterEditable adapter, BaseViewHolder helper, SmartMap t);

        void convertNormalMode(BaseViewHolder helper, SmartMap t);
    }


}
