/*
 * Holds one line record. Gson fills most fields from snake_case JSON keys, and the constructor
 * that takes all 28 fields lets another component rebuild a full object in one call. The fields
 * id, ip, username, lineType, lineUse and collect have no @SerializedName, so Gson would match
 * them by their field names. String and Integer getters substitute "" and 0 for null, and the two
 * Boolean readers isCollect and getLineUse turn null into false, while getCollect returns the raw
 * value. Parcelable support writes and reads every field in one fixed order, and marks null for
 * boxed numbers and Booleans with a leading byte.
 */
package com.ixmetro.socket.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户线路的实体类
 */
public class LineCollectInfoModel implements Parcelable {
    /**
     * Boxed so it can be null; the parcel records null with a 0 marker byte in place of the value.
     */
    private Long id;

    private String ip;

    private String username;

    /**
     * 国家
     */
    @SerializedName("country")
    private String country;

    /**
     * 中继IP所在城市
     */
    @SerializedName("city")
    private String city;

    /**
     * 中继IP服务商
     */
    @SerializedName("isp")
    private String isp;

    @SerializedName("sn")
    private String sn;

    @SerializedName("server")
    private String server;

    /**
     * 中继IP邮政编码
     */
    @SerializedName("postal")
    private String postal;

    /**
     * 中继IP所在大洲
     */
    @SerializedName("continent")
    private String continent;

    /**
     * 中继IP所在州/地区
     */
    @SerializedName("state")
    private String state;

    /**
     * Kept as the String received from JSON; nothing in this class parses it.
     */
    @SerializedName("ip_time_type")
    private String ipTimeType;

    /**
     * 中继IP所在地区
     */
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

    /**
     * Boxed like isProxy and timestamp. A null survives parceling through a marker byte, but
     * getOnline reports 0 for it.
     */
    @SerializedName("online")
    private Integer online;

    @SerializedName("area_used")
    private String areaUsed;

    @SerializedName("buy_time")
    private String buyTime;

    /**
     * 转发IP
     */
    @SerializedName("forward_ip")
    private String forwardIp;

    @SerializedName("is_proxy")
    private Integer isProxy;

    @SerializedName("session_id")
    private String sessionId;

    /**
     * Boxed Integer. A JSON number outside the int range makes Gson fail while parsing instead of
     * storing a truncated value.
     */
    @SerializedName("timestamp")
    private Integer timestamp;

    private String lineType;
    /**
     * 线路是否在使用中
     */
    private Boolean lineUse;
    /**
     * 是否是收藏的线路
     */
    private Boolean collect;

    public String getMark() {
        return mark == null ? "" : mark;
    }

    /**
     * Boxed getters return 0 for null, so callers cannot tell a missing value from a real 0.
     */
    public Integer getOnline() {
        return online == null ? 0 : online;
    }

    public String getPort() {
        return port == null ? "" : port;
    }

    public String getPostal() {
        return postal == null ? "" : postal;
    }

    public String getRegion() {
        return region == null ? "" : region;
    }

    public String getServer() {
        return server == null ? "" : server;
    }

    public String getServerPort() {
        return serverPort == null ? "" : serverPort;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public Integer getTimestamp() {
        return timestamp == null ? 0 : timestamp;
    }

    public String getUseType() {
        return useType == null ? "" : useType;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    /**
     * Setters store values as given, including null; the mapping of null to a default happens only
     * in the getters.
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
        return areaUsed == null ? "" : areaUsed;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBuyTime() {
        return buyTime == null ? "" : buyTime;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    /**
     * Null and false both read as false; only an explicit true returns true.
     */
    public boolean isCollect() {
        return collect != null && collect;
    }

    /** The stored collect flag as is, possibly null (the DAO writes it to its column). */
    public Boolean getCollect() {
        return collect;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContinent() {
        return continent == null ? "" : continent;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public String getExpireTime() {
        return expireTime == null ? "" : expireTime;
    }

    public String getForwardIp() {
        return forwardIp == null ? "" : forwardIp;
    }

    public Long getId() {
        return id;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public String getIpTimeType() {
        return ipTimeType == null ? "" : ipTimeType;
    }

    public Integer getIsProxy() {
        return isProxy == null ? 0 : isProxy;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. It delegates to the Parcel
     * constructor, which must read the fields in exactly the order writeToParcel wrote them.
     */
    public static final Creator<LineCollectInfoModel> CREATOR = new Creator<LineCollectInfoModel>() {
        @Override
        public LineCollectInfoModel createFromParcel(Parcel in) {
            return new LineCollectInfoModel(in);
        }

        @Override
        public LineCollectInfoModel[] newArray(int size) {
            // Returns an array of the requested length with every element null, as the Parcelable
            // contract expects.
            return new LineCollectInfoModel[size];
        }
    };

    /**
     * Assigns every argument as given, without the null substitution the getters apply, so nulls
     * are stored and later parceled unchanged.
     */
    public LineCollectInfoModel(Long id, String ip, String username, String country, String city, String isp, String sn,
                                String server, String postal, String continent, String state, String ipTimeType,
                                String region, String serverPort, String mark, String expireTime, String useType,
                                String port, Integer online, String areaUsed, String buyTime, String forwardIp,
                                Integer isProxy, String sessionId, Integer timestamp, String lineType, Boolean lineUse,
                                Boolean collect) {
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
     * Gson uses a no-argument constructor when one exists, so fields without a matching key stay
     * null here; the getters still return "", 0 or false for them.
     */
    public LineCollectInfoModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number is preceded by a marker byte: 0 for null, or 1 followed by the
        // value. writeString handles null Strings by itself, so Strings need no marker.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(ip);
        dest.writeString(username);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(isp);
        dest.writeString(sn);
        dest.writeString(server);
        dest.writeString(postal);
        dest.writeString(continent);
        dest.writeString(state);
        dest.writeString(ipTimeType);
        dest.writeString(region);
        dest.writeString(serverPort);
        dest.writeString(mark);
        dest.writeString(expireTime);
        dest.writeString(useType);
        dest.writeString(port);
        if (online == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(online);
        }
        dest.writeString(areaUsed);
        dest.writeString(buyTime);
        dest.writeString(forwardIp);
        if (isProxy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isProxy);
        }
        dest.writeString(sessionId);
        if (timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(timestamp);
        }
        dest.writeString(lineType);
        // lineUse and collect are written as one byte each: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (lineUse == null ? 0 : lineUse ? 1 : 2));
        dest.writeByte((byte) (collect == null ? 0 : collect ? 1 : 2));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads in the same sequence writeToParcel writes. That is: a marker and long for id, 17
     * strings, a marker and int for online, three strings, a marker and int for isProxy, then
     * sessionId. After that come a marker and int for timestamp, lineType, and the two Boolean
     * bytes. A new field has to be added at the same position in both methods.
     */
    public LineCollectInfoModel(Parcel in) {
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
        byte tmpLineUse = in.readByte();
        // Byte 0 restores null, 1 gives true, and any other value, such as the 2 written for
        // false, gives false. A collect byte written as 1 therefore reads back as true.
        lineUse = tmpLineUse == 0 ? null : tmpLineUse == 1;
        byte tmpCollect = in.readByte();
        collect = tmpCollect == 0 ? null : tmpCollect == 1;
    }

    public String getIsp() {
        return isp == null ? "" : isp;
    }

    public String getLineType() {
        return lineType == null ? "" : lineType;
    }

    /**
     * Declared as Boolean but never returns null, because a null field reads as false; getCollect,
     * by contrast, returns the raw value.
     */
    public Boolean getLineUse() {
        return lineUse != null && lineUse;
    }

}
