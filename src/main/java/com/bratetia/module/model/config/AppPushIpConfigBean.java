/*
 * Describes one push entry as a flat record of nineteen fields, each with a plain getter and
 * setter, and makes it Parcelable. Attribute data appears in three places: the attrs string, the
 * nested attr_kv bean (whose own Parcel code carries an ip bean) and the attr_keys list. Nothing
 * in this class keeps those three consistent with each other. An instance comes either from the
 * no-argument constructor plus setters, or from a Parcel through CREATOR, the Parcel constructor
 * or readFromParcel. All three Parcel paths share one field order.
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AppPushIpConfigBean implements Parcelable {


    private int id;
    private String path;
    private String abs_path;
    private String title;
    private String link;
    private String img_url;
    /**
     * is_online, need_login and is_delete are kept as ints and parceled with writeInt; nothing in
     * this class limits them to particular values.
     */
    private int is_online;
    /**
     * Holds attribute data as a single string, kept alongside the structured attr_kv bean rather
     * than derived from it.
     */
    private String attrs;
    /**
     * A nested Parcelable; it may be null, in which case it is written and read back as null.
     */
    private AppPushSubAttrBean attr_kv;
    private int order_number;
    private String keyword;
    private String comment;
    private String city_code;
    private int need_login;
    private String cid_type;
    private int is_delete;
    /**
     * Both timestamps are stored as the strings that were set; this class does no parsing or
     * ordering of them.
     */
    private String update_time;
    private String create_time;
    /**
     * Parceled with writeStringList and rebuilt as a new ArrayList by createStringArrayList; a
     * null list stays null.
     */
    private List<String> attr_keys;

    public String getAbs_path() {
        return abs_path;
    }

    public List<String> getAttr_keys() {
        return attr_keys;
    }

    public AppPushSubAttrBean getAttr_kv() {
        return attr_kv;
    }

    public String getAttrs() {
        return attrs;
    }

    public String getCid_type() {
        return cid_type;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getComment() {
        return comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getIs_online() {
        return is_online;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLink() {
        return link;
    }

    public int getNeed_login() {
        return need_login;
    }

    public int getOrder_number() {
        return order_number;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setAbs_path(String abs_path) {
        this.abs_path = abs_path;
    }

    public void setAttr_keys(List<String> attr_keys) {
        this.attr_keys = attr_keys;
    }

    public void setAttr_kv(AppPushSubAttrBean attr_kv) {
        this.attr_kv = attr_kv;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setCid_type(String cid_type) {
        this.cid_type = cid_type;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Leaves ints at 0 and references at null, so an unset is_delete or need_login reads as 0.
     */
    public AppPushIpConfigBean() {

    }

    @Override
    public String toString() {
        // Prints only id, path, title, is_online and attrs; the other fourteen fields never appear
        // in log output.
        return "AppPushIpConfigBean{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", is_online=" + is_online +
                ", attrs='" + attrs + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites all nineteen fields of an existing instance, reading them in the order
     * writeToParcel wrote them; its body repeats the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
        this.abs_path = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.img_url = in.readString();
        this.is_online = in.readInt();
        this.attrs = in.readString();
        // Uses AppPushSubAttrBean's class loader so the nested bean's CREATOR can be found; that
        // bean then reads its own ip bean.
        this.attr_kv = in.readParcelable(AppPushSubAttrBean.class.getClassLoader());
        this.order_number = in.readInt();
        this.keyword = in.readString();
        this.comment = in.readString();
        this.city_code = in.readString();
        this.need_login = in.readInt();
        this.cid_type = in.readString();
        this.is_delete = in.readInt();
        this.update_time = in.readString();
        this.create_time = in.readString();
        this.attr_keys = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved in a fixed order: id, five strings, is_online, attrs,
        // attr_kv, order_number and so on. Changing a type or a position here without the same
        // change in both readers misreads every later field.
        dest.writeInt(this.id);
        dest.writeString(this.path);
        dest.writeString(this.abs_path);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.img_url);
        dest.writeInt(this.is_online);
        dest.writeString(this.attrs);
        dest.writeParcelable(this.attr_kv, flags);
        dest.writeInt(this.order_number);
        dest.writeString(this.keyword);
        dest.writeString(this.comment);
        dest.writeString(this.city_code);
        dest.writeInt(this.need_login);
        dest.writeString(this.cid_type);
        dest.writeInt(this.is_delete);
        dest.writeString(this.update_time);
        dest.writeString(this.create_time);
        dest.writeStringList(this.attr_keys);
    }

    /**
     * Builds a fresh instance for CREATOR, using the same read sequence as readFromParcel.
     */
    public AppPushIpConfigBean(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
        this.abs_path = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.img_url = in.readString();
        this.is_online = in.readInt();
        this.attrs = in.readString();
        this.attr_kv = in.readParcelable(AppPushSubAttrBean.class.getClassLoader());
        this.order_number = in.readInt();
        this.keyword = in.readString();
        this.comment = in.readString();
        this.city_code = in.readString();
        this.need_login = in.readInt();
        this.cid_type = in.readString();
        this.is_delete = in.readInt();
        this.update_time = in.readString();
        this.create_time = in.readString();
        this.attr_keys = in.createStringArrayList();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<AppPushIpConfigBean> CREATOR = new Creator<AppPushIpConfigBean>() {
        @Override
        public AppPushIpConfigBean createFromParcel(Parcel source) {
            return new AppPushIpConfigBean(source);
        }

        @Override
        public AppPushIpConfigBean[] newArray(int size) {
            return new AppPushIpConfigBean[size];
        }
    };
}
