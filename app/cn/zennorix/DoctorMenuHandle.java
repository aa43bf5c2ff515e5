/*
 * Answers a click on the custom menu button whose key is clickme with a text reply that names the
 * key.
 */
package cn.zennorix;

import syvevo.handler.EventHandle;
import syvevo.message.BaseMsg;
import syvevo.message.MenuEvent;
import syvevo.message.TextMsg;

/**
 * 医生公众号菜单：回复“点我”（clickme）按钮的点击
 */
public class DoctorMenuHandle implements EventHandle<MenuEvent> {
    @Override
    public boolean beforeHandle(MenuEvent msg) {
        // The match is case-sensitive. A VIEW event or any other key returns false, so the engine
        // goes on to the next handler.
        return "CLICK".equals(msg.getEvent()) && "clickme".equals(msg.getEventKey());
    }

    @Override
    public BaseMsg handle(MenuEvent msg) {
        return new TextMsg("你点击了菜单：" + msg.getEventKey());
    }
}
