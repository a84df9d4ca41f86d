/*
 * Saves and loads Profile rows in the SQLite table `Profile` through Room, implementing
 * Profile.ProfileDao. The constructor builds four reusable statement helpers over one shared
 * RoomDatabase: an insert adapter and an update adapter that copy thirty Profile properties into
 * positional parameters, and two delete statements. Every write runs inside a begin,
 * setTransactionSuccessful, end sequence, so an exception skips the success mark and the work is
 * rolled back. Every read opens a cursor, copies each row's columns onto a new Profile through its
 * setters, and closes the cursor and releases the query in a finally block.
 */
package com.github.shadowsocks.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method first asserts that no suspending transaction is in progress. It then either
 * writes through one of the helpers built in the constructor or runs a one-off read query. Apart
 * from those helpers an instance keeps no state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDaoImpl implements Profile.ProfileDao {
  // The database that every helper and query below is bound to; the write methods open and close
  // their transactions on it.
  private final RoomDatabase __db;

  // Holds the INSERT for one Profile; insertAll and insertAndReturnId both use it, so a change to
  // its column list affects both.
  private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

  // Holds the full-row UPDATE keyed by `id`; only update uses it.
  private final EntityDeletionOrUpdateAdapter<Profile> __updateAdapterOfProfile;

  // Shared compiled DELETE for a single id; each acquire must be paired with a release so the
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared compiled DELETE with no condition; it is acquired and released the same way as the
  // single-id delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProfileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a profile whose id is still 0 is
        // written with a NULL key rather than the value 0. OR ABORT makes a constraint violation,
        // such as an id that already exists, fail the statement with an exception instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `Profile` (`id`,`name`,`host`,`remotePort`,`password`,`method`,`route`,`remoteDns`,`proxyApps`,`bypass`,`udpdns`,`ipv6`,`metered`,`individual`,`tx`,`rx`,`userOrder`,`plugin`,`udpFallback`,`mode`,`isoCode`,`limitRate`,`disconnectTime`,`groupId`,`isAuto`,`isVip`,`weight`,`ssUrl`,`score`,`gip`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        // Parameter positions follow the column list in the INSERT text exactly, so adding,
        // removing or reordering a column means changing both the SQL and every index here. The id
        // is bound as given, and the SQL's nullif maps 0 to NULL.
        stmt.bindLong(1, value.getId());
        // Nullable text properties are bound as SQL NULL when the getter returns null, because
        // bindString does not accept a null value.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getHost() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHost());
        }
        stmt.bindLong(4, value.getRemotePort());
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMethod());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRoute());
        }
        if (value.getRemoteDns() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRemoteDns());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the read methods turn any nonzero
        // integer back into true.
        _tmp = value.getProxyApps() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getBypass() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getUdpdns() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getIpv6() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getMetered() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        if (value.getIndividual() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIndividual());
        }
        // tx, rx and userOrder are bound straight from their getters with no null branch, unlike
        // the text columns above.
        stmt.bindLong(15, value.getTx());
        stmt.bindLong(16, value.getRx());
        stmt.bindLong(17, value.getUserOrder());
        if (value.getPlugin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPlugin());
        }
        // udpFallback is the one numeric property that can be null, so it gets its own null
        // branch; the read methods restore the null by checking isNull first.
        if (value.getUdpFallback() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getUdpFallback());
        }
        if (value.getMode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMode());
        }
        if (value.getIsoCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getIsoCode());
        }
        stmt.bindLong(22, value.getLimitRate());
        stmt.bindLong(23, value.getDisconnectTime());
        if (value.getGroupId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGroupId());
        }
        final int _tmp_5;
        // isAuto and isVip use the same 1 and 0 encoding as the other flags.
        _tmp_5 = value.isAuto() ? 1 : 0;
        stmt.bindLong(25, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isVip() ? 1 : 0;
        stmt.bindLong(26, _tmp_6);
        stmt.bindLong(27, value.getWeight());
        if (value.getSsUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSsUrl());
        }
        stmt.bindLong(29, value.getScore());
        if (value.getGip() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGip());
        }
      }
    };
    this.__updateAdapterOfProfile = new EntityDeletionOrUpdateAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats all thirty columns, including `id`, and a thirty-first parameter
        // selects the row in WHERE. OR ABORT throws on a constraint violation rather than
        // overwriting anything.
        return "UPDATE OR ABORT `Profile` SET `id` = ?,`name` = ?,`host` = ?,`remotePort` = ?,`password` = ?,`method` = ?,`route` = ?,`remoteDns` = ?,`proxyApps` = ?,`bypass` = ?,`udpdns` = ?,`ipv6` = ?,`metered` = ?,`individual` = ?,`tx` = ?,`rx` = ?,`userOrder` = ?,`plugin` = ?,`udpFallback` = ?,`mode` = ?,`isoCode` = ?,`limitRate` = ?,`disconnectTime` = ?,`groupId` = ?,`isAuto` = ?,`isVip` = ?,`weight` = ?,`ssUrl` = ?,`score` = ?,`gip` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        // Positions 1 to 30 mirror the insert binding exactly, but here the id is bound plainly
        // with no nullif, so a profile with id 0 is matched against a row whose id is 0.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getHost() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHost());
        }
        stmt.bindLong(4, value.getRemotePort());
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMethod());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRoute());
        }
        if (value.getRemoteDns() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRemoteDns());
        }
        final int _tmp;
        _tmp = value.getProxyApps() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getBypass() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getUdpdns() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getIpv6() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getMetered() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        if (value.getIndividual() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIndividual());
        }
        stmt.bindLong(15, value.getTx());
        stmt.bindLong(16, value.getRx());
        stmt.bindLong(17, value.getUserOrder());
        if (value.getPlugin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPlugin());
        }
        if (value.getUdpFallback() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getUdpFallback());
        }
        if (value.getMode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMode());
        }
        if (value.getIsoCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getIsoCode());
        }
        stmt.bindLong(22, value.getLimitRate());
        stmt.bindLong(23, value.getDisconnectTime());
        if (value.getGroupId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGroupId());
        }
        final int _tmp_5;
        _tmp_5 = value.isAuto() ? 1 : 0;
        stmt.bindLong(25, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isVip() ? 1 : 0;
        stmt.bindLong(26, _tmp_6);
        stmt.bindLong(27, value.getWeight());
        if (value.getSsUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSsUrl());
        }
        stmt.bindLong(29, value.getScore());
        if (value.getGip() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGip());
        }
        // The thirty-first parameter feeds the WHERE clause. For a profile with id 5 the statement
        // sets `id` = 5 and the other columns WHERE `id` = 5, changing only that row. If no row
        // has id 5, nothing changes.
        stmt.bindLong(31, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is bound in deleteById on every call, after the statement is
        // acquired.
        final String _query = "DELETE FROM `Profile` WHERE `id` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM `Profile`";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Profile... profiles) {
    // This check comes before the transaction begins, so a call from inside a suspending
    // transaction throws before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each profile in the array is inserted in turn within one transaction. An empty array
      // inserts nothing and commits an empty transaction. If any insert aborts, the exception
      // skips setTransactionSuccessful, and endTransaction rolls back the rows already inserted in
      // this call.
      __insertionAdapterOfProfile.insert(profiles);
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally releases it on both success and failure; without the
      // success mark the writes are discarded.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and its id bound before the transaction begins. The
    // matching release sits in the finally block, so the statement is returned even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows matched the id, which is 0 when none exists;
      // that count is what deleteById returns.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, once the statement is no longer running, so the next
      // caller can reuse it.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public long insertAndReturnId(final Profile profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the row id of the newly inserted row. When the profile's id was
      // 0, nullif leaves the key to the database, and this return value is how the caller learns
      // it.
      final long _result = __insertionAdapterOfProfile.insertAndReturnId(profile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Profile> getAll() {
    // Rows come back sorted by `userOrder` ascending; the query sets no order among rows that
    // share a userOrder value.
    final String _sql = "SELECT * FROM `Profile` ORDER BY `userOrder`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads need no explicit transaction; the cursor is closed and the query released in the
    // finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws if a column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfRemotePort = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePort");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfRemoteDns = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDns");
      final int _cursorIndexOfProxyApps = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyApps");
      final int _cursorIndexOfBypass = CursorUtil.getColumnIndexOrThrow(_cursor, "bypass");
      final int _cursorIndexOfUdpdns = CursorUtil.getColumnIndexOrThrow(_cursor, "udpdns");
      final int _cursorIndexOfIpv6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6");
      final int _cursorIndexOfMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "metered");
      final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
      final int _cursorIndexOfTx = CursorUtil.getColumnIndexOrThrow(_cursor, "tx");
      final int _cursorIndexOfRx = CursorUtil.getColumnIndexOrThrow(_cursor, "rx");
      final int _cursorIndexOfUserOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "userOrder");
      final int _cursorIndexOfPlugin = CursorUtil.getColumnIndexOrThrow(_cursor, "plugin");
      final int _cursorIndexOfUdpFallback = CursorUtil.getColumnIndexOrThrow(_cursor, "udpFallback");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCode");
      final int _cursorIndexOfLimitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "limitRate");
      final int _cursorIndexOfDisconnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnectTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfIsAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuto");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfSsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssUrl");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfGip = CursorUtil.getColumnIndexOrThrow(_cursor, "gip");
      // The list is sized from the row count. An empty table gives an empty list rather than null.
      final List<Profile> _result = new ArrayList<Profile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Profile _item;
        _item = new Profile();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        // getString returns null for a NULL column, so text columns bound as NULL on write come
        // back as null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpHost;
        _tmpHost = _cursor.getString(_cursorIndexOfHost);
        _item.setHost(_tmpHost);
        final int _tmpRemotePort;
        _tmpRemotePort = _cursor.getInt(_cursorIndexOfRemotePort);
        _item.setRemotePort(_tmpRemotePort);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final String _tmpMethod;
        _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
        _item.setMethod(_tmpMethod);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _item.setRoute(_tmpRoute);
        final String _tmpRemoteDns;
        _tmpRemoteDns = _cursor.getString(_cursorIndexOfRemoteDns);
        _item.setRemoteDns(_tmpRemoteDns);
        final boolean _tmpProxyApps;
        // Any nonzero stored value reads as true, matching the 1 and 0 written by the insert and
        // update bindings.
        _tmpProxyApps = _cursor.getInt(_cursorIndexOfProxyApps) != 0;
        _item.setProxyApps(_tmpProxyApps);
        final boolean _tmpBypass;
        _tmpBypass = _cursor.getInt(_cursorIndexOfBypass) != 0;
        _item.setBypass(_tmpBypass);
        final boolean _tmpUdpdns;
        _tmpUdpdns = _cursor.getInt(_cursorIndexOfUdpdns) != 0;
        _item.setUdpdns(_tmpUdpdns);
        final boolean _tmpIpv6;
        _tmpIpv6 = _cursor.getInt(_cursorIndexOfIpv6) != 0;
        _item.setIpv6(_tmpIpv6);
        final boolean _tmpMetered;
        _tmpMetered = _cursor.getInt(_cursorIndexOfMetered) != 0;
        _item.setMetered(_tmpMetered);
        final String _tmpIndividual;
        _tmpIndividual = _cursor.getString(_cursorIndexOfIndividual);
        _item.setIndividual(_tmpIndividual);
        final long _tmpTx;
        _tmpTx = _cursor.getLong(_cursorIndexOfTx);
        _item.setTx(_tmpTx);
        final long _tmpRx;
        _tmpRx = _cursor.getLong(_cursorIndexOfRx);
        _item.setRx(_tmpRx);
        final long _tmpUserOrder;
        _tmpUserOrder = _cursor.getLong(_cursorIndexOfUserOrder);
        _item.setUserOrder(_tmpUserOrder);
        final String _tmpPlugin;
        _tmpPlugin = _cursor.getString(_cursorIndexOfPlugin);
        _item.setPlugin(_tmpPlugin);
        final Long _tmpUdpFallback;
        // getLong returns a primitive and cannot report NULL, so isNull is tested first to keep a
        // stored NULL as a null Long.
        if (_cursor.isNull(_cursorIndexOfUdpFallback)) {
          _tmpUdpFallback = null;
        } else {
          _tmpUdpFallback = _cursor.getLong(_cursorIndexOfUdpFallback);
        }
        _item.setUdpFallback(_tmpUdpFallback);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        _item.setMode(_tmpMode);
        final String _tmpIsoCode;
        _tmpIsoCode = _cursor.getString(_cursorIndexOfIsoCode);
        _item.setIsoCode(_tmpIsoCode);
        final int _tmpLimitRate;
        _tmpLimitRate = _cursor.getInt(_cursorIndexOfLimitRate);
        _item.setLimitRate(_tmpLimitRate);
        final long _tmpDisconnectTime;
        _tmpDisconnectTime = _cursor.getLong(_cursorIndexOfDisconnectTime);
        _item.setDisconnectTime(_tmpDisconnectTime);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final boolean _tmpIsAuto;
        _tmpIsAuto = _cursor.getInt(_cursorIndexOfIsAuto) != 0;
        _item.setAuto(_tmpIsAuto);
        final boolean _tmpIsVip;
        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip) != 0;
        _item.setVip(_tmpIsVip);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final String _tmpSsUrl;
        _tmpSsUrl = _cursor.getString(_cursorIndexOfSsUrl);
        _item.setSsUrl(_tmpSsUrl);
        final long _tmpScore;
        _tmpScore = _cursor.getLong(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final String _tmpGip;
        _tmpGip = _cursor.getString(_cursorIndexOfGip);
        _item.setGip(_tmpGip);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getNextUserOrder() {
    // Yields one more than the largest userOrder. With stored values 0, 3 and 7 it returns 8. On
    // an empty table MAX is NULL and NULL + 1 is NULL, so the method returns null, and callers
    // must handle that case.
    final String _sql = "SELECT MAX(`userOrder`) + 1 FROM `Profile`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // An aggregate query without GROUP BY returns a single row even on an empty table, so an
      // empty table reaches the isNull branch below rather than the else branch.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasAny() {
    // The query stops after the first row it finds, so its cost does not grow with table size; it
    // yields one row holding 1, or no row at all.
    final String _sql = "SELECT 1 FROM `Profile` LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The only value the query can produce is 1, so a returned row means true; an empty table
        // produces no row and falls to the else branch.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(Profile item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the profile into the UPDATE and returns the number of rows changed, 1 for an
      // existing id and 0 otherwise; that count is update's return value.
      _total +=__updateAdapterOfProfile.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Profile getById(long id) {
    final String _sql = "SELECT * FROM `Profile` WHERE `id` = ?";
    // The second argument is the number of parameters to reserve, one here for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfRemotePort = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePort");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfRemoteDns = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDns");
      final int _cursorIndexOfProxyApps = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyApps");
      final int _cursorIndexOfBypass = CursorUtil.getColumnIndexOrThrow(_cursor, "bypass");
      final int _cursorIndexOfUdpdns = CursorUtil.getColumnIndexOrThrow(_cursor, "udpdns");
      final int _cursorIndexOfIpv6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6");
      final int _cursorIndexOfMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "metered");
      final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
      final int _cursorIndexOfTx = CursorUtil.getColumnIndexOrThrow(_cursor, "tx");
      final int _cursorIndexOfRx = CursorUtil.getColumnIndexOrThrow(_cursor, "rx");
      final int _cursorIndexOfUserOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "userOrder");
      final int _cursorIndexOfPlugin = CursorUtil.getColumnIndexOrThrow(_cursor, "plugin");
      final int _cursorIndexOfUdpFallback = CursorUtil.getColumnIndexOrThrow(_cursor, "udpFallback");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCode");
      final int _cursorIndexOfLimitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "limitRate");
      final int _cursorIndexOfDisconnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnectTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfIsAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuto");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfSsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssUrl");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfGip = CursorUtil.getColumnIndexOrThrow(_cursor, "gip");
      final Profile _result;
      // Only the first row is read; if no row has this id, the method returns null instead of a
      // Profile.
      if(_cursor.moveToFirst()) {
        _result = new Profile();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpHost;
        _tmpHost = _cursor.getString(_cursorIndexOfHost);
        _result.setHost(_tmpHost);
        final int _tmpRemotePort;
        _tmpRemotePort = _cursor.getInt(_cursorIndexOfRemotePort);
        _result.setRemotePort(_tmpRemotePort);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final String _tmpMethod;
        _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
        _result.setMethod(_tmpMethod);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _result.setRoute(_tmpRoute);
        final String _tmpRemoteDns;
        _tmpRemoteDns = _cursor.getString(_cursorIndexOfRemoteDns);
        _result.setRemoteDns(_tmpRemoteDns);
        final boolean _tmpProxyApps;
        _tmpProxyApps = _cursor.getInt(_cursorIndexOfProxyApps) != 0;
        _result.setProxyApps(_tmpProxyApps);
        final boolean _tmpBypass;
        _tmpBypass = _cursor.getInt(_cursorIndexOfBypass) != 0;
        _result.setBypass(_tmpBypass);
        final boolean _tmpUdpdns;
        _tmpUdpdns = _cursor.getInt(_cursorIndexOfUdpdns) != 0;
        _result.setUdpdns(_tmpUdpdns);
        final boolean _tmpIpv6;
        _tmpIpv6 = _cursor.getInt(_cursorIndexOfIpv6) != 0;
        _result.setIpv6(_tmpIpv6);
        final boolean _tmpMetered;
        _tmpMetered = _cursor.getInt(_cursorIndexOfMetered) != 0;
        _result.setMetered(_tmpMetered);
        final String _tmpIndividual;
        _tmpIndividual = _cursor.getString(_cursorIndexOfIndividual);
        _result.setIndividual(_tmpIndividual);
        final long _tmpTx;
        _tmpTx = _cursor.getLong(_cursorIndexOfTx);
        _result.setTx(_tmpTx);
        final long _tmpRx;
        _tmpRx = _cursor.getLong(_cursorIndexOfRx);
        _result.setRx(_tmpRx);
        final long _tmpUserOrder;
        _tmpUserOrder = _cursor.getLong(_cursorIndexOfUserOrder);
        _result.setUserOrder(_tmpUserOrder);
        final String _tmpPlugin;
        _tmpPlugin = _cursor.getString(_cursorIndexOfPlugin);
        _result.setPlugin(_tmpPlugin);
        final Long _tmpUdpFallback;
        if (_cursor.isNull(_cursorIndexOfUdpFallback)) {
          _tmpUdpFallback = null;
        } else {
          _tmpUdpFallback = _cursor.getLong(_cursorIndexOfUdpFallback);
        }
        _result.setUdpFallback(_tmpUdpFallback);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        _result.setMode(_tmpMode);
        final String _tmpIsoCode;
        _tmpIsoCode = _cursor.getString(_cursorIndexOfIsoCode);
        _result.setIsoCode(_tmpIsoCode);
        final int _tmpLimitRate;
        _tmpLimitRate = _cursor.getInt(_cursorIndexOfLimitRate);
        _result.setLimitRate(_tmpLimitRate);
        final long _tmpDisconnectTime;
        _tmpDisconnectTime = _cursor.getLong(_cursorIndexOfDisconnectTime);
        _result.setDisconnectTime(_tmpDisconnectTime);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final boolean _tmpIsAuto;
        _tmpIsAuto = _cursor.getInt(_cursorIndexOfIsAuto) != 0;
        _result.setAuto(_tmpIsAuto);
        final boolean _tmpIsVip;
        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip) != 0;
        _result.setVip(_tmpIsVip);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _result.setWeight(_tmpWeight);
        final String _tmpSsUrl;
        _tmpSsUrl = _cursor.getString(_cursorIndexOfSsUrl);
        _result.setSsUrl(_tmpSsUrl);
        final long _tmpScore;
        _tmpScore = _cursor.getLong(_cursorIndexOfScore);
        _result.setScore(_tmpScore);
        final String _tmpGip;
        _tmpGip = _cursor.getString(_cursorIndexOfGip);
        _result.setGip(_tmpGip);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No parameters are needed; the statement is acquired outside the transaction and released in
    // finally after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The return value is the number of rows removed, 0 for an already empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
