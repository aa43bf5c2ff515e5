/*
 * Unchecked exception for failed Weixin calls, built from either a message or a cause.
 */
package syvevo.exception;

/**
 * 微信接口调用异常
 */
public class WeixinException extends RuntimeException {
    public WeixinException(String message) {
        super(message);
    }

    public WeixinException(Throwable cause) {
        super(cause);
    }
}
