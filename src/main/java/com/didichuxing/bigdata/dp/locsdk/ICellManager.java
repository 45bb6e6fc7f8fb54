/*
 * Defines the contract for a cell scanner: initialise with a Context, start and stop scanning,
 * read the Cgi list and count, then reset, refresh, enable or destroy it.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import java.util.List;

public interface ICellManager {
	
	void init(Context context);
	
	String getDeviceId();
	
	List<Cgi> getCgiList();
	
	int getCellCount();
	
	void reset();
	
	void startScan();
	
	void stopScan();
	
	void destroy();
	
	void refresh();

	boolean setEnabled(boolean enabled);

}
