package com.dalvolix.broker.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 必须扩展自己的Service。
 */
public class PushService extends JCommonService {
}
