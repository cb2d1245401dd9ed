/*
 * Shows RecentlyRecord entries as an icon plus a title, with the title sized by
 * FenlanoUtils.declareleftViewsize from the height the caller passes in. Records are set through
 * setRecords, and getCount is 0 until a list is present.
 */
package com.fenlano.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.utils.FenlanoUtils;

import java.util.List;

public class RecentlyAdapter extends BaseAdapter {
    Context context;
    List<RecentlyRecord> records;
    int height;

    public RecentlyAdapter(Context context, int height) {
        super();
        this.height = height;
        this.context = context;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public RecentlyRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // The title is sized once per inflated view; recycled views keep that size, so rebinding
        // never resizes it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.recently_item, null);
            holder = new Holder();
            holder.img = ((ImageView) convertView
                    .findViewById(R.id.recentlyImgId));
            holder.view = (TextView) convertView
                    .findViewById(R.id.recentlyTextId);
            convertView.setTag(holder);
            FenlanoUtils.declareleftViewsize(height, holder.view, 1);
        } else {
            holder = (Holder) convertView.getTag();
        }

        RecentlyRecord record = getItem(position);
        // recentlyImgRes is used as a drawable resource id, so it must name an existing resource.
        holder.img.setImageResource(record.recentlyImgRes);
        holder.view.setText(record.recentlyTitle);

        return convertView;
    }

    class Holder {
        public ImageView img;
        public TextView view;
    }

    /**
     * Swaps the list without notifying observers; call notifyDataSetChanged afterwards.
     */
    public void setRecords(List<RecentlyRecord> records) {
        this.records = records;
    }

}
