/*
 * Holds one ad material's display text, media attributes, state flags and attached data objects as
 * a plain mutable record. Every field is public and also has a matching getter and setter. None of
 * the accessors validate, copy or convert, so writing a field directly and calling its setter have
 * the same effect. The class declares no constructor, so values stay at the Java defaults (null, 0
 * or false) until a caller assigns them. toString walks every field in declaration order to build
 * a single line of text.
 */
package com.nordevia.iz.bb.ads;

import com.opos.mobad.model.data.ActivatingData;
import com.opos.mobad.model.data.AppPrivacyData;
import com.opos.mobad.model.data.CustomInfoData;
import com.opos.mobad.model.data.MaterialData;
import com.opos.mobad.model.data.MaterialFileData;

import java.util.List;

/**
 * Instances have no locking of their own. If one thread writes an object and another reads it, the
 * caller must provide visibility and ordering.
 */
public class MaterialInfo {
    /**
     * Public fields can be read or overwritten directly, bypassing the setters, so any logic
     * placed in a setter does not run for direct writes.
     */
    public String name;
    public String icon;
    public String desc;
    public String path;
    public String url;
    /**
     * The list reference is stored as given. Nothing here copies it or guards against null, so a
     * null list stays null and reads as the text null in toString.
     */
    public List<MaterialData> materials;
    public boolean enabled;
    /**
     * type, status, level and rate are raw ints with no range checks, so any int value is
     * accepted, including negatives.
     */
    public int type;
    /**
     * file, activatingData, appPrivacy and customInfo reference objects from the imported data
     * model. This class never builds them itself, so each stays null unless a caller sets it.
     */
    public MaterialFileData file;
    public int width;
    public String md5;
    /**
     * size and timestamp are long while the other numeric fields are int. Only these two can hold
     * values beyond 2147483647.
     */
    public long size;
    public boolean resumable;
    public int duration;
    public int height;
    public int count;
    public int index;
    public long timestamp;
    public boolean cached;
    public int status;
    public String token;
    public boolean visible;
    public boolean clickable;
    public int level;
    public int rate;
    public ActivatingData activatingData;
    public boolean activated;
    public boolean privacyAccepted;
    public AppPrivacyData appPrivacy;
    public CustomInfoData customInfo;
    public int position;
    public String label;
    public String subtitle;
    public String caption;
    public int offset;
    public String extra;

    /**
     * Each getter returns the field exactly as stored, with no default substituted. An unset
     * String or object field yields null, and an unset int yields 0.
     */
    public ActivatingData getActivatingData() {
        return this.activatingData;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public AppPrivacyData getAppPrivacy() {
        return this.appPrivacy;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getHeight() {
        return this.height;
    }

    public String getCaption() {
        return this.caption;
    }

    public int getType() {
        return this.type;
    }

    public int getOffset() {
        return this.offset;
    }

    public long getSize() {
        return this.size;
    }

    /**
     * Each setter overwrites its field unconditionally. Passing null, 0 or false clears an earlier
     * value rather than being ignored.
     */
    public void setActivatingData(ActivatingData data) {
        this.activatingData = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAppPrivacy(AppPrivacyData data) {
        this.appPrivacy = data;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCustomInfo(CustomInfoData data) {
        this.customInfo = data;
    }

    public void setPrivacyAccepted(boolean accepted) {
        this.privacyAccepted = accepted;
    }

    public void setFile(MaterialFileData file) {
        this.file = file;
    }

    /**
     * Stores the caller's list itself, not a copy. Later additions or removals made through that
     * list show up in getMaterials and in toString.
     */
    public void setMaterials(List<MaterialData> materials) {
        this.materials = materials;
    }

    public CustomInfoData getCustomInfo() {
        return this.customInfo;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getMd5() {
        return this.md5;
    }

    /**
     * Returns the same file object that was stored, so changes a caller makes to it are shared
     * with this record.
     */
    public MaterialFileData getFile() {
        return this.file;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Returns the stored list reference. A caller that edits the returned list changes this
     * object's state, and so does any other holder of that list.
     */
    public List<MaterialData> getMaterials() {
        return this.materials;
    }

    public String getUrl() {
        return this.url;
    }

    public int getIndex() {
        return this.index;
    }

    public String getPath() {
        return this.path;
    }

    public int getPosition() {
        return this.position;
    }

    public int getWidth() {
        return this.width;
    }

    public int getCount() {
        return this.count;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getStatus() {
        return this.status;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getLevel() {
        return this.level;
    }

    public int getRate() {
        return this.rate;
    }

    public String getExtra() {
        return this.extra;
    }

    /**
     * Boolean accessors are named with get rather than is. Each returns false until its setter
     * runs or the field is written directly.
     */
    public boolean getPrivacyAccepted() {
        return this.privacyAccepted;
    }

    public boolean getActivated() {
        return this.activated;
    }

    public boolean getVisible() {
        return this.visible;
    }

    /**
     * cached and the other flags are independent booleans. No method here keeps them consistent
     * with one another or with status.
     */
    public boolean getCached() {
        return this.cached;
    }

    public boolean getClickable() {
        return this.clickable;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getResumable() {
        return this.resumable;
    }

    /**
     * Builds the text by pairing a label from StringDecoder.decode with each of the 36 fields in
     * declaration order. Every invocation computes all the labels again, making 36 decode calls
     * each time.
     */
    @Override
    public String toString() {
        // String concatenation turns any null field into the text null. Object fields such as
        // materials, file and the data objects are rendered by their own toString. Ten String
        // fields are followed by a single quote: name, icon, desc, path, url, md5, token, label,
        // subtitle and caption. extra is followed by the closing "'}" instead. For example, a name
        // of Demo contributes its label and then Demo', while an int width of 0 contributes its
        // label and then 0 with no quote.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.icon + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.desc + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.materials
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.enabled
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.type
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.file
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.width
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.md5 + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.size
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.resumable
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.duration
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.height
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.count
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.index
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timestamp
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.cached
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.status
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.token + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.visible
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.clickable
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.level
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.rate
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.activatingData
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.activated
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.privacyAccepted
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.appPrivacy
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.customInfo
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.position
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.label + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.subtitle + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.caption + "'"
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.offset
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.extra
                + "'}";
    }
}
