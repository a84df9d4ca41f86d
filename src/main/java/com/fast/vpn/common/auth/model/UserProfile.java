package com.fast.vpn.common.auth.model;

/**
 * Profile part of the login answer (no fields are read).
 */
public class UserProfile {
}
