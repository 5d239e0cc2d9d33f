/*
 * Wraps a nullable mutable list of EmailAnnexes in one event object, so receivers must handle a
 * null list.
 */
package com.dalvolix.broker.oa.event

import com.dalvolix.broker.oa.bean.EmailAnnexes

class OAMailFileEvent(val list: MutableList<EmailAnnexes>?)
