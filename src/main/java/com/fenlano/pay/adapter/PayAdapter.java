/*
 * Lists payment amounts as rows reading "<amount> 元". Tapping a row copies that text into the xzje
 * label, switches fxImg3 to the in drawable and passes the PayListView and Handler to
 * CommonUtil.setLayUp. Amounts come from setPays, and text size is scaled from the screen height
 * measured in the constructor.
 */
package com.fenlano.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.pay.ui.R;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.widgets.PayListView;

import java.util.List;

public class PayAdapter extends BaseAdapter {
    Context context;
    List<String> pays;
    TextView countyueView;
    int height;
    private Handler handler;
    private PayListView shoujiaList;
    private TextView xzje;
    private ImageView fxImg3;

    public PayAdapter(Activity context, PayListView shoujiaList,
            Handler handler, TextView xzje, ImageView fxImg3) {
        super();
        this.context = context;
        this.shoujiaList = shoujiaList;
        this.handler = handler;
        this.xzje = xzje;
        this.fxImg3 = fxImg3;
        // Measured once here, so every inflated row's text is sized from the same height.
        this.height = FenlanoUtils.getScreenHeight(context);
    }

    @Override
    public int getCount() {
        return pays != null ? pays.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return pays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.biao_pay_item, null);
            holder = new Holder();
            holder.payText = (TextView) convertView
                    .findViewById(R.id.biaoText0Id);
            FenlanoUtils.declareleftViewsize(height, holder.payText, 1);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final String pay = getItem(pos);
        holder.payText.setText(pay + " 元");
        // A new listener is set on every bind because it captures this row's amount; a recycled
        // view's old listener would report the amount of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonUtil.setLayUp(context, shoujiaList, handler);
                xzje.setText(pay + " 元");
                fxImg3.setImageResource(R.drawable.in);
            }
        });

        return convertView;
    }

    class Holder {
        public TextView payText;
    }

    /**
     * Replaces the amounts without notifying observers; the caller has to trigger the redraw.
     */
    public void setPays(List<String> pays) {
        this.pays = pays;
    }

}
