/*
 * Lists BiaoXinXi records as rows with tabNum and address, both sized from the screen height read
 * in the constructor. Tapping a row copies its tabNum into the srbh label, switches fxImg2 to the
 * in drawable and passes the PayListView and Handler to CommonUtil.setLayUp. Data is supplied by
 * setBiaoxins.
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

import com.fenlano.pay.domain.BiaoXinXi;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.widgets.PayListView;

import java.util.List;

public class PayBiaoAdaper extends BaseAdapter {
    Context context;
    List<BiaoXinXi> biaos;
    TextView countyueView;
    int height;
    private Handler handler;
    private PayListView biaoList;
    private TextView srbh;
    private ImageView fxImg2;

    public PayBiaoAdaper(Activity context, PayListView biaoList,
            Handler handler, TextView srbh, ImageView fxImg2) {
        super();
        this.context = context;
        this.biaoList = biaoList;
        this.handler = handler;
        this.srbh = srbh;
        this.fxImg2 = fxImg2;
        this.height = FenlanoUtils.getScreenHeight(context);
    }

    @Override
    public int getCount() {
        return biaos != null ? biaos.size() : 0;
    }

    @Override
    public BiaoXinXi getItem(int position) {
        return biaos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Holder holder;

        // Inflates the same biao_pay_item layout as the amount list but also fills its diquTextId
        // view with the address; both views are cached in the Holder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.biao_pay_item, null);
            holder = new Holder();
            holder.biaoNumText = (TextView) convertView
                    .findViewById(R.id.biaoText0Id);
            holder.biaoAddressText = (TextView) convertView
                    .findViewById(R.id.diquTextId);
            FenlanoUtils.declareleftViewsize(height, holder.biaoNumText, 1);
            FenlanoUtils
                    .declareleftViewsize(height, holder.biaoAddressText, 1);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final BiaoXinXi biao = getItem(pos);
        holder.biaoNumText.setText(biao.tabNum);
        holder.biaoAddressText.setText(biao.address);
        // Rebound on each getView so the captured record matches the row now shown, not the one a
        // recycled view displayed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonUtil.setLayUp(context, biaoList, handler);
                srbh.setText(biao.tabNum);
                fxImg2.setImageResource(R.drawable.in);
            }
        });

        return convertView;
    }

    /**
     * Stores the list as given; getCount returns 0 while it is null, and the caller must notify
     * the adapter after changing it.
     */
    public void setBiaoxins(List<BiaoXinXi> biaoXinXis) {
        biaos = biaoXinXis;
    }

    class Holder {
        public TextView biaoNumText;
        public TextView biaoAddressText;
    }
}
