/*
 * Declares two callbacks that take an AssetResponseVo; updateAdminAction also receives a boolean
 * flag.
 */
package com.cc.peoplactive.adapter;

import com.cc.peoplactive.response.AssetResponseVo;

public interface UpdateAssetStatus {
    void updateAdminAction(AssetResponseVo assetResponseVo, boolean isRaiseTo);

    void updateStatus(AssetResponseVo assetResponseVo);
}
