/*
 * Turns the list of BusinessOffic records passed to the constructor into rows with name, phone,
 * address and distance, recycling views through a Holder tag. While binding row 0 it also writes
 * the first record's totalNum into the external total label.
 */
package com.fenlano.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlano.pay.domain.BusinessOffic;
import com.fenlano.pay.ui.R;

import java.util.List;

public class BussinOfficAdaper extends BaseAdapter {
    private List<BusinessOffic> businessList;
    private Context context;
    private TextView totalView;
    boolean isLoad;

    public BussinOfficAdaper(Context context, TextView totalView,
            List<BusinessOffic> businessList) {
        super();
        this.businessList = businessList;
        this.context = context;
        this.totalView = totalView;
    }

    @Override
    public int getCount() {
        return businessList != null ? businessList.size() : 0;
    }

    @Override
    public BusinessOffic getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Holder holder;

        // Inflate and cache the four text views only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.yingyeting_item, null);
            holder = new Holder();
            holder.NameText = ((TextView) convertView.findViewById(R.id.name));
            holder.phoneText = ((TextView) convertView.findViewById(R.id.tel));
            holder.AddressText = ((TextView) convertView
                    .findViewById(R.id.aderss));

            holder.juliText = ((TextView) convertView.findViewById(R.id.juli));

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        BusinessOffic office = getItem(pos);
        holder.NameText.setText(office.name);
        holder.phoneText.setText("电话: " + office.phonenumber);
        holder.AddressText.setText("地址: " + office.adress);
        // Prefixing an empty string makes the argument a String whatever type distance has.
        holder.juliText.setText("" + office.distance);

        // The total label changes only when position 0 is bound, so it shows the first record's
        // totalNum, e.g. 12 gives "共 12 条"; an empty list leaves the label as it was.
        if (pos == 0) {
            totalView.setText("共 " + office.totalNum + " 条");
        }

        return convertView;
    }

    class Holder {
        public TextView NameText;
        public TextView phoneText;
        public TextView AddressText;
        public TextView juliText;
    }

}
