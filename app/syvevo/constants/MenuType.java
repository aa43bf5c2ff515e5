/*
 * Button types of the custom menu. Each carries the lowercase string that getValue returns.
 */
package syvevo.constants;

/**
 * @Description 菜单按钮类型
 */
public enum MenuType {
    // 跳转URL
    VIEW("view"),
    // 点击推事件
    CLICK("click");

    MenuType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
