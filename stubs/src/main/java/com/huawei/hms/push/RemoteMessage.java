// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hms.push;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A received push message: a data map, message fields and an optional notification. Built with
 * {@link Builder}; urgency 1 is high, 2 (the default) normal.
 */
public class RemoteMessage {

    private final Map<String, String> data;
    private final String from;
    private final String to;
    private final String collapseKey;
    private final String messageId;
    private final String messageType;
    private final long sentTime;
    private final int ttl;
    private final int originalUrgency;
    private final int urgency;
    private final Notification notification;

    private RemoteMessage(Builder b) {
        data = Collections.unmodifiableMap(new HashMap<>(b.data));
        from = b.from;
        to = b.to;
        collapseKey = b.collapseKey;
        messageId = b.messageId;
        messageType = b.messageType;
        sentTime = b.sentTime;
        ttl = b.ttl;
        urgency = b.urgency;
        originalUrgency = b.originalUrgency != null ? b.originalUrgency : b.urgency;
        notification = b.notification;
    }

    /** The data payload; empty, never null, when the message has none. */
    public Map<String, String> getDataOfMap() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getTtl() {
        return ttl;
    }

    /** The urgency the sender asked for; the same as {@link #getUrgency()} unless set apart. */
    public int getOriginalUrgency() {
        return originalUrgency;
    }

    public int getUrgency() {
        return urgency;
    }

    /** The notification part, or null when the message carries data only. */
    public Notification getNotification() {
        return notification;
    }

    /** Builds a RemoteMessage, e.g. for tests. */
    public static class Builder {
        private final Map<String, String> data = new HashMap<>();
        private String from;
        private String to;
        private String collapseKey;
        private String messageId;
        private String messageType;
        private long sentTime;
        private int ttl;
        private Integer originalUrgency;
        private int urgency = 2;
        private Notification notification;

        /** Replaces the data payload. */
        public Builder setData(Map<String, String> data) {
            this.data.clear();
            if (data != null) {
                this.data.putAll(data);
            }
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setCollapseKey(String collapseKey) {
            this.collapseKey = collapseKey;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setMessageType(String messageType) {
            this.messageType = messageType;
            return this;
        }

        public Builder setSentTime(long sentTime) {
            this.sentTime = sentTime;
            return this;
        }

        public Builder setTtl(int ttl) {
            this.ttl = ttl;
            return this;
        }

        public Builder setOriginalUrgency(int originalUrgency) {
            this.originalUrgency = originalUrgency;
            return this;
        }

        public Builder setUrgency(int urgency) {
            this.urgency = urgency;
            return this;
        }

        public Builder setNotification(Notification notification) {
            this.notification = notification;
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(this);
        }
    }

    /** The display part of a message. Built with {@link Notification.Builder}. */
    public static class Notification {
        private final String title;
        private final String titleLocalizationKey;
        private final String[] titleLocalizationArgs;
        private final String body;
        private final String bodyLocalizationKey;
        private final String[] bodyLocalizationArgs;
        private final String icon;
        private final Uri imageUrl;
        private final String sound;
        private final String tag;
        private final String color;
        private final String clickAction;
        private final String channelId;
        private final Uri link;
        private final String ticker;
        private final int importance;
        private final int visibility;
        private final int[] lightSettings;
        private final boolean localOnly;
        private final boolean defaultSound;
        private final long[] vibrateConfig;

        private Notification(Builder b) {
            title = b.title;
            titleLocalizationKey = b.titleLocalizationKey;
            titleLocalizationArgs = b.titleLocalizationArgs;
            body = b.body;
            bodyLocalizationKey = b.bodyLocalizationKey;
            bodyLocalizationArgs = b.bodyLocalizationArgs;
            icon = b.icon;
            imageUrl = b.imageUrl;
            sound = b.sound;
            tag = b.tag;
            color = b.color;
            clickAction = b.clickAction;
            channelId = b.channelId;
            link = b.link;
            ticker = b.ticker;
            importance = b.importance;
            visibility = b.visibility;
            lightSettings = b.lightSettings;
            localOnly = b.localOnly;
            defaultSound = b.defaultSound;
            vibrateConfig = b.vibrateConfig;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleLocalizationKey() {
            return titleLocalizationKey;
        }

        public String[] getTitleLocalizationArgs() {
            return titleLocalizationArgs;
        }

        public String getBody() {
            return body;
        }

        public String getBodyLocalizationKey() {
            return bodyLocalizationKey;
        }

        public String[] getBodyLocalizationArgs() {
            return bodyLocalizationArgs;
        }

        public String getIcon() {
            return icon;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }

        public String getSound() {
            return sound;
        }

        public String getTag() {
            return tag;
        }

        public String getColor() {
            return color;
        }

        public String getClickAction() {
            return clickAction;
        }

        public String getChannelId() {
            return channelId;
        }

        public Uri getLink() {
            return link;
        }

        public String getTicker() {
            return ticker;
        }

        public int getImportance() {
            return importance;
        }

        public int getVisibility() {
            return visibility;
        }

        public int[] getLightSettings() {
            return lightSettings;
        }

        public boolean isLocalOnly() {
            return localOnly;
        }

        public boolean isDefaultSound() {
            return defaultSound;
        }

        public long[] getVibrateConfig() {
            return vibrateConfig;
        }

        /** Builds a Notification; fields not set stay null, 0 or false. */
        public static class Builder {
            private String title;
            private String titleLocalizationKey;
            private String[] titleLocalizationArgs;
            private String body;
            private String bodyLocalizationKey;
            private String[] bodyLocalizationArgs;
            private String icon;
            private Uri imageUrl;
            private String sound;
            private String tag;
            private String color;
            private String clickAction;
            private String channelId;
            private Uri link;
            private String ticker;
            private int importance;
            private int visibility;
            private int[] lightSettings;
            private boolean localOnly;
            private boolean defaultSound;
            private long[] vibrateConfig;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setTitleLocalizationKey(String key) {
                this.titleLocalizationKey = key;
                return this;
            }

            public Builder setTitleLocalizationArgs(String[] args) {
                this.titleLocalizationArgs = args;
                return this;
            }

            public Builder setBody(String body) {
                this.body = body;
                return this;
            }

            public Builder setBodyLocalizationKey(String key) {
                this.bodyLocalizationKey = key;
                return this;
            }

            public Builder setBodyLocalizationArgs(String[] args) {
                this.bodyLocalizationArgs = args;
                return this;
            }

            public Builder setIcon(String icon) {
                this.icon = icon;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public Builder setSound(String sound) {
                this.sound = sound;
                return this;
            }

            public Builder setTag(String tag) {
                this.tag = tag;
                return this;
            }

            public Builder setColor(String color) {
                this.color = color;
                return this;
            }

            public Builder setClickAction(String clickAction) {
                this.clickAction = clickAction;
                return this;
            }

            public Builder setChannelId(String channelId) {
                this.channelId = channelId;
                return this;
            }

            public Builder setLink(Uri link) {
                this.link = link;
                return this;
            }

            public Builder setTicker(String ticker) {
                this.ticker = ticker;
                return this;
            }

            public Builder setImportance(int importance) {
                this.importance = importance;
                return this;
            }

            public Builder setVisibility(int visibility) {
                this.visibility = visibility;
                return this;
            }

            public Builder setLightSettings(int[] lightSettings) {
                this.lightSettings = lightSettings;
                return this;
            }

            public Builder setLocalOnly(boolean localOnly) {
                this.localOnly = localOnly;
                return this;
            }

            public Builder setDefaultSound(boolean defaultSound) {
                this.defaultSound = defaultSound;
                return this;
            }

            public Builder setVibrateConfig(long[] vibrateConfig) {
                this.vibrateConfig = vibrateConfig;
                return this;
            }

            public Notification build() {
                return new Notification(this);
            }
        }
    }
}
