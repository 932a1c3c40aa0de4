/*
 * Receives two lists of asset records from one JSON reply, parsed by Gson and kept apart under the
 * keys assignedDetails and HistoryDetails.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssetDetailsResponseVo {

	@SerializedName("assignedDetails")
	private ArrayList<AssetResponseVo> assignedDetails;

	/**
	 * The key begins with a capital H, and Gson matches keys by case. A reply that spells it
	 * differently leaves this list null.
	 */
	@SerializedName("HistoryDetails")
	private ArrayList<AssetResponseVo> historyDetails;

	public ArrayList<AssetResponseVo> getAssignedDetails() {
		return assignedDetails;
	}

	public void setAssignedDetails(ArrayList<AssetResponseVo> assignedDetails) {
		this.assignedDetails = assignedDetails;
	}

	public ArrayList<AssetResponseVo> getHistoryDetails() {
		return historyDetails;
	}

	public void setHistoryDetails(ArrayList<AssetResponseVo> historyDetails) {
		this.historyDetails = historyDetails;
	}
}
