package syvevo.api;

/**
 * @Description 微信接口访问配置
 */
public interface ApiConfig {
    /**
     * appId
     *
     * @return
     */
    String getAppId();

    /**
     * appSecret
     *
     * @return
     */
    String getSecret();
}
