package com.dalvolix.broker.model.param;

/**
 * 描述：朋友圈列表查询
 */
public class CircleListParam extends RequestPageParam {

}
