package com.dalvolix.broker.model.param;

public class GetArticleListParam extends RequestPageParam {
}
