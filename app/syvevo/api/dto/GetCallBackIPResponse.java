/*
 * Reply listing the IP addresses under ip_list. The list is null when the JSON has no ip_list.
 */
package syvevo.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCallBackIPResponse extends BaseResponse {
    @SerializedName("ip_list")
    private List<String> ipList;

    public List<String> getIpList() {
        return ipList;
    }
}
