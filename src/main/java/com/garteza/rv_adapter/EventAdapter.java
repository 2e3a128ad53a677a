/*
 * Binds SmartMap rows to item views that draw themselves through RecycleViewItem.render. It can
 * hold two optional ViewOperator helpers, one for an empty state and one for a normal header. Each
 * setNewData call adds or removes their views as adapter headers and sets their visibility
 * according to the new data, so the helpers must be set before data arrives.
 */
package com.garteza.rv_adapter;

import com.garteza.util.O;
import com.garteza.util.ViewOperator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EventAdapter extends BaseQuickAdapter<SmartMap, BaseViewHolder> {
    private ViewOperator emptyHelper, normalHeadHelper;

    public EventAdapter(int layoutResId, List<SmartMap> data) {
        super(layoutResId, data);
    }

    public EventAdapter(List<SmartMap> data) {
        super(data);
    }

    public EventAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static EventAdapter Create(int layoutResId) {
        return new EventAdapter(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartMap t) {
        // The row layout's root view must implement RecycleViewItem, or the cast throws
        // ClassCastException.
        RecycleViewItem inter = (RecycleViewItem) helper.itemView;
        inter.render(helper, t);
    }

    public ViewOperator getEmptyHelper() {
        return emptyHelper;
    }

    public ViewOperator getNormalHeadHelper() {
        return normalHeadHelper;
    }

    public EventAdapter setEmptyHelper(ViewOperator emptyHelper) {
        this.emptyHelper = emptyHelper;
        return this;
    }

    public EventAdapter setNormalHeadHelper(ViewOperator normalHeadHelper) {
        this.normalHeadHelper = normalHeadHelper;
        return this;
    }


    @Override
    public void setNewData(List<SmartMap> data) {
        // The helpers are adjusted after the base adapter has taken the data. Which branch runs
        // depends on O.iE(data). The parent of each helper view is checked before addHeaderView or
        // removeHeaderView is called, so repeated calls with the same kind of data do not add a
        // header twice. Each branch sets opposite setGone values on the two helpers.
        super.setNewData(data);
        if (O.iE(data)) {
            if (emptyHelper != null) {
                if (O.iE(emptyHelper.getItemView().getParent())) {
                    addHeaderView(emptyHelper.getItemView());
                }
                emptyHelper.setGone(true);
            }
            if (normalHeadHelper != null) {
                if (O.iNE(normalHeadHelper.getItemView().getParent())) {
                    removeHeaderView(normalHeadHelper.getItemView());
                }
                normalHeadHelper.setGone(false);
            }
        } else {
            if (emptyHelper != null) {
                if (O.iNE(emptyHelper.getItemView().getParent()))
                    removeHeaderView(emptyHelper.getItemView());
                emptyHelper.setGone(false);
            }
            if (normalHeadHelper != null) {
                if (O.iE(normalHeadHelper.getItemView().getParent())) {
                    addHeaderView(normalHeadHelper.getItemView());
                }
                normalHeadHelper.setGone(true);
            }
        }
    }
}
