/*
 * Reply to the JS ticket request: the ticket, its expires_in lifetime, and the inherited error
 * fields.
 */
package syvevo.api.dto;

import com.google.gson.annotations.SerializedName;

public class GetJsTicketResp extends BaseResponse {
    private String ticket;

    @SerializedName("expires_in")
    private Integer expiresIn;

    public String getTicket() {
        return ticket;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }
}
