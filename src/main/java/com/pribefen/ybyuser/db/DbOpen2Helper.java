/*
 * Subclasses the greenDAO-generated open helper and overrides onUpgrade to do nothing but log both
 * version numbers. It never calls the parent method, so a version change leaves the greenDAO
 * schema as it was.
 */
package com.pribefen.ybyuser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pribefen.ybyuser.db.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DbOpen2Helper extends DaoMaster.DevOpenHelper {
    public static final String TAG = DbOpen2Helper.class.getSimpleName();

    public DbOpen2Helper(Context context, String name) {
        super(context, name);
    }

    public DbOpen2Helper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
         // With no call to super, no tables are dropped or migrated here.
         Log.i(TAG, oldVersion+"=oldVersion="+newVersion);

    }
}
