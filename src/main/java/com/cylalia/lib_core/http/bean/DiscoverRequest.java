/*
 * Write-only paging input with only a page number and a page size; fields never set stay 0.
 */
package com.cylalia.lib_core.http.bean;

/**
 * Page request for found/queryPage.
 */
public class DiscoverRequest {
    private int currentPage;
    private int pageSize;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
