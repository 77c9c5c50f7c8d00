/*
 * Subclasses the JPush common service without adding or overriding any behaviour.
 */
package com.norvatra.receiver;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
