/*
 * Holds one push notification as a mutable value object with chained setters, a bag of typed extra
 * values, and Parcelable support so the whole message can pass between Android components. Setters
 * and putExtra return the same instance, so calls can be chained. The extras map stays null until
 * the first putExtra or setExtras. The typed getters read extras back with lenient conversion
 * between numbers, strings and booleans, and fall back to a default when the key is missing or the
 * value cannot be converted. writeToParcel and the Parcel constructor must handle fields in the
 * same fixed order, because the parcel carries no field names.
 */
package com.bratetia.module.push.jpush;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 通知消息对象
 */
@Keep
public class DGNotificationMessage implements Parcelable {


    /**
     * 通知消息ID
     */
    private String messageId = "";

    /**
     * 厂商要处理的消息id
     */
    private String overrideMessageId = "";

    /**
     * 消息推送渠道
     */
    private byte platform = 0;

    /**
     * 厂商平台规定的消息 ID
     */
    private String platformMessageId = "";

    /**
     * 通知消息Id
     */
    private int notificationId = 0;

    /**
     * 通知小图标
     */
    private String smallIcon = "";

    /**
     * 通知大图标
     */
    private String largeIcon = "";

    /**
     * 通知标题
     */
    private String title = "";

    /**
     * 通知内容体
     */
    private String content = "";

    /**
     * 通知扩展字段
     */
    private HashMap<String, Object> extras = null;

    /**
     * 通知样式。BigText为大文本，InBox为多行信息流，BigPicture为大图。不设置样式参数表示普通通知
     */
    private int style = 0;

    /**
     * 长文样式通知正文。仅在style为大文本样式时有效
     */
    private String bigText = "";

    /**
     * 多行样式通知正文。仅在style为多行样式时有效
     */
    private String[] inbox = null;

    /**
     * 大图样式通知大图地址。仅在style为BigPicture时有效
     */
    private String bigPicture = "";

    /**
     * 优先级信息
     */
    private int priority = 0;

    /**
     * 通知的重要级别
     */
    private int importance = -1;

    /**
     * 声音、振动、指示灯的默认设置
     */
    private int defaults = -1;

    /**
     * 通知分类
     */
    private String category;

    /**
     * 通知声音
     */
    private String sound = "";

    /**
     * 通知分组
     */
    private String group = "";

    /**
     * 是否是摘要
     */
    private boolean groupSummary;

    /**
     * 通知构建器ID
     */
    private int builderId;

    /**
     * 通知渠道。传入的是渠道id
     */
    private String channelId = "";

    /**
     * 启动跳转的意图
     */
    private String intentUri = "";

    private String intentSsl = "";

    /**
     * 角标
     */
    private int badge;


    /**
     * 大文本样式
     */
    public static final int NOTIFICATION_STYLE_BIG_TEXT = 1;
    /**
     * 多行信息流样式
     */
    public static final int NOTIFICATION_STYLE_INBOX = 2;
    /**
     * 大图样式
     */
    public static final int NOTIFICATION_STYLE_BIG_PICTURE = 3;


    /**
     * Leaves every field at its declared default: most strings empty, category null, extras and
     * inbox null, and importance and defaults at -1.
     */
    public DGNotificationMessage() {

    }

    //添加扩展字段
    public DGNotificationMessage putExtra(String name, String value) {
        // The map is created lazily on the first extra, so extras stays null for a message built
        // without any. Every overload follows this pattern, and a repeated name replaces the
        // earlier value.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(name, value);
        return this;
    }

    //添加扩展字段
    public DGNotificationMessage putExtra(String name, boolean value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        // The primitive is boxed to Boolean, which getBooleanExtra returns as is.
        extras.put(name, value);
        return this;
    }

    //添加扩展字段
    public DGNotificationMessage putExtra(String name, int value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        // Stored as Integer; getLongExtra and getDoubleExtra can still read it through Number.
        extras.put(name, value);
        return this;
    }

    //添加扩展字段
    public DGNotificationMessage putExtra(String name, long value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        // Stored as Long; getIntExtra on this key keeps only the low 32 bits through intValue.
        extras.put(name, value);
        return this;
    }

    //添加扩展字段
    public DGNotificationMessage putExtra(String name, double value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        // Stored as Double; getIntExtra truncates it toward zero, so 2.9 comes back as 2.
        extras.put(name, value);
        return this;
    }

    //添加扩展字段
    public DGNotificationMessage putExtra(String name, Object value) {
        // Accepts any object, including null. A value that Parcel.writeValue cannot write will
        // throw when the message is parceled.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(name, value);
        return this;
    }

    public boolean getBooleanExtra(String name) {
        // Delegates with false, so a missing or unconvertible value reads as false.
        return getBooleanExtra(name, false);
    }

    public boolean getBooleanExtra(String name, boolean defaultValue) {
        // A key mapped to null passes this check but matches no instanceof test, so it also gets
        // the default.
        if (extras != null && extras.containsKey(name)) {
            Object v = extras.get(name);
            if (v instanceof Boolean) {
                return (boolean) v;
            }
            if (v instanceof String) {
                // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or
                // "yes" read as false rather than as the default.
                return Boolean.parseBoolean((String) v);
            }
            if (v instanceof Number) {
                // Numbers go through intValue first, so 0.5 truncates to 0 and reads as false,
                // while 2 reads as true.
                return ((Number) v).intValue() != 0;
            }
        }
        return defaultValue;
    }

    public double getDoubleExtra(String name) {
        return getDoubleExtra(name, 0);
    }

    public double getDoubleExtra(String name, double defaultValue) {
        if (extras != null && extras.containsKey(name)) {
            Object v = extras.get(name);
            // Any Number widens to double, so an Integer 3 reads as 3.0.
            if (v instanceof Number) {
                return ((Number) v).doubleValue();
            }
            if (v instanceof String) {
                try {
                    // A string that is not a valid number, such as "abc", lands in the catch and
                    // yields the default instead of throwing.
                    return Double.parseDouble((String) v);
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
        }
        // Reached for a missing key, a null value, or a value that is neither Number nor String,
        // such as a Boolean.
        return defaultValue;
    }

    public int getIntExtra(String name) {
        return getIntExtra(name, 0);
    }

    public int getIntExtra(String name, int defaultValue) {
        if (extras != null && extras.containsKey(name)) {
            Object v = extras.get(name);
            if (v instanceof Number) {
                // intValue truncates and wraps: a Double 7.8 gives 7, and a Long 3000000000 gives
                // -1294967296.
                return ((Number) v).intValue();
            }
            if (v instanceof String) {
                try {
                    // parseInt rejects decimals, so the string "12.5" yields the default, not 12.
                    return Integer.parseInt((String) v);
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    public long getLongExtra(String name) {
        return getLongExtra(name, 0);
    }

    public long getLongExtra(String name, long defaultValue) {
        if (extras != null && extras.containsKey(name)) {
            Object v = extras.get(name);
            if (v instanceof Number) {
                // Any Number converts through longValue, so a Double 1.9 gives 1.
                return ((Number) v).longValue();
            }
            if (v instanceof String) {
                try {
                    // parseLong accepts only a plain integer string with an optional sign;
                    // anything else falls back to the default.
                    return Long.parseLong((String) v);
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    public String getStringExtra(String name) {
        // The fallback is the empty string, not null.
        return getStringExtra(name, "");
    }

    public String getStringExtra(String name, String defaultValue) {
        if (extras != null && extras.containsKey(name)) {
            Object v = extras.get(name);
            if (v instanceof String) {
                return (String) v;
            } else if (v != null) {
                // Any non-string value is rendered with toString, so Integer 5 gives "5" and
                // Boolean true gives "true".
                return v.toString();
            }
        }
        return defaultValue;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public String getGroup() {
        return group;
    }

    public boolean isGroupSummary() {
        return groupSummary;
    }

    public int getImportance() {
        return importance;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public int getBadge() {
        return badge;
    }

    public String getIntentSsl() {
        return intentSsl;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getPriority() {
        return priority;
    }

    public String getPlatformMessageId() {
        return platformMessageId;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller alter this message.
     * It is null until an extra is added or setExtras is called.
     */
    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getBigText() {
        return bigText;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public String getOverrideMessageId() {
        return overrideMessageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getDefaults() {
        return defaults;
    }

    /**
     * Returns the stored array itself, which is null unless setInbox was called.
     */
    public String[] getInbox() {
        return inbox;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unlike the other text fields, category starts as null rather than empty.
     */
    public String getCategory() {
        return category;
    }

    public int getBuilderId() {
        return builderId;
    }

    public int getStyle() {
        return style;
    }

    public byte getPlatform() {
        return platform;
    }




    public DGNotificationMessage setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public DGNotificationMessage setContent(String content) {
        this.content = content;
        return this;
    }

    public DGNotificationMessage setGroup(String group) {
        this.group = group;
        return this;
    }

    public DGNotificationMessage setGroupSummary(boolean groupSummary) {
        this.groupSummary = groupSummary;
        return this;
    }

    public DGNotificationMessage setImportance(int importance) {
        this.importance = importance;
        return this;
    }

    public DGNotificationMessage setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public DGNotificationMessage setBadge(int badge) {
        this.badge = badge;
        return this;
    }

    public DGNotificationMessage setIntentSsl(String intentSsl) {
        this.intentSsl = intentSsl;
        return this;
    }

    public DGNotificationMessage setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public DGNotificationMessage setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public DGNotificationMessage setPlatformMessageId(String platformMessageId) {
        this.platformMessageId = platformMessageId;
        return this;
    }

    /**
     * Keeps the caller's map by reference. Later putExtra calls add to that same map, and passing
     * null clears all extras.
     */
    public DGNotificationMessage setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
        return this;
    }

    public DGNotificationMessage setBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
        return this;
    }

    public DGNotificationMessage setBigText(String bigText) {
        this.bigText = bigText;
        return this;
    }

    public DGNotificationMessage setIntentUri(String intentUri) {
        this.intentUri = intentUri;
        return this;
    }

    public DGNotificationMessage setOverrideMessageId(String overrideMessageId) {
        this.overrideMessageId = overrideMessageId;
        return this;
    }

    public DGNotificationMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public DGNotificationMessage setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    /**
     * Stores the array by reference, so later edits to it show through in this message.
     */
    public DGNotificationMessage setInbox(String[] inbox) {
        this.inbox = inbox;
        return this;
    }

    public DGNotificationMessage setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DGNotificationMessage setSound(String sound) {
        this.sound = sound;
        return this;
    }

    public DGNotificationMessage setTitle(String title) {
        this.title = title;
        return this;
    }

    public DGNotificationMessage setCategory(String category) {
        this.category = category;
        return this;
    }

    public DGNotificationMessage setBuilderId(int builderId) {
        this.builderId = builderId;
        return this;
    }

    /**
     * The value is stored without a range check. 0 means a plain notification, and 1 to 3 select
     * the NOTIFICATION_STYLE constants.
     */
    public DGNotificationMessage setStyle(int style) {
        this.style = style;
        return this;
    }

    public DGNotificationMessage setPlatform(byte platform) {
        this.platform = platform;
        return this;
    }

    @Override
    public String toString() {
        // Builds the extras text first: entries as key=value joined by commas inside braces, or
        // the word null when no map exists.
        StringBuilder sb = new StringBuilder();
        if (extras != null) {
            sb.append("{");
            for (Map.Entry<String, Object> stringObjectEntry : extras.entrySet()) {
                sb.append(stringObjectEntry.getKey()).append("=").append(stringObjectEntry.getValue()).append(",");
            }
            // Drops the trailing comma left by the loop; an empty map skips this and prints {}.
            if (!extras.isEmpty()) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("}");
        } else {
            sb.append("null");
        }
        // builderId is printed under the label layoutId.
        return "\n" +
                "{\n" +
                "  messageId=" + messageId + ",\n" +
                "  overrideMessageId=" + overrideMessageId + ",\n" +
                "  platform=" + platform + ",\n" +
                "  platformMessageId='" + platformMessageId + ",\n" +
                "  notificationId=" + notificationId + ",\n" +
                "  smallIcon=" + smallIcon + ",\n" +
                "  largeIcon=" + largeIcon + ",\n" +
                "  title=" + title + ",\n" +
                "  content=" + content + ",\n" +
                "  extras=" + sb.toString() + ",\n" +
                "  layoutId=" + builderId + ",\n" +
                "  style=" + style + ",\n" +
                "  bigText=" + bigText + ",\n" +
                "  inbox=" + Arrays.toString(inbox) + ",\n" +
                "  bigPicture=" + bigPicture + ",\n" +
                "  priority=" + priority + ",\n" +
                "  importance=" + importance + ",\n" +
                "  defaults=" + defaults + ",\n" +
                "  category=" + category + ",\n" +
                "  sound=" + sound + ",\n" +
                "  channelId=" + channelId + ",\n" +
                "  intentUri=" + intentUri + ",\n" +
                "  badge=" + badge + ",\n" +
                "  group=" + group + ",\n" +
                "  groupSummary=" + groupSummary + ",\n" +
                "}";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read and corrupts the message.
     */
    public DGNotificationMessage(Parcel parcel) {
        messageId = parcel.readString();
        overrideMessageId = parcel.readString();
        platform = parcel.readByte();
        platformMessageId = parcel.readString();
        notificationId = parcel.readInt();
        smallIcon = parcel.readString();
        largeIcon = parcel.readString();
        title = parcel.readString();
        content = parcel.readString();
        int extrasSize = parcel.readInt();
        // A count of zero leaves extras null, so a message whose map was empty comes back with
        // getExtras returning null.
        if (extrasSize > 0) {
            // Presizes the map with the entry count read just above.
            extras = new HashMap<>(extrasSize);
            for (int i = 0; i < extrasSize; i++) {
                // Each entry is a key string followed by a type-tagged value, matching the pairs
                // written by writeToParcel.
                String key = parcel.readString();
                Object value = parcel.readValue(Object.class.getClassLoader());
                extras.put(key, value);
            }
        }
        builderId = parcel.readInt();
        style = parcel.readInt();
        bigText = parcel.readString();
        // createStringArray returns null when a null array was written, so an unset inbox stays
        // null.
        inbox = parcel.createStringArray();
        bigPicture = parcel.readString();
        priority = parcel.readInt();
        importance = parcel.readInt();
        defaults = parcel.readInt();
        category = parcel.readString();
        sound = parcel.readString();
        channelId = parcel.readString();
        intentUri = parcel.readString();
        intentSsl = parcel.readString();
        badge = parcel.readInt();
        group = parcel.readString();
        // The boolean travels as an int: 1 for true, anything else for false.
        groupSummary = parcel.readInt() == 1;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds each message through the Parcel
     * constructor.
     */
    public static final Creator<DGNotificationMessage> CREATOR = new Creator<DGNotificationMessage>() {
        @Override
        public DGNotificationMessage createFromParcel(Parcel in) {
            return new DGNotificationMessage(in);
        }

        @Override
        public DGNotificationMessage[] newArray(int size) {
            // Creates an array of null slots for the framework to fill.
            return new DGNotificationMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(overrideMessageId);
        dest.writeByte(platform);
        dest.writeString(platformMessageId);
        dest.writeInt(notificationId);
        dest.writeString(smallIcon);
        dest.writeString(largeIcon);
        dest.writeString(title);
        dest.writeString(content);
        // Writes the entry count followed by key/value pairs. A null map is written as count 0,
        // the same as an empty one.
        if (extras != null) {
            dest.writeInt(extras.size());
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                dest.writeString(entry.getKey());
                // writeValue tags each value with its type, so readValue can restore an Integer,
                // Long, Boolean and so on as the same boxed type.
                dest.writeValue(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(builderId);
        dest.writeInt(style);
        dest.writeString(bigText);
        dest.writeStringArray(inbox);
        dest.writeString(bigPicture);
        dest.writeInt(priority);
        dest.writeInt(importance);
        dest.writeInt(defaults);
        dest.writeString(category);
        dest.writeString(sound);
        dest.writeString(channelId);
        dest.writeString(intentUri);
        dest.writeString(intentSsl);
        dest.writeInt(badge);
        dest.writeString(group);
        // Mirrors the int read at the end of the Parcel constructor.
        dest.writeInt(groupSummary ? 1 : 0);
    }
}
