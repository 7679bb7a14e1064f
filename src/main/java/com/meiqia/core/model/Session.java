/*
 * Groups a session's ticket details, label colour, note text, preference settings and mute toggle
 * as inner classes, each exposed through a public field created along with the Session. The inner
 * classes are non-static, so every instance is bound to an enclosing Session and cannot be created
 * without one.
 */
package com.meiqia.core.model;

public class Session {
    /**
     * Each ticket field is set individually; nothing in this class assigns name, so getName
     * returns its default null.
     */
    public class Ticket {
        private String category;
        private String priority;
        private String note;
        private String reason;
        private String subject;
        private String source;
        private String stage;
        private String name;

        public void setCategory(String category) {
            this.category = category;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public String getNote() {
            return note;
        }

        public String getReason() {
            return reason;
        }

        public String getSubject() {
            return subject;
        }

        public String getSource() {
            return source;
        }

        public String getStage() {
            return stage;
        }
    }

    public class Label {
        private String color;

        public void setColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public class Note {
        private String text;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * status can be set but has no getter; only enabled is read back.
     */
    public class Preference {
        private String status;
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public class Toggle {
        /**
         * Defaults to false, meaning not muted, until setMuted is called.
         */
        private boolean muted;

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        public boolean isMuted() {
            return muted;
        }
    }

    /**
     * Each nested object is built eagerly with its Session, so these public fields start non-null,
     * though callers may reassign them, including to null.
     */
    public Toggle toggle = new Toggle();
    public Label label = new Label();
    public Ticket ticket = new Ticket();
    public Preference preference = new Preference();
    public Note note = new Note();
}
