/*
 * Holds a JSON-serializable menu: a list of top-level buttons plus an id written to JSON under the
 * key menuid.
 */
package syvevo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import syvevo.exception.WeixinException;

public class Menu extends BaseModel
{
	private List<MenuButton> button;

	@SerializedName("menuid")
	private String menuId;

	public List<MenuButton> getButton()
	{
		return button;
	}

	public void setButton(List<MenuButton> button)
	{
		// A null list, or one with four or more buttons, throws WeixinException and leaves the
		// current buttons unchanged.
		if (null == button || button.size() > 3)
		{
			throw new WeixinException("主菜单最多3个");
		}
		this.button = button;
	}

	public String getMenuId()
	{
		return menuId;
	}

	public void setMenuId(String menuId)
	{
		this.menuId = menuId;
	}

}
