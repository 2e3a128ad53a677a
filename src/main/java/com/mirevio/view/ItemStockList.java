/*
 * A card used as a list row. render stores the row's SmartMap and fills the title and image, using
 * the GIF loader when the image address ends in "gif". Tapping the card opens the row's "shared"
 * address with an ACTION_VIEW intent.
 */
package com.mirevio.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.garteza.rv_adapter.RecycleViewItem;
import com.garteza.rv_adapter.SmartMap;
import com.garteza.weight.BaseCardView;
import com.chad.library.adapter.base.BaseViewHolder;

import org.garranix.garranix.R;

public class ItemStockList extends BaseCardView implements RecycleViewItem, View.OnClickListener {

    /**
     * Set by render and read by onClick. A tap before any render would find it null.
     */
    SmartMap data;

    public ItemStockList(Context context) {
        super(context);
    }

    public ItemStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private String[] filters;
    private ProgressDialog progressDialog;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The whole card is the click target, registered once inflation is complete.
        setOnClickListener(this);
    }

    @Override
    public void render(BaseViewHolder holder, SmartMap o) {
        data = o;
        // Rendering goes through the inherited helper, not the holder
        helper.setText(R.id.tv, o.str("name"));
        String img = o.str("img");
        // The test is case-sensitive, so an address ending in "GIF" goes to the static image
        // loader.
        if (img.endsWith("gif")){
            helper.gifCenterCrop(R.id.iv,img);
        }else {
            helper.imageCenterCrop(R.id.iv,img);
        }
    }


    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(data.str("shared"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK makes the target open in its own task rather than on this activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }


}
