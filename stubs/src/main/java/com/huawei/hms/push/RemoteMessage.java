// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hms.push;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A received push message: a data map, an urgency and an optional notification, built with
 * {@link Builder}; urgency 1 is high, 2 (the default) normal. The routing fields a device would
 * fill in are not kept here and read as null or 0.
 */
public class RemoteMessage {

    private final Map<String, String> data;
    private final int urgency;
    private final Notification notification;

    private RemoteMessage(Builder b) {
        data = Collections.unmodifiableMap(new HashMap<>(b.data));
        urgency = b.urgency;
        notification = b.notification;
    }

    /** The data payload; empty, never null, when the message has none. */
    public Map<String, String> getDataOfMap() {
        return data;
    }

    public String getFrom() {
        return null;
    }

    public String getTo() {
        return null;
    }

    public String getCollapseKey() {
        return null;
    }

    public String getMessageId() {
        return null;
    }

    public String getMessageType() {
        return null;
    }

    public long getSentTime() {
        return 0;
    }

    public int getTtl() {
        return 0;
    }

    /** The urgency the sender asked for; the same as {@link #getUrgency()} here. */
    public int getOriginalUrgency() {
        return urgency;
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

    /**
     * The display part of a message: a title, a body and a channel, built with
     * {@link Notification.Builder}. The other display settings read as null, 0 or false.
     */
    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;

        private Notification(Builder b) {
            title = b.title;
            body = b.body;
            channelId = b.channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleLocalizationKey() {
            return null;
        }

        public String[] getTitleLocalizationArgs() {
            return null;
        }

        public String getBody() {
            return body;
        }

        public String getBodyLocalizationKey() {
            return null;
        }

        public String[] getBodyLocalizationArgs() {
            return null;
        }

        public String getIcon() {
            return null;
        }

        public Uri getImageUrl() {
            return null;
        }

        public String getSound() {
            return null;
        }

        public String getTag() {
            return null;
        }

        public String getColor() {
            return null;
        }

        public String getClickAction() {
            return null;
        }

        public String getChannelId() {
            return channelId;
        }

        public Uri getLink() {
            return null;
        }

        public String getTicker() {
            return null;
        }

        public int getImportance() {
            return 0;
        }

        public int getVisibility() {
            return 0;
        }

        public int[] getLightSettings() {
            return null;
        }

        public boolean isLocalOnly() {
            return false;
        }

        public boolean isDefaultSound() {
            return false;
        }

        public long[] getVibrateConfig() {
            return null;
        }

        /** Builds a Notification. */
        public static class Builder {
            private String title;
            private String body;
            private String channelId;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setBody(String body) {
                this.body = body;
                return this;
            }

            public Builder setChannelId(String channelId) {
                this.channelId = channelId;
                return this;
            }

            public Notification build() {
                return new Notification(this);
            }
        }
    }
}
