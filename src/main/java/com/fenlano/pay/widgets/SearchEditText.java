/*
 * Filters a list as the user types. Each text change rebuilds the adapter's items from the map
 * keys that contain the typed text, and empty or blank text restores the full bean list. After
 * each change the search icon and cancel view swap visibility, depending on whether the field
 * holds any characters. The adapter, list view, map and bean list are all owned by the caller and
 * used by reference.
 */
package com.fenlano.pay.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenlano.pay.adapter.SearchAdapter;
import com.fenlano.pay.domain.SearchBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Title: 根据输入从ListView中找出符合条件的项
 */
public class SearchEditText implements TextWatcher {

    private SearchAdapter allAdapter;
    private ListView searchListView;
    private List<SearchBean> allBeans;
    private ImageView searchImg;
    private View cancelImg;
    private Map<String, SearchBean> searchMaps;

    public SearchEditText(Map<String, SearchBean> _searchMaps,
            ListView _taskListView, SearchAdapter _adapter,
            List<SearchBean> _beans, View _cancelImg, ImageView _searchImg) {
        allBeans = _beans;
        this.cancelImg = _cancelImg;
        this.searchImg = _searchImg;
        allAdapter = _adapter;
        searchMaps = _searchMaps;
        searchListView = _taskListView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setAllTaskSearcher(s);
    }

    /**
     * Whitespace-only input counts as empty and restores allBeans, while the filter itself uses
     * the untrimmed text.
     */
    private void setAllTaskSearcher(CharSequence s) {
        List<SearchBean> tempTasks = new ArrayList<SearchBean>();
        if (!(s == null || "".equals(s.toString().trim()))) {
            searchTempTasks(s, tempTasks); // 通过指定条件找出符合的数据
            searchListView.setAdapter(allAdapter);
            allAdapter.notifyDataSetChanged(); // 更新数据
            allAdapter.setSearchTasks(tempTasks); // 将符合条件的进行更新
            allAdapter.notifyDataSetChanged(); // 更新数据
        } else { // 还原
            tempTasks.clear();
            searchListView.setAdapter(allAdapter);
            allAdapter.setSearchTasks(allBeans); // 重新更新数据
            allAdapter.notifyDataSetChanged();
            allAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matching is a case-sensitive substring test on each key, so "ab" matches "cabin" but not
     * "Abc". A bean stored under several matching keys is added once, and results follow the map's
     * iteration order.
     */
    private void searchTempTasks(CharSequence s, List<SearchBean> tempTasks) {
        Set<String> set = searchMaps.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String title = iterator.next();
            SearchBean task = searchMaps.get(title);
            if (title.contains(s.toString())) {
                if (!tempTasks.contains(task)) {
                    tempTasks.add(task);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // This checks the raw length, so a single space shows the cancel view even though the full
        // list is shown.
        if (s.length() == 0) {
            searchImg.setVisibility(View.VISIBLE);
            cancelImg.setVisibility(View.GONE);
        } else {
            searchImg.setVisibility(View.GONE);
            cancelImg.setVisibility(View.VISIBLE);

        }
    }
}
