/*
 * An empty class whose instances carry no data and differ only by identity.
 */
package com.dalvolix.broker.model.event

class ERefreshMaterialList
