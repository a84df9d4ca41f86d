/*
 * Shape of the server-list response as Gson maps it: four string lists under the special_* keys,
 * plus the server groups under server_list.
 */
package com.fast.vpn.common.regions.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServerResponse{
    @SerializedName("special_lang")
    public List<String> specialLang;
    @SerializedName("special_language")
    public List<String> specialLanguage;
    @SerializedName("special_mcc")
    public List<String> specialMcc;
    @SerializedName("special_region")
    public List<String> specialRegion;
    @SerializedName("server_list")
    public ArrayList<ServerGroup> serverGroups;
}
