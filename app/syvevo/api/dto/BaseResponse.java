/*
 * Holds the errcode and errmsg common to Weixin JSON replies and turns itself back into JSON
 * through JsonUtil.
 */
package syvevo.api.dto;

import syvevo.entity.Model;
import syvevo.utils.JsonUtil;

public class BaseResponse implements Model {
    private Integer errcode;
    private String errmsg;

    public Integer getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    @Override
    public String toJsonString() {
        return JsonUtil.toJson(this);
    }
}
