/*
 * Callback for opening an asset list dialog for a given list position and for dismissing it.
 */
package com.cc.peoplactive.adapter;

public interface OwnedAssetsActions {

	public void openAssetListDialog(int position);

	public void dismissDialog();
}
