package com.melvatec.yxy.yxl.alipay;

/**
 * 支付宝支付结果
 * <p>
 * Built by Gson from the map PayTask.payV2 returns, so the field names are the map's keys.
 */
public class PayResult {
    private String resultStatus;    //结果码，9000为支付成功
    private String result;    //同步返回需要验证的信息
    private String memo;    //结果说明

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
