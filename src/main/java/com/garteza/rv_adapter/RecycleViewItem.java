package com.garteza.rv_adapter;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * An item view that renders its own row; EventAdapter casts each row's view to it.
 */
public interface RecycleViewItem {
    void render(BaseViewHolder holder, SmartMap data);
}
