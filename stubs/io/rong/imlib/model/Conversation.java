// Stand-in for RongCloud's conversation model: the conversation types used as conversation-list query keys.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), DISCUSSION("discussion"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
