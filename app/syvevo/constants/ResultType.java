/*
 * Maps Weixin's numeric return codes to named constants with a Chinese description. get finds a
 * constant by scanning values() in order.
 */
package syvevo.constants;

/**
 * 微信全局返回码
 */
public enum ResultType {
    SYSTEM_BUSY(-1, "系统繁忙"),
    SUCCESS(0, "请求成功"),
    INVALID_CREDENTIAL(40001, "获取access_token时AppSecret错误，或者access_token无效"),
    INVALID_OPENID(40003, "不合法的OpenID"),
    INVALID_APPID(40013, "不合法的AppID"),
    INVALID_BUTTON_SIZE(40016, "不合法的按钮个数"),
    INVALID_BUTTON_NAME_SIZE(40018, "不合法的按钮名字长度"),
    MENU_NO_EXIST(46003, "不存在的菜单数据"),
    DATA_FORMAT_ERROR(47001, "解析JSON/XML内容错误");

    private int code;
    private String description;

    ResultType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * null or unknown codes map to SYSTEM_BUSY.
     */
    public static ResultType get(Integer code) {
        if (code == null) {
            return SYSTEM_BUSY;
        }
        for (ResultType resultType : values()) {
            // code is unboxed for the comparison with the int from getCode. The null check above
            // keeps the unboxing from throwing NullPointerException.
            if (resultType.getCode() == code) {
                return resultType;
            }
        }
        // Codes that are not listed, such as 40002, also give SYSTEM_BUSY, the same result as a
        // null code.
        return SYSTEM_BUSY;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
