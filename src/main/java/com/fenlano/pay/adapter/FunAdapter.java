/*
 * Shows function entries whose icons, labels and URLs come from the parallel static arrays of
 * FuncBean, all indexed by position.
 */
package com.fenlano.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.pay.domain.FuncBean;
import com.fenlano.pay.ui.R;

public class FunAdapter extends BaseAdapter {
    Context context;

    public FunAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        // Row count follows the icon array, so the label and URL arrays must be at least as long.
        return FuncBean.getPicRes().length;
    }

    @Override
    public String getItem(int position) {
        return FuncBean.getUrl()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, but the two children are looked up again on every call because no
        // holder is stored.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fun_item, null);
        }
        ImageView itemImg = (ImageView) convertView.findViewById(R.id.funPicImgId);
        TextView itemText = (TextView) convertView.findViewById(R.id.funCharTextId);
        itemImg.setImageResource(FuncBean.getPicRes()[position]);
        itemText.setText(FuncBean.getChars()[position]);
        return convertView;
    }

}
