/*
 * A custom menu button holding a type, a name, a click key and a url, filled in through setters
 * only.
 */
package syvevo.entity;

public class MenuButton extends BaseModel
{
	private String type;

	private String name;

	private String key;

	private String url;

	public void setType(String type)
	{
		this.type = type;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
