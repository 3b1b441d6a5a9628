package Y1;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room type converter for the date columns: a Date is stored as its epoch milliseconds. The
 * method names are the ones the generated DAO code calls.
 */
public class DateConverter {

    @TypeConverter
    public Long a(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public Date b(Long value) {
        return value == null ? null : new Date(value);
    }
}
