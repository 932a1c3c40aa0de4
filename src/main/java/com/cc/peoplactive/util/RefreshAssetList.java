/*
 * Callback that asks its implementer to reload the asset list.
 */
package com.cc.peoplactive.util;

public interface RefreshAssetList  {

	public void refreshAssets();
}
