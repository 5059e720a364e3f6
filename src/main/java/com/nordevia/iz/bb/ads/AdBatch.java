/*
 * Holds one batch of ad items with paging and timing values, and derives a parallel list of
 * MaterialInfo objects from those items. Callers pass the items through setAdItems, which copies
 * values from each AdItemData into a new MaterialInfo. The other members are plain accessors for
 * request time, expiry, total count, page size and whether more results exist. All fields are
 * public, so writing adItems directly skips the entry rebuild and leaves entries out of step with
 * it.
 */
package com.nordevia.iz.bb.ads;

import com.opos.mobad.model.data.AdItemData;

import java.util.ArrayList;
import java.util.List;

public class AdBatch {
    public List<AdItemData> adItems;
    /**
     * Only setAdItems builds this list, in the same order as adItems. It has no getter and stays
     * null until a non-null list is passed.
     */
    public List<MaterialInfo> entries;
    public long requestTime;
    public int totalCount;
    public int pageSize;
    public long expireTime;
    public boolean hasMore;

    public List<AdItemData> getAdItems() {
        return this.adItems;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    // Keeps the ad items and builds one MaterialInfo entry per item.
    public void setAdItems(List<AdItemData> adItemDatas) {
        this.adItems = adItemDatas;
        // A null list clears adItems but leaves entries as it was after any earlier call, so the
        // two can disagree. An empty list gives an empty entries list.
        if (adItemDatas != null) {
            // Each call makes a new list, so earlier entries are replaced rather than added to.
            // For a list of three items, entries ends with exactly three objects.
            this.entries = new ArrayList<>();
            // The size is read once, so the list must not change length while the loop runs.
            int count = adItemDatas.size();
            for (int i = 0; i < count; i++) {
                // Each item's values are read through its own accessor calls and handed to setters
                // on a new object.
                MaterialInfo info = new MaterialInfo();
                info.setName(adItemDatas.get(i).b());
                info.setIcon(adItemDatas.get(i).c());
                info.setPrivacyAccepted(adItemDatas.get(i).f());
                info.setPath(adItemDatas.get(i).g());
                info.setUrl(adItemDatas.get(i).h());
                info.setHeight(adItemDatas.get(i).i());
                info.setSize(adItemDatas.get(i).j());
                info.setActivated(adItemDatas.get(i).k());
                info.setActivatingData(adItemDatas.get(i).l());
                info.setMd5(adItemDatas.get(i).m());
                info.setEnabled(adItemDatas.get(i).n());
                info.setAppPrivacy(adItemDatas.get(i).o());
                info.setDuration(adItemDatas.get(i).p());
                info.setMaterials(adItemDatas.get(i).q());
                info.setCached(adItemDatas.get(i).r());
                info.setTimestamp(adItemDatas.get(i).s());
                info.setSubtitle(adItemDatas.get(i).t());
                info.setStatus(adItemDatas.get(i).u());
                info.setResumable(adItemDatas.get(i).C());
                info.setOffset(adItemDatas.get(i).E());
                info.setClickable(adItemDatas.get(i).F());
                info.setLevel(adItemDatas.get(i).G());
                info.setRate(adItemDatas.get(i).H());
                info.setActivatingData(adItemDatas.get(i).I());
                info.setName(adItemDatas.get(i).N());
                info.setHeight(adItemDatas.get(i).O());
                info.setWidth(adItemDatas.get(i).Q());
                info.setDesc(adItemDatas.get(i).V());
                info.setIndex(adItemDatas.get(i).Z());
                info.setCaption(adItemDatas.get(i).aa());
                info.setVisible(adItemDatas.get(i).D());
                info.setExtra(adItemDatas.get(i).ac());
                this.entries.add(info);
            }
        }
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    @Override
    public String toString() {
        // Puts a decoded label before each field value, in declaration order, and closes with a
        // brace. adItems and entries are appended through their own toString.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + adItems
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + entries
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + requestTime
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalCount
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + pageSize
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireTime
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasMore + "}";
    }
}
