/*
 * Adapts the SDK's DbManager to the download module's DatabaseProvider interface. Each call looks
 * up DbManager by the Context stored in SdkSettings, so that Context has to be set before the
 * download module asks for a database.
 */
package com.mbridge.msdk.impl;

import android.database.sqlite.SQLiteDatabase;

import com.mbridge.msdk.engine.core.SdkSettings;
import com.mbridge.msdk.foundation.db.DbManager;

final class DatabaseProvider implements com.mbridge.msdk.foundation.download.database.DatabaseProvider {
   final MBridgeSdkImpl owner;

   DatabaseProvider(MBridgeSdkImpl sdk) {
      this.owner = sdk;
   }

   @Override
   public final SQLiteDatabase getReadableDatabase() {
      return DbManager.getInstance(SdkSettings.getInstance().getContext()).getReadableDatabase();
   }

   @Override
   public final SQLiteDatabase getWritableDatabase() {
      return DbManager.getInstance(SdkSettings.getInstance().getContext()).getWritableDatabase();
   }
}
