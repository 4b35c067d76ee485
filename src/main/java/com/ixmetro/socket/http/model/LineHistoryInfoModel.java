/*
 * Holds one line record, filled by Gson from JSON and passed between Android components as a
 * Parcelable. The @SerializedName annotations map the JSON's snake_case keys onto the camelCase
 * fields. writeToParcel and the Parcel constructor are a pair that must visit the fields in the
 * same order with the same null markers, because a Parcel carries no field names. Fields keep
 * nulls as received. Most getters replace a null with "", 0 or false, while getId and getCollect
 * return the raw value.
 */
package com.ixmetro.socket.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LineHistoryInfoModel implements Parcelable {
    /**
     * The Android framework uses this to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<LineHistoryInfoModel> CREATOR = new Parcelable.Creator<LineHistoryInfoModel>() {
        @Override
        public LineHistoryInfoModel createFromParcel(Parcel source) {
            return new LineHistoryInfoModel(source);
        }

        @Override
        public LineHistoryInfoModel[] newArray(int size) {
            return new LineHistoryInfoModel[size];
        }
    };

    private Long id;

    private String ip;

    private String username;

    @SerializedName("country")
    private String country;

    @SerializedName("city")
    private String city;

    @SerializedName("isp")
    private String isp;

    @SerializedName("sn")
    private String sn;

    @SerializedName("server")
    private String server;

    @SerializedName("postal")
    private String postal;

    @SerializedName("continent")
    private String continent;

    @SerializedName("state")
    private String state;

    @SerializedName("ip_time_type")
    private String ipTimeType;

    @SerializedName("region")
    private String region;

    @SerializedName("server_port")
    private String serverPort;

    @SerializedName("mark")
    private String mark;

    @SerializedName("expire_time")
    private String expireTime;

    @SerializedName("use_type")
    private String useType;

    @SerializedName("port")
    private String port;

    @SerializedName("online")
    private Integer online;

    @SerializedName("area_used")
    private String areaUsed;

    @SerializedName("buy_time")
    private String buyTime;

    @SerializedName("forward_ip")
    private String forwardIp;

    @SerializedName("is_proxy")
    private Integer isProxy;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("timestamp")
    private Integer timestamp;

    private String lineType;

    /**
     * lineUse and collect are tri-state: null, true and false each survive a Parcel round trip
     * through the 0/1/2 byte code used below.
     */
    private Boolean lineUse;

    private Boolean collect;

    public LineHistoryInfoModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; reading one field out of place
     * shifts every later read onto the wrong bytes and corrupts the rest of the object.
     */
    public LineHistoryInfoModel(Parcel in) {
        // A leading byte says whether the nullable number follows: 0 means null and nothing more
        // is read for this field, any other value means a long comes next.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        ip = in.readString();
        username = in.readString();
        country = in.readString();
        city = in.readString();
        isp = in.readString();
        sn = in.readString();
        server = in.readString();
        postal = in.readString();
        continent = in.readString();
        state = in.readString();
        ipTimeType = in.readString();
        region = in.readString();
        serverPort = in.readString();
        mark = in.readString();
        expireTime = in.readString();
        useType = in.readString();
        port = in.readString();
        // Same presence-byte scheme as id, here followed by an int; online, isProxy and timestamp
        // all use it.
        if (in.readByte() == 0) {
            online = null;
        } else {
            online = in.readInt();
        }
        areaUsed = in.readString();
        buyTime = in.readString();
        forwardIp = in.readString();
        if (in.readByte() == 0) {
            isProxy = null;
        } else {
            isProxy = in.readInt();
        }
        sessionId = in.readString();
        if (in.readByte() == 0) {
            timestamp = null;
        } else {
            timestamp = in.readInt();
        }
        lineType = in.readString();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and 2 (or any other value) gives
        // false. A stored false is written as 2, and here 2 == 1 is false, so it reads back as
        // false.
        byte tmpLineUse = in.readByte();
        lineUse = tmpLineUse == 0 ? null : tmpLineUse == 1;
        byte tmpCollect = in.readByte();
        collect = tmpCollect == 0 ? null : tmpCollect == 1;
    }

    /**
     * Stores every argument as is, nulls included, in the same order as the field declarations;
     * with so many neighbouring String parameters, call sites must match positions exactly because
     * the types alone do not tell them apart.
     */
    public LineHistoryInfoModel(Long id, String ip, String username, String country, String city, String isp, String sn
            , String server, String postal, String continent, String state, String ipTimeType, String region
            , String serverPort, String mark, String expireTime, String useType, String port, Integer online
            , String areaUsed, String buyTime, String forwardIp, Integer isProxy, String sessionId, Integer timestamp
            , String lineType, Boolean lineUse, Boolean collect) {
        this.id = id;
        this.ip = ip;
        this.username = username;
        this.country = country;
        this.city = city;
        this.isp = isp;
        this.sn = sn;
        this.server = server;
        this.postal = postal;
        this.continent = continent;
        this.state = state;
        this.ipTimeType = ipTimeType;
        this.region = region;
        this.serverPort = serverPort;
        this.mark = mark;
        this.expireTime = expireTime;
        this.useType = useType;
        this.port = port;
        this.online = online;
        this.areaUsed = areaUsed;
        this.buyTime = buyTime;
        this.forwardIp = forwardIp;
        this.isProxy = isProxy;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.lineType = lineType;
        this.lineUse = lineUse;
        this.collect = collect;
    }

    /**
     * Returns "" instead of null, so callers cannot tell a missing mark from an empty one; every
     * String getter in this class follows the same rule.
     */
    public String getMark() {
        if (mark == null) {
            return "";
        }
        return mark;
    }

    /**
     * Null becomes 0, as in the getters for isProxy and timestamp; the declared type is Integer
     * but the returned value is never null.
     */
    public Integer getOnline() {
        if (online == null) {
            return 0;
        }
        return online;
    }

    public String getPort() {
        if (port == null) {
            return "";
        }
        return port;
    }

    public String getPostal() {
        if (postal == null) {
            return "";
        }
        return postal;
    }

    public String getRegion() {
        if (region == null) {
            return "";
        }
        return region;
    }

    public String getServer() {
        if (server == null) {
            return "";
        }
        return server;
    }

    public String getServerPort() {
        if (serverPort == null) {
            return "";
        }
        return serverPort;
    }

    public String getSessionId() {
        if (sessionId == null) {
            return "";
        }
        return sessionId;
    }

    public String getSn() {
        if (sn == null) {
            return "";
        }
        return sn;
    }

    public String getState() {
        if (state == null) {
            return "";
        }
        return state;
    }

    public Integer getTimestamp() {
        if (timestamp == null) {
            return 0;
        }
        return timestamp;
    }

    public String getUseType() {
        if (useType == null) {
            return "";
        }
        return useType;
    }

    public String getUsername() {
        if (username == null) {
            return "";
        }
        return username;
    }

    /**
     * Setters apply no defaulting or validation; a null passed in is kept and only replaced by the
     * matching getter on read.
     */
    public void setAreaUsed(String areaUsed) {
        this.areaUsed = areaUsed;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollect(Boolean collect) {
        this.collect = collect;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setForwardIp(String forwardIp) {
        this.forwardIp = forwardIp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpTimeType(String ipTimeType) {
        this.ipTimeType = ipTimeType;
    }

    public void setIsProxy(Integer isProxy) {
        this.isProxy = isProxy;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setLineUse(Boolean lineUse) {
        this.lineUse = lineUse;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    /**
     * Returns 0 because the Parcel holds only primitives and strings, with no file descriptors
     * that would need the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getAreaUsed() {
        if (areaUsed == null) {
            return "";
        }
        return areaUsed;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBuyTime() {
        if (buyTime == null) {
            return "";
        }
        return buyTime;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getCity() {
        if (city == null) {
            return "";
        }
        return city;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    /**
     * A record whose collect flag was never set reads as not collected here, while getCollect
     * below still exposes the null.
     */
    public boolean isCollect() {
        //判空，自动拆箱时回报空指针异常
        if (collect == null) {
            return false;
        }
        return collect;
    }

    /** The stored collect flag as is, possibly null (the DAO writes it to its column). */
    public Boolean getCollect() {
        return collect;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContinent() {
        if (continent == null) {
            return "";
        }
        return continent;
    }

    public String getCountry() {
        if (country == null) {
            return "";
        }
        return country;
    }

    public String getExpireTime() {
        if (expireTime == null) {
            return "";
        }
        return expireTime;
    }

    public String getForwardIp() {
        if (forwardIp == null) {
            return "";
        }
        return forwardIp;
    }

    /**
     * Unlike the other numeric getters, id is returned without defaulting, so it is null after the
     * no-argument constructor or when the JSON lacks the key.
     */
    public Long getId() {
        return id;
    }

    /**
     * Since null becomes "", a single isEmpty check on the result covers both an absent and an
     * empty ip.
     */
    public String getIp() {
        if (ip == null) {
            return "";
        }
        return ip;
    }

    public String getIpTimeType() {
        if (ipTimeType == null) {
            return "";
        }
        return ipTimeType;
    }

    public Integer getIsProxy() {
        if (isProxy == null) {
            return 0;
        }
        return isProxy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte the Parcel constructor expects: 0 alone for null, or 1 followed
        // by the value, so an id of 42 becomes byte 1 then long 42.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Strings go out in declaration order without a presence byte, since Parcel.writeString
        // accepts null and readString returns it.
        dest.writeString(this.ip);
        dest.writeString(this.username);
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeString(this.isp);
        dest.writeString(this.sn);
        dest.writeString(this.server);
        dest.writeString(this.postal);
        dest.writeString(this.continent);
        dest.writeString(this.state);
        dest.writeString(this.ipTimeType);
        dest.writeString(this.region);
        dest.writeString(this.serverPort);
        dest.writeString(this.mark);
        dest.writeString(this.expireTime);
        dest.writeString(this.useType);
        dest.writeString(this.port);
        if (online == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(online);
        }
        dest.writeString(this.areaUsed);
        dest.writeString(this.buyTime);
        dest.writeString(this.forwardIp);
        if (isProxy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isProxy);
        }
        dest.writeString(this.sessionId);
        if (timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(timestamp);
        }
        dest.writeString(this.lineType);
        // Encodes each tri-state Boolean as 0 for null, 1 for true and 2 for false, the codes the
        // Parcel constructor decodes.
        dest.writeByte(lineUse == null ? (byte) 0 : lineUse ? (byte) 1 : (byte) 2);
        dest.writeByte(collect == null ? (byte) 0 : collect ? (byte) 1 : (byte) 2);
    }

    public String getIsp() {
        if (isp == null) {
            return "";
        }
        return isp;
    }

    public String getLineType() {
        if (lineType == null) {
            return "";
        }
        return lineType;
    }

    /**
     * Declared Boolean yet never returns null, unlike getCollect; no getter exposes whether
     * lineUse was actually set.
     */
    public Boolean getLineUse() {
        //判空，自动拆箱时回报空指针异常
        if (lineUse == null) {
            return false;
        }
        return lineUse;
    }
}
