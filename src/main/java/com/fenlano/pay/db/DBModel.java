/*
 * Implements DBListener by handing each call, with its arguments unchanged, to a DBOperator built
 * from the context; return values come straight back from that operator.
 */
package com.fenlano.pay.db;

import android.content.Context;

import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.domain.UserBean;

import java.util.List;

public class DBModel implements DBListener {
	/**
	 * Package-private flags that default to false and are set only by the two longer constructors.
	 */
	boolean isFindPos;
	boolean isCommit;
	boolean isClosed;

	private DBOperator operator;
	private DBModel model;

	/**
	 * Each model creates its own DBOperator, so models returned by separate DBFactory calls do not
	 * share one.
	 */
	public DBModel(Context context) {
		operator = new DBOperator(context);
	}

	public DBModel(Context context, boolean isFindPos) {
		// Chains to the one-argument constructor first so every DBModel gets an operator before
		// its flags are set.
		this(context);
		this.isFindPos = isFindPos;
	}

	/**
	 * Parameters come in isCommit, isClosed order, matching DBFactory's three-argument method.
	 */
	public DBModel(Context context, boolean isCommit, boolean isClosed) {
		this(context);
		this.isClosed = isClosed;
		this.isCommit = isCommit;
	}

	@Override
	public void insertDefaulTableData(List<RecentlyRecord> list){
		operator.insertDefaulTableData(list);
	}
	
	@Override
	public List<RecentlyRecord> selectRecentlyDatas() {
		return operator.selectRecentlyDatas();
	}

	@Override
	public void updateRecentData(RecentlyRecord record) {
		operator.updateRecentData(record);
	}

	@Override
	public UserBean findCurrentUserInfo(String doctitle, String token) {
		return operator.findCurrentUserInfo(doctitle, token);
	}

	@Override
	public void insertCurrentUserInfo(UserBean userBean) {
		operator.insertCurrentUserInfo(userBean);
	}

	@Override
	public boolean updateThisDocOperator(String token, String doctitle, String column, String value) {
		return operator.updateThisDocOperator(token, doctitle, column, value);
	}

	@Override
	public boolean findUserTokenIsExit(String token) {
		return operator.findUserTokenIsExit(token);
	}

	@Override
	public void deleteAllRecentlys() {
		operator.deleteAllRecentlys();
	}

	@Override
	public void insertThisTitleData(String curTitle,String token) {
		operator.insertThisTitleData(curTitle,token);
	}

	@Override
	public void insertBannerUrl(String tableName,List<BannerInfo>listImageUrl) {
		operator.insertBannerUrl(tableName,listImageUrl);
	}

	@Override
	public List<BannerInfo> getBannerUrl(String tableName) {
		return operator.getBannerUrl(tableName);
	}

	@Override
	public void updateBannerUrl(String tableName,List<BannerInfo>listImageUrl) {
		operator.updateBannerUrl(tableName,listImageUrl);
	}

	@Override
	public void updateUserWebDataTable(boolean viaProvider, String refreshState) {
		operator.updateUserWebDataTable(viaProvider, refreshState);
	}

}
