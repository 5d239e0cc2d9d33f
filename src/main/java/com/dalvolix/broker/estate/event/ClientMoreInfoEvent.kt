/*
 * Carries a nullable map from string keys to filter selections.
 */
package com.dalvolix.broker.estate.event

import com.dalvolix.broker.estate.bean.FilterBean

class ClientMoreInfoEvent(var data:HashMap<String,FilterBean.Filter>?){

}
