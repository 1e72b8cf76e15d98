package com.obsatix.qtwl.pay.alipay;

import java.util.Map;

/**
 * The map that Alipay's payV2 hands back, read by key: resultStatus ("9000" paid, "8000" being
 * confirmed, "6001" cancelled) and result (the signed text to verify).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so callers must handle a null status.
        if (rawResult == null) {
            return;
        }
        // Any other keys in the map are not kept.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
