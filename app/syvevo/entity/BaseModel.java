/*
 * Gives every model a JSON form by passing itself to JsonUtil.toJson.
 */
package syvevo.entity;

import syvevo.utils.JsonUtil;

public abstract class BaseModel implements Model
{
	@Override
	public String toJsonString()
	{
		return JsonUtil.toJson(this);
	}
}
