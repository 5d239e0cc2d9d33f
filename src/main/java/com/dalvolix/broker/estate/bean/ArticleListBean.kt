/*
 * Paged article-list response; data and items have private setters, so outside code can only read
 * them.
 */
package com.dalvolix.broker.estate.bean

class ArticleListBean : BaseBean() {

    var data: Data? = null
        private set

    class Data : BaseBean.Page() {

        var items: List<Article>? = null
            private set
    }
}
