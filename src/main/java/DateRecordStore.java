/*
 * Appends date-stamped text records to one RMS record store through a shared instance. writeRecord
 * builds a "DD-MM-YYYY_suffix:value" string from the device's current date, opens the store
 * (creating it if absent), adds the bytes as a new record and closes it again. Store errors are
 * printed and swallowed, so callers get no sign of failure.
 */
import java.util.Calendar;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class DateRecordStore {
    private static DateRecordStore instance;
    private static final String RECORD_STORE_NAME = "IIlIlllIIllIllIlllIIlIlIllIIlIIllIIllIIIllIlIIlllIIIllIIllIIlllIlllIIllIlllIllIIIlIIllIIllIIlllIIIllIIIlIIllIllIIlIIlIIlllIlIIlIllIlllIIlllIIIlIIIllIIllIIlIIIllIlllIIlIlIlllIIlIIllIIlIllIIlIIlllIIIlllIIlllIIlllIllIIlIllIIIlIIll";

    public static DateRecordStore getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new DateRecordStore();
        }
        return instance;
    }

    public final void writeRecord(String suffix, String value) {
        String date = currentDateString();
        String recordName = new StringBuffer().append(date).append("_").append(suffix).toString();
        try {
            RecordStore recordStore = RecordStore.openRecordStore(
                RECORD_STORE_NAME,
                true
            );
            String fullRecord = new StringBuffer().append(recordName).append(":").append(value).toString();
            // Uses the platform's default character encoding.
            byte[] recordData = fullRecord.getBytes();
            try {
                recordStore.addRecord(recordData, 0, recordData.length);
            } finally {
                // Runs even when addRecord throws, so each successful open is matched by a close.
                recordStore.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    private String currentDateString() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are counted from 0, so January becomes 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        // Day and month are zero-padded to two digits, while the year is appended as is; day 5
        // with Calendar month 2 gives "05-03-" followed by the year.
        return new StringBuffer()
            .append(day < 10 ? new StringBuffer().append("0").append(day).toString() : String.valueOf(day))
            .append("-")
            .append(month < 10 ? new StringBuffer().append("0").append(month).toString() : String.valueOf(month))
            .append("-")
            .append(year)
            .toString();
    }
}
