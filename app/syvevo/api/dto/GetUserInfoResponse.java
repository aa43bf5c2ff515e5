/*
 * Basic profile of one follower, bound by Gson from the user info reply, with the error fields
 * inherited from BaseResponse.
 */
package syvevo.api.dto;

import com.google.gson.annotations.SerializedName;

/**
 * 用户基本信息
 */
public class GetUserInfoResponse extends BaseResponse {
    /**
     * Fields without SerializedName are matched to JSON keys by their exact names, so these names
     * must stay lowercase as the keys are.
     */
    private Integer subscribe;
    private String openid;
    private String nickname;
    private Integer sex;
    private String language;
    private String city;
    private String province;
    private String country;
    private String headimgurl;
    /**
     * Boxed types such as Integer and Long stay null when the reply omits the key, instead of
     * defaulting to zero.
     */
    @SerializedName("subscribe_time")
    private Long subscribeTime;
    private String unionid;
    private String remark;

    public Integer getSubscribe() {
        return subscribe;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getSex() {
        return sex;
    }

    public String getLanguage() {
        return language;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public Long getSubscribeTime() {
        return subscribeTime;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getRemark() {
        return remark;
    }
}
