/*
 * Contract for any source that hands out the current access token.
 */
package syvevo.token;

public interface WeixinTokenHolder {
    public String getAccessToken();
}
