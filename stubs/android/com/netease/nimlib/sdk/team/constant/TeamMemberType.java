// Stand-in for the NetEase NIM SDK team member role.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal, Owner
}
