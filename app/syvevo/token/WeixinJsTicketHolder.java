/*
 * Contract for any source that hands out the current JS ticket string.
 */
package syvevo.token;

public interface WeixinJsTicketHolder {
    public String getJsTicket();
}
