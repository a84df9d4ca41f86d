/*
 * Holds string constants for the invite feature and has no behaviour of its own. There are three
 * milestone identifiers, for 3, 5 and 10 friends. The rest are key strings sharing the
 * sp_key_invite_ prefix, naming counts, cached info and config responses, timestamps and
 * completion flags that other code reads and writes.
 */
package com.fast.vpn.common.invite;

public class InviteKeys {
    public static final String INVITE_10_FRIENDS = "invite_10_friends";
    public static final String CREDITS_COUNT_KEY =  "sp_key_invite_current_count_credits";
    public static final String USERS_COUNT_KEY =  "sp_key_invite_current_count_users";
    public static final String INFO_RESPONSE_KEY =  "sp_key_invite_current_info_response";
    public static final String CONFIG_RESPONSE_KEY =  "sp_key_invite_current_config_response";

    public static final String INSTALL_REWARD_FINISHED_KEY =  "sp_key_invite_install_reward_invited_finish";
    public static final String LAST_CONFIG_REQUEST_TS_KEY =  "sp_key_invite_last_request_config_ts";

    public static final String INVITE_3_FRIENDS = "invite_3_friends";

    public static final String INVITE_5_FRIENDS = "invite_5_friends";

    /**
     * Each milestone has a paired key string here whose text differs from the milestone identifier
     * above, so the two sets cannot be swapped for one another.
     */
    public static final String INVITED_3_FRIENDS_KEY = "sp_key_invite_invite_3_friends";
    public static final String INVITED_5_FRIENDS_KEY = "sp_key_invite_invite_5_friends";
    public static final String INVITED_10_FRIENDS_KEY = "sp_key_invite_invite_10_friends";


    public static final String REMAIN_LAST_SHOW_TS_KEY =  "sp_key_invite_invite_remain_last_show_ts";
    public static final String INSTALL_BY_INVITE_CODE_KEY =  "sp_key_invite_install_by_invite_code";

    public static final String PAGE_LAST_SHOW_TS_KEY =  "sp_key_invite_invite_page_last_show_ts";

}
