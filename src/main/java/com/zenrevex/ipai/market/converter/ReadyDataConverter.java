/*
 * Unpacks a ready-data response into the lists the release form offers: notice types, locations
 * and jobs. Each method checks the response, its payload and the relevant list for null. If any of
 * them is missing, it returns a new empty list.
 */
package com.zenrevex.ipai.market.converter;

import com.zenrevex.ipai.market.bean.JobBean;
import com.zenrevex.ipai.market.bean.NoticeTypeBean;
import com.zenrevex.ipai.meta.bean.Location;
import com.zenrevex.ipai.meta.response.AnnunciateRedayParterResp;

import java.util.ArrayList;
import java.util.List;

public class ReadyDataConverter {
    /**
     * Maps each key-value pair straight to a type bean, key to key and value to name, keeping the
     * response order.
     */
    public static List<NoticeTypeBean> getNoticeTypes(AnnunciateRedayParterResp partnerResp) {
        List<NoticeTypeBean> noticeTypeBeanList = new ArrayList<>();

        if (null != partnerResp && null != partnerResp.getPayload() && null != partnerResp.getPayload().getTypes()) {
            List<AnnunciateRedayParterResp.Payload.KeyValue> typeList = partnerResp.getPayload().getTypes();
            for (int i = 0; i < typeList.size(); i++) {
                AnnunciateRedayParterResp.Payload.KeyValue keyValue = typeList.get(i);
                NoticeTypeBean noticeTypeBean = new NoticeTypeBean();
                noticeTypeBean.setKey(keyValue.getKey());
                noticeTypeBean.setName(keyValue.getValue());
                noticeTypeBeanList.add(noticeTypeBean);
            }
        }

        return noticeTypeBeanList;
    }

    /**
     * Only the list is new here; the Location objects are the same instances held by the response.
     */
    public static List<Location> getLocations(AnnunciateRedayParterResp partnerResp) {
        List<Location> locationList = new ArrayList<>();

        if (null != partnerResp && null != partnerResp.getPayload() && null != partnerResp.getPayload().getLocations()) {
            List<Location> locations = partnerResp.getPayload().getLocations();
            for (int i = 0; i < locations.size(); i++) {
                locationList.add(locations.get(i));
            }
        }

        return locationList;
    }

    /**
     * Uses the same key-to-key, value-to-name mapping as getNoticeTypes, but produces job beans.
     */
    public static List<JobBean> getJobs(AnnunciateRedayParterResp partnerResp) {
        List<JobBean> jobList = new ArrayList<>();

        if (null != partnerResp && null != partnerResp.getPayload() && null != partnerResp.getPayload().getJobs()) {
            List<AnnunciateRedayParterResp.Payload.KeyValue> jobs = partnerResp.getPayload().getJobs();
            for (int i = 0; i < jobs.size(); i++) {
                AnnunciateRedayParterResp.Payload.KeyValue keyValue = jobs.get(i);
                JobBean job = new JobBean();
                job.setKey(keyValue.getKey());
                job.setName(keyValue.getValue());

                jobList.add(job);
            }
        }

        return jobList;
    }
}
