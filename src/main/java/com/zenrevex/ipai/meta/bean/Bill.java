/*
 * Pairs a cycle string with its bill records; the records list is stored and returned as the same
 * reference, so changes made through either side are shared.
 */
package com.zenrevex.ipai.meta.bean;

import java.util.List;

public class Bill {
    private String cycle;
    private List<BillRecord> records;

    public String getCycle() {
        return cycle;
    }

    public List<BillRecord> getRecords() {
        return records;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setRecords(List<BillRecord> records) {
        this.records = records;
    }
}
