/*
 * Loads a named app's settings from conf/wxapp/<appName>.conf under the Play application path.
 */
package cn.zennorix;

import play.Play;

import syvevo.config.WeixinAppConfigFile;

public class BilinWeixinConfig extends WeixinAppConfigFile {
    public BilinWeixinConfig(String appName) {
        super(Play.applicationPath.getPath()+"/conf/wxapp/"+appName+".conf");
    }
}
