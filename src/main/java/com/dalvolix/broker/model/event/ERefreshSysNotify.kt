package com.dalvolix.broker.model.event

/**
 * 刷新未处理事项列表
 */
class ERefreshSysNotify
