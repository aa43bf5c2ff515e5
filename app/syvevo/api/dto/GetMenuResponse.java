/*
 * Reply to the menu query, with the current Menu bound from the menu key.
 */
package syvevo.api.dto;

import syvevo.entity.Menu;

public class GetMenuResponse extends BaseResponse {
    private Menu menu;

    public Menu getMenu() {
        return menu;
    }
}
