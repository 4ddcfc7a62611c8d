package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

/** Stand-in for the ECUnion SDK's payment callbacks. */
public interface IECEPayResultListener {
    void onSuccess(PaymentResultInfo info);

    void onFailure(String errMsg);

    void onCancel();
}
