/*
 * Shows SearchBean titles as single-text rows whose text size is set from the screen height given
 * to the constructor; setSearchTasks swaps in a new result list.
 */
package com.fenlano.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlano.pay.domain.SearchBean;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.utils.FenlanoUtils;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    Context context;
    ListView sListview;
    List<SearchBean> beans;
    int srceenheight;

    public SearchAdapter(Context context, int srceenheight,
            List<SearchBean> beans, ListView sListview) {
        super();
        this.context = context;
        this.beans = beans;
        this.sListview = sListview;
        this.srceenheight = srceenheight;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public SearchBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The TextView itself is the view's tag in place of a holder object, since it is the only
        // child the row binds.
        TextView searchView = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.searchitem, null);

            searchView = (TextView) convertView
                    .findViewById(R.id.searchTextViewId);
            // Sizing happens only when a row is inflated; recycled rows keep the size already
            // applied.
            FenlanoUtils.setSearchTextSize(srceenheight, searchView);
            convertView.setTag(searchView);
        } else {
            searchView = (TextView) convertView.getTag();
        }

        SearchBean bean = getItem(position);
        searchView.setText(bean.title);
        return convertView;
    }

    /**
     * Replaces the results without notifying observers, so the list redraws only after the caller
     * calls notifyDataSetChanged; null gives an empty list.
     */
    public void setSearchTasks(List<SearchBean> tempTasks) {
        beans = tempTasks;
    }
}
