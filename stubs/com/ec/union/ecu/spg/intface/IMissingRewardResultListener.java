package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

/** Stand-in for the ECUnion SDK's missing order callbacks. */
public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo info);

    void onFailure(String errMsg);
}
