/*
 * Sets up an engine for the "doctor" app: settings come from its conf file, tokens come from a
 * local holder built on those settings, and events go to DoctorMenuHandle.
 */
package cn.zennorix;

import syvevo.core.WeixinAppConfig;
import syvevo.core.WeixinPlayEngine;
import syvevo.token.WeixinTokenHolder;
import syvevo.token.WeixinTokenLocalHolder;

public class DoctorEngine extends WeixinPlayEngine {
    public DoctorEngine() {
        WeixinAppConfig wxConfig = new BilinWeixinConfig("doctor");
        WeixinTokenHolder tokenHolder = new WeixinTokenLocalHolder(wxConfig);
        setWxAppConfig(wxConfig);
        setTokenHolder(tokenHolder);
        setEventHandles(new DoctorMenuHandle());
    }
}
