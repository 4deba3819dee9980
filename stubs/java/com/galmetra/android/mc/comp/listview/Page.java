// Replaces the maker's common library (not served): one page of a paged list (pageNo starts at 1).
package com.galmetra.android.mc.comp.listview;

import java.util.List;

public class Page<T> {
    private int pageNo = 1;
    private int pageSize = 10;
    private List<T> rows;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
