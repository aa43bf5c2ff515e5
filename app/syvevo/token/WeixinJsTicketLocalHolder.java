/*
 * Keeps a JS ticket in memory and refreshes it from the Weixin getticket endpoint, using an access
 * token from the injected token holder. getJsTicket checks the cached age, and only under a lock
 * rechecks and calls initTicket. initTicket overwrites the ticket, start time and lifetime only
 * when a non-empty ticket comes back. A failed call leaves the old values, so the next call
 * retries.
 */
package syvevo.token;

import play.Logger;

import syvevo.api.dto.GetJsTicketResp;
import syvevo.utils.HttpUtil;
import syvevo.utils.StringUtil;

/**
 * 微信的token -> ticket获取与维护。
 * 本地存储实现。
 * 在token的基础之上实现ticket的自动获取
 * 
 *
 */
public class WeixinJsTicketLocalHolder implements WeixinJsTicketHolder {
    private WeixinTokenHolder tokenHolder;

    private volatile String ticket; //本地缓存
    private volatile long ticketStartTime; //本地缓存更新时间
    private volatile long ticketExpireIn; //本地缓存有效时间

    private Object ticketLock = new Object();

    public WeixinJsTicketLocalHolder(WeixinTokenHolder tokenHolder) {
        this.tokenHolder = tokenHolder;
    }

    @Override
    public String getJsTicket() {
        Long now = System.currentTimeMillis();
        // Both fields start at zero, so the first call always fetches.
        if (now - ticketStartTime > ticketExpireIn) {
            synchronized (ticketLock) {
                // The recheck uses the start time another waiting thread may have just set, which
                // skips a second request.
                if(now - ticketStartTime > ticketExpireIn) {
                    initTicket();
                }
            }
        }
        // Null before any successful fetch, or the old ticket after a failed refresh.
        return ticket;
    }

    private void initTicket() {
        String url = String.format("https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=%s&type=jsapi", tokenHolder.getAccessToken());
        GetJsTicketResp resp = HttpUtil.get(url, GetJsTicketResp.class);
        if (resp == null) {
            Logger.error("Invoke Weixin GetJsTicket interface failed");
            return;
        }
        if (!StringUtil.isNullOrEmpty(resp.getTicket())) {
            ticket = resp.getTicket();
            // Lifetime is half the reply in milliseconds: expires_in 7200 gives 7200*1000/2 =
            // 3,600,000; missing also gives 3,600,000.
            ticketStartTime = System.currentTimeMillis();
            //有效期取微信返回值的一半（毫秒）
            ticketExpireIn = resp.getExpiresIn()!=null ? resp.getExpiresIn().intValue()*1000/2 : 3600*1000;
        }else{
            Logger.error("Get jsTicket failed.errcode:%d,errmsg:%s",resp.getErrcode(),resp.getErrmsg());
        }
    }
}
