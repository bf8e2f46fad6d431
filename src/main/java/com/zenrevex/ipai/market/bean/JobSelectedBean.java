/*
 * Wraps the chosen jobs in one Serializable object; the list is stored and returned as the same
 * reference and stays null until set.
 */
package com.zenrevex.ipai.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The jobs picked on the job selection screen, passed back to the release screen.
 */
public class JobSelectedBean implements Serializable {
    private List<JobBean> jobBeans;

    public List<JobBean> getJobBeans() {
        return jobBeans;
    }

    public void setJobBeans(List<JobBean> jobBeans) {
        this.jobBeans = jobBeans;
    }
}
