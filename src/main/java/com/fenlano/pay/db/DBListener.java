/*
 * Data access contract the app calls for its local database: seeding and reading recent records,
 * user rows looked up by token and document title, banner URL lists by table name, and the
 * web-data refresh state. DBModel implements it and DBFactory returns it.
 */
package com.fenlano.pay.db;

import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.domain.UserBean;

import java.util.List;

public interface DBListener {

	public void insertDefaulTableData(List<RecentlyRecord> list);
	
	public List<RecentlyRecord> selectRecentlyDatas() ;

	public void updateRecentData(RecentlyRecord record);

	public UserBean findCurrentUserInfo(String doctitle, String token);

	public void insertCurrentUserInfo(UserBean userBean);

	public boolean updateThisDocOperator(String token, String doctitle, String column, String value);

	public boolean findUserTokenIsExit(String token);

	public void deleteAllRecentlys();
	
	public void updateUserWebDataTable(boolean viaProvider, String refreshState);
	
	public void insertThisTitleData(String curTitle,String token);
	
	public void insertBannerUrl(String tableName,List<BannerInfo>listImageUrl);
	
	public List<BannerInfo> getBannerUrl(String tableName);
	
	public void updateBannerUrl(String tableName,List<BannerInfo>listImageUrl);
}
