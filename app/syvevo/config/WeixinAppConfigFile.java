/*
 * Reads an app's settings once, in the constructor, from a UTF-8 properties file and exposes them
 * through read-only getters. The keys app_id, app_token and app_secret must be present and
 * non-empty; verify_stat, mch_id, mch_key and aes_key default to the empty string when absent. Any
 * failure while loading surfaces from the constructor as WeixinException, so no half-loaded object
 * is returned.
 */
package syvevo.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

import play.libs.IO;

import syvevo.core.WeixinAppConfig;
import syvevo.exception.WeixinException;
import syvevo.utils.StringUtil;

/**
 * 从配置文件中加载配置信息
 */
public class WeixinAppConfigFile implements WeixinAppConfig {
    private String appId;
    private String appToken;
    private String appSecret;
    private String verifyStat;
    private String mchId;
    private String mchKey;
    private String aesKey;

    public WeixinAppConfigFile(String fileName) {
        load(fileName);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getToken() {
        return appToken;
    }

    @Override
    public String getSecret() {
        return appSecret;
    }

    public String getVerifyStat() {
        return verifyStat;
    }

    @Override
    public String getMchId() {
        return mchId;
    }

    @Override
    public String getMchKey() {
        return mchKey;
    }

    @Override
    public String getAesKey() {
        return aesKey;
    }

    private void load(String fileName) throws WeixinException {
        try {
            File propFile = new File(fileName);
            // A directory path is treated the same as a path that does not exist.
            if (!propFile.exists() || !propFile.isFile()) {
                throw new FileNotFoundException(propFile.getAbsolutePath());
            }
            // The file is read as UTF-8, so non-ASCII values load correctly.
            Properties configuration = IO.readUtf8Properties(new FileInputStream(propFile));
            appId = configuration.getProperty("app_id", "");
            appToken = configuration.getProperty("app_token", "");
            appSecret = configuration.getProperty("app_secret", "");
            verifyStat = configuration.getProperty("verify_stat", "");
            mchId = configuration.getProperty("mch_id", "");
            mchKey = configuration.getProperty("mch_key", "");
            aesKey = configuration.getProperty("aes_key", "");

            // The optional keys are not checked here, so getMchId and the other optional getters
            // may return an empty string.
            if (StringUtil.isNullOrEmpty(appId) || StringUtil.isNullOrEmpty(appToken) || StringUtil.isNullOrEmpty(appSecret)) {
                throw new WeixinException("missing app_id or app_token or app_secret");
            }
        } catch (Exception e) {
            // This also catches the WeixinException thrown just above and wraps it in a new one,
            // so the missing-key message appears as the cause.
            throw new WeixinException(e);
        }
    }
}
