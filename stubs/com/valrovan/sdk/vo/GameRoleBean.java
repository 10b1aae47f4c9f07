/*
 * Stand-in for the channel SDK's role record (the SDK is not rebuilt). Its fields are printed, in the
 * order they were set, when the SDK logs it.
 */
package com.valrovan.sdk.vo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Setters only store strings in an insertion-ordered map; setting a key again replaces its value
 * but keeps its first position in toString.
 */
public class GameRoleBean {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setType(String type) {
        fields.put("type", type);
    }

    public void setRoleid(String roleid) {
        fields.put("roleid", roleid);
    }

    public void setRolename(String rolename) {
        fields.put("rolename", rolename);
    }

    public void setLevel(String level) {
        fields.put("level", level);
    }

    public void setSex(String sex) {
        fields.put("sex", sex);
    }

    public void setServer_id(String server_id) {
        fields.put("server_id", server_id);
    }

    public void setServer_name(String server_name) {
        fields.put("server_name", server_name);
    }

    public void setBalance(String balance) {
        fields.put("balance", balance);
    }

    public void setPartyname(String partyname) {
        fields.put("partyname", partyname);
    }

    public void setSword(String sword) {
        fields.put("sword", sword);
    }

    public void setMount(String mount) {
        fields.put("mount", mount);
    }

    public void setVip(String vip) {
        fields.put("vip", vip);
    }

    public void setChannel(String channel) {
        fields.put("channel", channel);
    }

    public void setRoleCreateTime(String roleCreateTime) {
        fields.put("roleCreateTime", roleCreateTime);
    }

    public void setExt(String ext) {
        fields.put("ext", ext);
    }

    @Override
    public String toString() {
        return "GameRoleBean" + fields;
    }
}
