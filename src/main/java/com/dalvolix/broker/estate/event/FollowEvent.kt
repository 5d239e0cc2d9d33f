package com.dalvolix.broker.estate.event

/**
 * 关注或者取消关注
 */
class FollowEvent(val followId:String, val followType:String) {
}
