/*
 * Models the reminder choices as a closed set. The two fixed intervals carry a length in
 * milliseconds, and the custom date/time choice carries none. Each concrete type has a shared
 * instance. Equality goes by type alone, so any two instances of the same type compare equal.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public abstract class ReminderInterval {

    /**
     * Shared base for choices that have a fixed length. The int field limits lengths to about 24.8
     * days, because larger millisecond counts would overflow the cast from long.
     */
    public abstract static class IntervalBase extends ReminderInterval {
        // Interval length in milliseconds.
        public final int durationMillis;

        public IntervalBase(int durationMillis) {
            super();
            this.durationMillis = durationMillis;
        }
    }

    public static final class DefaultIn3Hours extends IntervalBase {
        @NotNull
        public static final DefaultIn3Hours instance = new DefaultIn3Hours();

        public DefaultIn3Hours() {
            // 3 hours is 3 × 3,600,000 = 10,800,000 ms, well inside the int range.
            super((int) TimeUnit.HOURS.toMillis(3L));
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof DefaultIn3Hours;
            }
        }

        @Override
        public final int hashCode() {
            // The hash is a constant, which stays consistent with the type-only equals.
            return -398892496;
        }

        @Override
        @NotNull
        public final String toString() {
            return "DefaultIn3Hours";
        }
    }

    public static final class DefaultIn30Min extends IntervalBase {
        @NotNull
        public static final DefaultIn30Min instance = new DefaultIn30Min();

        public DefaultIn30Min() {
            // 30 minutes is 30 × 60,000 = 1,800,000 ms.
            super((int) TimeUnit.MINUTES.toMillis(30L));
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof DefaultIn30Min;
            }
        }

        @Override
        public final int hashCode() {
            // The hash is a constant, which matches equals because every DefaultIn30Min is equal
            // to every other.
            return -1537636191;
        }

        @Override
        @NotNull
        public final String toString() {
            return "DefaultIn30Min";
        }
    }

    /**
     * Unlike the other two, this type has no duration, since the user picks the time.
     */
    public static final class CustomDateTime extends ReminderInterval {
        @NotNull
        public static final CustomDateTime instance = new CustomDateTime();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof CustomDateTime;
            }
        }

        @Override
        public final int hashCode() {
            // The hash is a constant for the same reason as in the other types.
            return 2124558238;
        }

        @Override
        @NotNull
        public final String toString() {
            return "CustomDateTime";
        }
    }
}
