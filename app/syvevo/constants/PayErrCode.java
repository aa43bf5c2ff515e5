/*
 * Maps payment error code strings to constants with Chinese descriptions, and falls back to
 * OTHER_ERROR for anything it does not know.
 */
package syvevo.constants;

public enum PayErrCode {
    OTHER_ERROR("OTHER_ERROR", "其他错误"),
    NOAUTH("NOAUTH", "商户无此接口权限"),
    NOTENOUGH("NOTENOUGH", "余额不足"),
    ORDERPAID("ORDERPAID", "商户订单已支付"),
    ORDERCLOSED("ORDERCLOSED", "订单已关闭"),
    SYSTEMERROR("SYSTEMERROR", "系统错误"),
    APPID_NOT_EXIST("APPID_NOT_EXIST", "APPID不存在"),
    MCHID_NOT_EXIST("MCHID_NOT_EXIST", "MCHID不存在"),
    APPID_MCHID_NOT_MATCH("APPID_MCHID_NOT_MATCH", "appid和mch_id不匹配"),
    LACK_PARAMS("LACK_PARAMS", "缺少参数"),
    OUT_TRADE_NO_USED("OUT_TRADE_NO_USED", "商户订单号重复"),
    SIGNERROR("SIGNERROR", "签名错误"),
    XML_FORMAT_ERROR("XML_FORMAT_ERROR", "XML格式错误"),
    REQUIRE_POST_METHOD("REQUIRE_POST_METHOD", "请使用post方法\t未使用post传递参数"),
    POST_DATA_EMPTY("POST_DATA_EMPTY", "post数据为空"),
    NOT_UTF8("NOT_UTF8", "非UTF8");

    /**
     * Each code equals its constant's name, and get compares against these codes.
     */
    private String code;
    private String description;

    PayErrCode(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Linear, case-sensitive scan of values(): "SIGNERROR" returns SIGNERROR, while "signerror",
     * "ordernotexist" or null all return OTHER_ERROR, so the result is never null.
     */
    public static PayErrCode get(String code) {
        if (code == null) {
            return OTHER_ERROR;
        }
        for (PayErrCode payErrCode : values()) {
            if (code.equals(payErrCode.getCode())) {
                return payErrCode;
            }
        }
        return OTHER_ERROR;
    }


    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Produces, for example, PayErrCode{code=NOAUTH, description='...'}, with only the
        // description quoted.
        return "PayErrCode{" +
                "code=" + code +
                ", description='" + description + '\'' +
                '}';
    }
}
