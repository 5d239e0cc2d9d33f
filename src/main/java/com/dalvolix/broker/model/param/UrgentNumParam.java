package com.dalvolix.broker.model.param;

/**
 * This class has no fields. The list only documents the numbered count types.
 */
public class UrgentNumParam {

    /**
     * 1.客户池跟进数
     * 2.楼盘找客数
     * 3.抢单中数量
     * 4.邀请的提成
     * 5.消息数量
     * 6.朋友申请数量
     * 7.排期找客
     * 8.待审批数量
     */
}
