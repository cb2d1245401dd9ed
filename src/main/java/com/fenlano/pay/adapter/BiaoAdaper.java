/*
 * Turns a list of BiaoXinXi records into rows showing type, tabNum and address, and keeps a
 * position-to-flag map that decides which rows are highlighted. setBiaoxins supplies the data and
 * rebuilds the map with row 0 marked, setMaps moves the highlight to a tapped position, and
 * getView reads the map to choose each row's background. The first time row 0 is drawn
 * highlighted, the two detail images get click listeners bound to that record.
 */
package com.fenlano.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.pay.domain.BiaoXinXi;
import com.fenlano.pay.interf.DetailImgOnclickListener;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.utils.FenlanoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiaoAdaper extends BaseAdapter {
    Context context;
    List<BiaoXinXi> biaos;
    int height;
    ImageView detailImg1;
    ImageView detailImg2;
    TextView countyueView;
    TextView countyongliangView;

    /**
     * Row position to highlight flag; getView unboxes the entry for every position it draws, so
     * each row needs a key before the list is shown.
     */
    Map<Integer, Boolean> maps;
    boolean isLoad = false;
    /**
     * Last position passed to setMaps, starting at -1; setBiaoxins uses it to keep that row marked
     * when the data is replaced.
     */
    int tempPos = -1;

    public BiaoAdaper(Context context, int height, TextView countyueView,
                      TextView countyongliangView, ImageView detailImg1,
                      ImageView detailImg2) {
        super();
        this.context = context;
        this.height = height;
        this.detailImg1 = detailImg1;
        this.detailImg2 = detailImg2;
        this.countyueView = countyueView;
        this.countyongliangView = countyongliangView;
        maps = new HashMap<Integer, Boolean>();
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
    public View getView(final int pos, View convertView, ViewGroup parent) {
        Holder holder;

        // With no row to recycle, inflate one, size its three texts to the screen height and cache
        // them in a Holder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.biao_item, null);
            holder = new Holder();
            holder.biaoNameText = ((TextView) convertView
                    .findViewById(R.id.shuibiaoTextId));
            holder.biaoNumText = ((TextView) convertView
                    .findViewById(R.id.shuitotalId));
            holder.biaoAddressText = ((TextView) convertView
                    .findViewById(R.id.shuiAddressId));
            holder.lineView = convertView.findViewById(R.id.lastViewId);
            FenlanoUtils.declareListViewTextSize(height,
                    holder.biaoNameText, holder.biaoNumText,
                    holder.biaoAddressText);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Only the last row shows the lastViewId line; other rows set it to GONE because a
        // recycled view may have been the last row.
        if (pos == getCount() - 1) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }

        final BiaoXinXi biao = biaos.get(pos);
        holder.biaoNameText.setText(biao.type);
        holder.biaoNumText.setText(biao.tabNum);
        holder.biaoAddressText.setText(biao.address);

        if (maps != null) {
            // Both branches set a background because a recycled view still carries the previous
            // row's drawable.
            if (maps.get(pos)) {
                convertView.setBackgroundDrawable(convertView.getContext()
                        .getResources()
                        .getDrawable(R.drawable.pressed_color_black));
                // isLoad is never cleared here, so the detail listeners are attached once and
                // always describe the first record, with tabNum plus balance or danyueliang.
                if (!isLoad) {
                    if (pos == 0) {
                        isLoad = true;
                        detailImg1.setOnClickListener(new DetailImgOnclickListener(
                                context, biao.tabNum, biao.balance));
                        detailImg2.setOnClickListener(new DetailImgOnclickListener(
                                context, biao.tabNum, biao.danyueliang));
                    }
                }
            } else {
                convertView.setBackgroundDrawable(convertView.getContext()
                        .getResources()
                        .getDrawable(R.drawable.tab_bg_selector));
            }
        }
        return convertView;
    }

    /**
     * Replaces the data and sets flags for positions 0 to size-1, then stores the first record's
     * tabNum through FenlanoUtils.saveCurrentTabNum. A null or empty list leaves the map and the
     * stored number untouched.
     */
    public void setBiaoxins(List<BiaoXinXi> biaoXinXis) {
        biaos = null;
        biaos = biaoXinXis;
        if (biaos != null) {
            /** 默认第一个被选中 **/
            if (biaos.size() > 0) {
                for (int i = 0; i < biaos.size(); i++) {
                    // A position above 0 that setMaps chose stays highlighted: with three rows and
                    // tempPos 2 the loop gives 0 false, 1 false, 2 true.
                    if (tempPos == i && tempPos > 0) {
                        maps.put(i, true);
                    } else {
                        maps.put(i, false);
                    }
                }
                // Row 0 is then forced on, so in that example rows 0 and 2 both end up true.
                maps.put(0, true);
                FenlanoUtils.saveCurrentTabNum(biaoXinXis.get(0).tabNum,
                        context);
            }
        }

    }

    class Holder {
        public TextView biaoNameText;
        public TextView biaoNumText;
        public TextView biaoAddressText;
        public View lineView;
    }

    /**
     * Gives position the flag it has in _maps and sets every other key from 0 to maps.size()-1 to
     * false; the position is kept in tempPos for the next setBiaoxins.
     */
    public void setMaps(int position, Map<Integer, Boolean> _maps) {
        this.tempPos = position;
        for (int i = 0; i < maps.size(); i++) {
            if (i == position) {
                maps.put(i, _maps.get(i));
            } else {
                maps.put(i, false);
            }
        }
    }
}
