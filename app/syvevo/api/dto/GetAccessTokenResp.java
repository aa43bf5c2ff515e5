/*
 * Reply to the access token request: the token and its expires_in lifetime, plus the inherited
 * errcode and errmsg.
 */
package syvevo.api.dto;

import com.google.gson.annotations.SerializedName;

public class GetAccessTokenResp extends BaseResponse {
    /**
     * SerializedName maps the snake_case JSON key onto the camelCase field when Gson binds the
     * reply.
     */
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_in")
    private Integer expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }
}
