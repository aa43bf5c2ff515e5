/*
 * Kinds of scene QR code, each carrying a code string equal to its constant name.
 */
package syvevo.constants;

/**
 * @Description 二维码类型
 */
public enum QrcodeType {

    // 临时二维码，有效时间
    QR_SCENE("QR_SCENE"),
    // 永久二维码
    QR_LIMIT_SCENE("QR_LIMIT_SCENE"),
    // 永久字符串二维码
    QR_LIMIT_STR_SCENE("QR_LIMIT_STR_SCENE");

    QrcodeType(String code) {
        this.code = code;
    }

    private String code;

    public String getCode() {
        return code;
    }

}
