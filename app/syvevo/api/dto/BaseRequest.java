/*
 * Request base type that serializes any subclass instance to JSON through JsonUtil.
 */
package syvevo.api.dto;

import syvevo.entity.Model;
import syvevo.utils.JsonUtil;

public class BaseRequest implements Model {
    @Override
    public String toJsonString() {
        return JsonUtil.toJson(this);
    }
}
