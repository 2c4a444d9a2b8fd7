/*
 * Manages the SQLite database behind the receivers table: one row per receiver with description,
 * MAC, six module blobs, a timestamp string and a CAN flag. insertReceiver creates rows with
 * zero-filled blobs. The update methods then write the whole row or one module column from the
 * in-memory receivers reached through MainActivity.receivers, matched by _id or by MAC.
 * getAllReceivers and getReceiver turn rows back into Receiver objects, and the getBlob methods
 * fetch one module column for a MAC. validateAndUpdateColumns adds the is_can column to a table
 * created without it.
 */
package com.alnenix.icarusblueplus.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.alnenix.icarusblueplus.activity.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SQLiteDBHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "icarus_blue_plus";

    // Table Names
    public static final String RECEIVER_TABLE_NAME = "receivers";

    /**
     * Log lines from this helper appear under the tag "Blob".
     */
    private final String TAG = "Blob";

    Context SQLitecontext;

    /**
     * Column count of the current schema from Receivers.CREATE_TABLE; validateAndUpdateColumns
     * compares the live table against it.
     */
    private static final long COLUMN_AMOUNT = 11;

    private final Context mContext;

    public SQLiteDBHelper(Context context) {
        // SQLiteOpenHelper opens nothing here. The first getWritableDatabase or
        // getReadableDatabase call creates or opens the file and runs onCreate or onUpgrade as
        // needed.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    // Called when the database is created for the first time. This is where the
    // creation of tables and the initial population of the tables should happen.
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate()");
        // New installs get the full schema including is_can, so validateAndUpdateColumns finds
        // nothing to add.
        db.execSQL(Receivers.CREATE_TABLE);
    }

    // Called when the database needs to be upgraded. The implementation
    // should use this method to drop tables, add tables, or do anything else it
    // needs to upgrade to the new schema version.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored receiver and blob before the table is recreated
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + Receivers.RECEIVER_TABLE_NAME);
        onCreate(db);
    }

    public long insertReceiver(String name, String mac_address)
    {
        SQLiteDatabase db = getWritableDatabase();
        Date date = Calendar.getInstance().getTime();
        ContentValues values = new ContentValues();
        // Each module column gets 0xFF = 255 zero bytes. is_can is not set, so the column default
        // of 0 applies.
        byte[] dummy = new byte[0xFF];
        values.put(Receivers.RECEIVER_COLUMN_DESCRIPTION, name);
        values.put(Receivers.RECEIVER_COLUMN_MAC_ADDRESS, mac_address);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_0, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_1, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_2, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_3, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_4, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_5, dummy);
        values.put(Receivers.RECEIVER_COLUMN_DATE_TIME, date.toString());

        // SQLiteDatabase.insert returns the new row's _id, or -1 if the insert fails.
        long id = db.insert(
                RECEIVER_TABLE_NAME,
                null,
                values);

        db.close();
        return id;
    }

    public long insertReceiver(int index)
    {
        SQLiteDatabase db = getWritableDatabase();
        Date date = Calendar.getInstance().getTime();
        ContentValues values = new ContentValues();
        // This overload stores 0xFFFF = 65535 zero bytes per module, not 255; the in-memory
        // receiver's blobs are not written.
        byte[] dummy = new byte[0xFFFF];
        values.put(Receivers.RECEIVER_COLUMN_DESCRIPTION, MainActivity.receivers.get_Receiver(index).getDescription());
        values.put(Receivers.RECEIVER_COLUMN_MAC_ADDRESS, MainActivity.receivers.get_Receiver(index).getMACaddress());
        values.put(Receivers.RECEIVER_COLUMN_MODULE_0, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_0, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_1, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_2, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_3, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_4, dummy);
        values.put(Receivers.RECEIVER_COLUMN_MODULE_5, dummy);
        values.put(Receivers.RECEIVER_COLUMN_DATE_TIME, date.toString());
        // The boolean is stored in the INTEGER column as 1 or 0; getAllReceivers reads it back
        // with getInt.
        values.put(Receivers.RECEIVER_COLUMN_IS_CAN, MainActivity.receivers.get_Receiver(index).getIsCanReceiver());

        long id = db.insert(
                RECEIVER_TABLE_NAME,
                null,
                values);

        db.close();
        return id;
    }

    /**
     * Only the description is written; the newName argument is not used, as the in-memory receiver
     * already holds it. The row is found by the receiver's _id.
     */
    public void updateReceiverName(int receiver_nr, String newName)
    {
        SQLiteDatabase db = getWritableDatabase();
        Date date = Calendar.getInstance().getTime();
        ContentValues values = new ContentValues();
        values.put(Receivers.RECEIVER_COLUMN_DESCRIPTION, MainActivity.receivers.get_Receiver(receiver_nr).getDescription());

        // get ID for set_where
        Receiver rcvr = MainActivity.receivers.get_Receiver(receiver_nr);
        // The id is set only when a receiver is loaded from a row; one made by add_Receiver keeps
        // id 0 until the list is reloaded.
        int id = rcvr.getID();

        db.update(Receivers.RECEIVER_TABLE_NAME,
                values,
                Receivers.RECEIVER_COLUMN_ID + " = ?",
                new String[] {String.valueOf(id)});

        db.close();
    }

    public void updateReceiver(int receiver_nr)
    {
        SQLiteDatabase db = getWritableDatabase();
        Date date = Calendar.getInstance().getTime();
        ContentValues values = new ContentValues();
        values.put(Receivers.RECEIVER_COLUMN_DESCRIPTION, MainActivity.receivers.get_Receiver(receiver_nr).getDescription());
        values.put(Receivers.RECEIVER_COLUMN_MAC_ADDRESS, MainActivity.receivers.get_Receiver(receiver_nr).getMACaddress());
        // All six get_blob calls need the receiver's blob list filled at indices 0 to 5; the
        // stored blobs are overwritten with whatever the list holds.
        values.put(Receivers.RECEIVER_COLUMN_MODULE_0, MainActivity.receivers.get_Receiver(receiver_nr).get_blob(0).getBlob_array());
        values.put(Receivers.RECEIVER_COLUMN_MODULE_1, MainActivity.receivers.get_Receiver(receiver_nr).get_blob(1).getBlob_array());
        values.put(Receivers.RECEIVER_COLUMN_MODULE_2, MainActivity.receivers.get_Receiver(receiver_nr).get_blob(2).getBlob_array());
        values.put(Receivers.RECEIVER_COLUMN_MODULE_3, MainActivity.receivers.get_Receiver(receiver_nr).get_blob(3).getBlob_array());
        values.put(Receivers.RECEIVER_COLUMN_MODULE_4, MainActivity.receivers.get_Receiver(receiver_nr).get_blob(4).getBlob_array());
        values.put(Receivers.RECEIVER_COLUMN_MODULE_5, MainActivity.receivers.get_Receiver(receiver_nr).get_blob(5).getBlob_array());
        // The timestamp is reset to the time of this update, not kept from the insert.
        values.put(Receivers.RECEIVER_COLUMN_DATE_TIME, date.toString());
        values.put(Receivers.RECEIVER_COLUMN_IS_CAN, MainActivity.receivers.get_Receiver(receiver_nr).getIsCanReceiver());

        // get ID for set_where
        Receiver rcvr = MainActivity.receivers.get_Receiver(receiver_nr);
        int id = rcvr.getID();

        // The whole row is rewritten for the matching _id; the affected-row count returned by
        // update is ignored.
        db.update(Receivers.RECEIVER_TABLE_NAME,
                values,
                Receivers.RECEIVER_COLUMN_ID + " = ?",
                new String[] {String.valueOf(id)});

        db.close();
    }

    public void updateBlob(String mac_address,String module)
    {
        SQLiteDatabase db = getWritableDatabase();
        Date date = Calendar.getInstance().getTime();
        ContentValues values = new ContentValues();
        // module is both the column name and the Receiver.get_blob name, so it must be one of the
        // six module names. The bytes come from the receiver at ConnectedDevicePosition, whatever
        // MAC is passed.
        values.put(module, MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(module).getBlob_array());
        db.update(Receivers.RECEIVER_TABLE_NAME, values,"mac_address=?", new String[]{mac_address});

        db.close();
    }

    public void updateBlob(String mac_address,int blob_nr)
    {
        SQLiteDatabase db = getWritableDatabase();
        Date date = Calendar.getInstance().getTime();
        ContentValues values = new ContentValues();
        String module="";
        // Same index order as Receiver: 0 is executer through 5 mapped.
        switch(blob_nr)
        {
            case 0:
                module = Receivers.RECEIVER_COLUMN_MODULE_0;
                break;
            case 1:
                module = Receivers.RECEIVER_COLUMN_MODULE_1;
                break;
            case 2:
                module = Receivers.RECEIVER_COLUMN_MODULE_2;
                break;
            case 3:
                module = Receivers.RECEIVER_COLUMN_MODULE_3;
                break;
            case 4:
                module = Receivers.RECEIVER_COLUMN_MODULE_4;
                break;
            case 5:
                module = Receivers.RECEIVER_COLUMN_MODULE_5;
                break;
        }
        values.put(module, MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).get_blob(blob_nr).getBlob_array());
        // Every row whose mac_address equals the argument gets this column.
        db.update(Receivers.RECEIVER_TABLE_NAME, values,"mac_address=?", new String[]{mac_address});
        Log.d(TAG,"updateBlob()");
        db.close();
    }

    public List<Receiver> getAllReceivers() {
        List<Receiver> receivers = new ArrayList<Receiver>();
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + Receivers.RECEIVER_TABLE_NAME + " ORDER BY " + Receivers.RECEIVER_COLUMN_ID + " ASC";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    Receiver r = new Receiver();
                    // getColumnIndex returns -1 for a column the table lacks; an old table without
                    // is_can leaves the flag at 0.
                    int idcollumnindex = c.getColumnIndex(Receivers.RECEIVER_COLUMN_ID);
                    if (idcollumnindex != -1) r.set_id(c.getInt(idcollumnindex));

                    int desccollumnindex = c.getColumnIndex(Receivers.RECEIVER_COLUMN_DESCRIPTION);
                    if (desccollumnindex != -1) r.set_description(c.getString(desccollumnindex));

                    int maccollumnindex = c.getColumnIndex(Receivers.RECEIVER_COLUMN_MAC_ADDRESS);
                    if (maccollumnindex != -1) r.set_macaddress(c.getString(maccollumnindex));

                    int modulecollumnindex0 = c.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_0);
                    // Blobs are added in index order 0 to 5, because set_blob inserts at the given
                    // position.
                    if (modulecollumnindex0 != -1) r.set_blob(c.getBlob(modulecollumnindex0), 0);

                    int modulecollumnindex1 = c.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_1);
                    if (modulecollumnindex1 != -1) r.set_blob(c.getBlob(modulecollumnindex1), 1);

                    int modulecollumnindex2 = c.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_2);
                    if (modulecollumnindex2 != -1) r.set_blob(c.getBlob(modulecollumnindex2), 2);

                    int modulecollumnindex3 = c.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_3);
                    if (modulecollumnindex3 != -1) r.set_blob(c.getBlob(modulecollumnindex3), 3);

                    int modulecollumnindex4 = c.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_4);
                    if (modulecollumnindex4 != -1) r.set_blob(c.getBlob(modulecollumnindex4), 4);

                    int modulecollumnindex5 = c.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_5);
                    if (modulecollumnindex5 != -1) r.set_blob(c.getBlob(modulecollumnindex5), 5);

                    int datecollumnindex = c.getColumnIndex(Receivers.RECEIVER_COLUMN_DATE_TIME);
                    if (datecollumnindex != -1) r.set_timestamp(c.getString(datecollumnindex));

                    int is_can_collumnindex = c.getColumnIndex(Receivers.RECEIVER_COLUMN_IS_CAN);
                    if (is_can_collumnindex != -1) r.set_can_receiver(c.getInt(is_can_collumnindex));

                    // adding to list
                    receivers.add(r);
                } while (c.moveToNext());
            }

            c.close();
            db.close();
        } catch (Exception e){
            // Any exception shows a toast, and the receivers read before it are still returned.
            Toast.makeText(mContext, "Not able to read the database, please reinstall the app",Toast.LENGTH_LONG).show();
        }
        return receivers;
    }

    public void getBlob(String mac_address, String module)
    {
        // Copies one module column for this MAC into the receiver at ConnectedDevicePosition,
        // through update_blob with the same module name.
        Cursor cursor = this.getReadableDatabase().query(Receivers.RECEIVER_TABLE_NAME,
                new String[] { module },
                "mac_address=?",
                new String[]{ mac_address },
                null,
                null,
                null);

        // If no row has this MAC, the blob is left as it is.
        if (cursor != null && cursor.moveToFirst())
            MainActivity.receivers.get_Receiver(MainActivity.ConnectedDevicePosition).update_blob(cursor.getBlob(0),module);
        cursor.close();
    }

    public byte[] getBlobArray(String mac_address, String module)
    {
        Cursor cursor = this.getReadableDatabase().query(Receivers.RECEIVER_TABLE_NAME,
                new String[] { module },
                "mac_address=?",
                new String[]{ mac_address },
                null,
                null,
                null);

        // Returns the first matching row's column only; further rows with the same MAC are
        // ignored. Without a row for this MAC it returns null.
        byte[] blob = null;
        if (cursor != null && cursor.moveToFirst())
            blob = cursor.getBlob(0);
        cursor.close();
        return blob;
    }

    /**
     * Maps the index to its column as updateBlob(String, int) does, then reads like the String
     * overload.
     */
    public byte[] getBlobArray(String mac_address, int module)
    {
        String COLUMN = "";
        switch(module)
        {
            case 0:
                COLUMN = Receivers.RECEIVER_COLUMN_MODULE_0;
                break;
            case 1:
                COLUMN = Receivers.RECEIVER_COLUMN_MODULE_1;
                break;
            case 2:
                COLUMN = Receivers.RECEIVER_COLUMN_MODULE_2;
                break;
            case 3:
                COLUMN = Receivers.RECEIVER_COLUMN_MODULE_3;
                break;
            case 4:
                COLUMN = Receivers.RECEIVER_COLUMN_MODULE_4;
                break;
            case 5:
                COLUMN = Receivers.RECEIVER_COLUMN_MODULE_5;
                break;
        }
        Cursor cursor = this.getReadableDatabase().query(Receivers.RECEIVER_TABLE_NAME,
                new String[] { COLUMN },
                "mac_address=?",
                new String[]{ mac_address },
                null,
                null,
                null);

        byte[] blob = null;
        if (cursor != null && cursor.moveToFirst())
            blob = cursor.getBlob(0);
        cursor.close();
        return blob;
    }

    public Receiver getReceiver(long receiver_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Only _id, description, mac_address and date_time are selected, so the blob and is_can
        // lookups below return -1. The receiver comes back with no blobs and the flag at 0.
        Cursor cursor = db.query(Receivers.RECEIVER_TABLE_NAME,
                new String[] { Receivers.RECEIVER_COLUMN_ID, Receivers.RECEIVER_COLUMN_DESCRIPTION,
                        Receivers.RECEIVER_COLUMN_MAC_ADDRESS, Receivers.RECEIVER_COLUMN_DATE_TIME },
                Receivers.RECEIVER_COLUMN_ID + "=?",
                new String[]{ String.valueOf(receiver_id) },
                null,
                null,
                null,
                null);

        if (cursor != null)
            cursor.moveToFirst();

        Receiver r = new Receiver();
        int idcollumnindex = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_ID);
        if(idcollumnindex !=-1)  r.set_id(cursor.getInt(idcollumnindex));

        int desccollumnindex = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_DESCRIPTION);
        if(desccollumnindex != -1) r.set_description(cursor.getString(desccollumnindex));

        int maccollumnindex = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_MAC_ADDRESS);
        if(maccollumnindex != -1) r.set_macaddress(cursor.getString(maccollumnindex));

        int modulecollumnindex0 = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_0);
        if(modulecollumnindex0 !=-1)  r.set_blob(cursor.getBlob(modulecollumnindex0),0);

        int modulecollumnindex1 = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_1);
        if(modulecollumnindex1 !=-1)  r.set_blob(cursor.getBlob(modulecollumnindex1),1);

        int modulecollumnindex2 = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_2);
        if(modulecollumnindex2 !=-1)  r.set_blob(cursor.getBlob(modulecollumnindex2),2);

        int modulecollumnindex3 = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_3);
        if(modulecollumnindex3 != -1) r.set_blob(cursor.getBlob(modulecollumnindex3),3);

        int modulecollumnindex4 = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_4);
        if(modulecollumnindex4 != -1) r.set_blob(cursor.getBlob(modulecollumnindex4),4);

        int modulecollumnindex5 = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_MODULE_5);
        if(modulecollumnindex5 != -1) r.set_blob(cursor.getBlob(modulecollumnindex5),5);

        int datecollumnindex = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_DATE_TIME);
        if(datecollumnindex != -1) r.set_timestamp(cursor.getString(datecollumnindex));


        cursor.close();
        return r;
    }

    public void deleteReceiver(Receiver receiver) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by the receiver's _id; a receiver still holding id 0 from add_Receiver is not
        // matched to its row.
        db.delete(Receivers.RECEIVER_TABLE_NAME, Receivers.RECEIVER_COLUMN_ID + " = ?",
                new String[] { String.valueOf(receiver.getID()) });
        db.close();
    }

    // delete the row at the given cursor position

    public void deleteReceiver(int position)
    {
        Log.d(TAG,"deleteReceiver:"+position);
        SQLiteDatabase db = this.getWritableDatabase();
        // position is a cursor position in unordered row order, not an _id: 0 deletes the first
        // row returned.
        Cursor cursor = db.query(Receivers.RECEIVER_TABLE_NAME,null,null,null,null,null,null);
        // An out-of-range position makes moveToPosition false, and nothing is deleted.
        if(cursor.moveToPosition(position))
        {
            int column = cursor.getColumnIndex(Receivers.RECEIVER_COLUMN_ID);
            // The _id of the chosen row is read as a string and used as the delete key.
            if(column!=-1)db.delete(Receivers.RECEIVER_TABLE_NAME, Receivers.RECEIVER_COLUMN_ID + "=?",new String[]{cursor.getString(column)});
        }
        cursor.close();
        db.close();
    }

    public int getReceiverCount() {
        String countQuery = "SELECT  * FROM " + Receivers.RECEIVER_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts rows by fetching all of them and taking the cursor's row count.
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void reindexDatabase()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Resetting the AUTOINCREMENT counter to 0 means an empty table gives its next row _id
            // 1. Any SQLException is ignored, and the counter stays as it was.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE NAME = '"
                    + Receivers.RECEIVER_TABLE_NAME + "'");
        } catch (SQLException ex) { }
    }

    private int getColumnCountFromCursor() {
        // The column count comes from the result's shape, so it is known even when the table has
        // no rows.
        String countQuery = "SELECT * FROM " + Receivers.RECEIVER_TABLE_NAME + " LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getColumnCount();
        cursor.close();
        return count;
    }

    private void addColumnToTable(String columnName) {
        Log.d(TAG, "Adding " + columnName + " to the table");
        // The statement always adds is_can as INTEGER DEFAULT 0; columnName appears only in the
        // log line.
        String addColumnQuery = "ALTER TABLE " + Receivers.RECEIVER_TABLE_NAME + " ADD " + Receivers.RECEIVER_COLUMN_IS_CAN + " INTEGER DEFAULT 0";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(addColumnQuery);
    }

    public void validateAndUpdateColumns() {
        long currentColumnAmount = getColumnCountFromCursor();
        Log.d(TAG, String.format("Current column count: %d | Needs to have: %d", currentColumnAmount, COLUMN_AMOUNT));

        // A table created before is_can has 10 columns, and 10 < 11 leads to the check below; 11
        // or more returns at once.
        if (currentColumnAmount >= COLUMN_AMOUNT) return;

        // Query to check column existence
        Cursor cursor = this.getReadableDatabase().rawQuery("PRAGMA table_info(" + Receivers.RECEIVER_TABLE_NAME + ")", null);
        Boolean tmpForColumnCheck = false;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String testVal = cursor.getString(1);
                Log.d(TAG, "Found columns: " + testVal);
                // Add the column you wish to check. The newest added column is this one.
                if (testVal.equals(Receivers.RECEIVER_COLUMN_IS_CAN))
                    tmpForColumnCheck = true;
            }
        }
        if (cursor != null)
            cursor.close();

        // Compares
        if (!tmpForColumnCheck)
            addColumnToTable(Receivers.RECEIVER_COLUMN_IS_CAN);
    }

}
