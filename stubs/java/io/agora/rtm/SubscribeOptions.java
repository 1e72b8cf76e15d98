package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 2.x SDK's subscribe options, which no registry serves.
 */
public class SubscribeOptions {

    private boolean withMessage = true;
    private boolean withPresence = true;

    public boolean getWithMessage() {
        return withMessage;
    }

    public void setWithMessage(boolean withMessage) {
        this.withMessage = withMessage;
    }

    public boolean getWithPresence() {
        return withPresence;
    }

    public void setWithPresence(boolean withPresence) {
        this.withPresence = withPresence;
    }
}
