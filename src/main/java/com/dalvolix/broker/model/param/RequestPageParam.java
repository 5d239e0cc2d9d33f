package com.dalvolix.broker.model.param;

/**
 * 描述：分页请求，page 从 1 开始，每页 ConfigConstant.PER_PAGE 条
 */
public class RequestPageParam {
    /**
     * A new instance holds 0, below the first page, until setPage is called.
     */
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
