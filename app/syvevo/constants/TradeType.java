/*
 * Payment trade types. getCode returns the uppercase string used as the trade_type value.
 */
package syvevo.constants;

/**
 * @Description 微信支付交易类型
 */
public enum TradeType {
    // 公众号支付
    JSAPI("JSAPI"),
    // 扫码支付
    NATIVE("NATIVE"),
    // APP支付
    APP("APP");

    TradeType(String code) {
        this.code = code;
    }

    private String code;

    public String getCode() {
        return code;
    }
}
