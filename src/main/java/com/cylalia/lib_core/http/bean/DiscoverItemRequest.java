/*
 * Write-only request built through setters; foundId names the discover entry whose items are
 * paged, and fields never set stay 0.
 */
package com.cylalia.lib_core.http.bean;

/**
 * Page request for the items under one discover entry (found id).
 */
public class DiscoverItemRequest {
    private int foundId;
    private int currentPage;
    private int pageSize;

    public void setFoundId(int foundId) {
        this.foundId = foundId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
