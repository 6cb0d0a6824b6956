/*
 * Holds one history row: a type string, a timestamp, a path and a file name, built by
 * HistoryDao.readRecord and read back by insertRecord.
 */
package com.norvania.fileclean;

public class HistoryRecord {

    public HistoryRecord() {
    }

    public String type;
    public String fileName;
    public String path;
    public long time;

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Argument order is type, time, path, fileName, which differs from both the field order and
     * the SQL column order.
     */
    public HistoryRecord(String type, long time, String path, String fileName) {
        this.type = type;
        this.time = time;
        this.fileName = fileName;
        this.path = path;
    }
}
