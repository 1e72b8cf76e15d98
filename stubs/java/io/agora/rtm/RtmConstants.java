package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 2.x SDK's constants, which no registry serves: the enums the
 * project's own option classes and the convoai code use, with their integer codes.
 */
public class RtmConstants {

    public enum RtmChannelType {
        NONE(0), MESSAGE(1), STREAM(2), USER(3);

        private final int value;

        RtmChannelType(int value) {
            this.value = value;
        }

        public static int getValue(RtmChannelType type) {
            return type.value;
        }
    }

    /**
     * Only REMOTE_JOIN here; the SDK also has SNAPSHOT, REMOTE_LEAVE and others.
     */
    public enum RtmPresenceEventType {
        REMOTE_JOIN
    }

    public enum RtmMessageQos {
        UNORDERED(0), ORDERED(1);

        private final int value;

        RtmMessageQos(int value) {
            this.value = value;
        }

        public static int getValue(RtmMessageQos qos) {
            return qos.value;
        }
    }

    public enum RtmMessagePriority {
        HIGHEST(0), HIGH(1), NORMAL(4), LOW(8);

        private final int value;

        RtmMessagePriority(int value) {
            this.value = value;
        }

        public static int getValue(RtmMessagePriority priority) {
            return priority.value;
        }
    }
}
