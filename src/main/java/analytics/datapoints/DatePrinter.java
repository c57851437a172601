package analytics.datapoints;

import java.io.IOException;
import java.util.Calendar;

/**
 * <p>Interface for printing <code>Calendars</code>.<p>
 */
public interface DatePrinter {

    /**
     * Formats a <code>Calendar</code> into the given buffer.
     *
     * @param calendar a set date
     * @param buf      the buffer to format into
     */
    void appendTo(Calendar calendar, Appendable buf) throws IOException;

    int getMaxLength();

}
