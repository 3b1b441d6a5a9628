package app.notes.data;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room type converter for the date columns: a Date is stored as its epoch milliseconds.
 */
public class DateConverter {

    @TypeConverter
    public Long dateToTimestamp(Date date) {
        // Null stays null in both directions, so a nullable column round-trips. A stored 0 maps to
        // the epoch start, not to null.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
