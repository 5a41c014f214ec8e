/*
 * Implements AppDatabase for Room around the single table tabel_dokumen. Room uses the open
 * delegate to create, drop and check that table, while the tracker and clearAllTables name the
 * same table. A renamed column or table must therefore change in each of these places together.
 */
package com.garvalix.jdihmobile

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first jdihDao() call and reused afterwards; lazy's default mode synchronizes that
   * first build.
   */
  private val _jdihDao: Lazy<JdihDao> = lazy {
    JdihDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 2 matches the @Database version in AppDatabase; the first hash is the one written
    // into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "9154785718697da1771c2ba54cfd9d1f", "4bbf93e2219c12d46b685307544d6bc6") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Columns, NOT NULL on idData and judul, and idData as primary key must agree with
        // onValidateSchema, or validation fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tabel_dokumen` (`idData` TEXT NOT NULL, `judul` TEXT NOT NULL, `tahun_pengundangan` TEXT, `tanggal_pengundangan` TEXT, `jenis` TEXT, `bahasa` TEXT, `noPeraturan` TEXT, `singkatanJenis` TEXT, `status` TEXT, `urlDownload` TEXT, `urlDetailPeraturan` TEXT, PRIMARY KEY(`idData`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9154785718697da1771c2ba54cfd9d1f')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only this table is dropped; Room's destructive fallback follows this with
        // createAllTables.
        connection.execSQL("DROP TABLE IF EXISTS `tabel_dokumen`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Attaches the invalidation tracker to each opened connection so later writes can reach
        // observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Each Column takes name, type, not-null flag, primary-key position, default and origin;
        // e.g. idData is TEXT, not null, key position 1, while every other column has position 0.
        val _columnsTabelDokumen: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTabelDokumen.put("idData", TableInfo.Column("idData", "TEXT", true, 1, null, 1))
        _columnsTabelDokumen.put("judul", TableInfo.Column("judul", "TEXT", true, 0, null, 1))
        _columnsTabelDokumen.put("tahun_pengundangan", TableInfo.Column("tahun_pengundangan", "TEXT",
            false, 0, null, 1))
        _columnsTabelDokumen.put("tanggal_pengundangan", TableInfo.Column("tanggal_pengundangan",
            "TEXT", false, 0, null, 1))
        _columnsTabelDokumen.put("jenis", TableInfo.Column("jenis", "TEXT", false, 0, null, 1))
        _columnsTabelDokumen.put("bahasa", TableInfo.Column("bahasa", "TEXT", false, 0, null, 1))
        _columnsTabelDokumen.put("noPeraturan", TableInfo.Column("noPeraturan", "TEXT", false, 0,
            null, 1))
        _columnsTabelDokumen.put("singkatanJenis", TableInfo.Column("singkatanJenis", "TEXT", false,
            0, null, 1))
        _columnsTabelDokumen.put("status", TableInfo.Column("status", "TEXT", false, 0, null, 1))
        _columnsTabelDokumen.put("urlDownload", TableInfo.Column("urlDownload", "TEXT", false, 0,
            null, 1))
        _columnsTabelDokumen.put("urlDetailPeraturan", TableInfo.Column("urlDetailPeraturan", "TEXT",
            false, 0, null, 1))
        val _foreignKeysTabelDokumen: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTabelDokumen: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTabelDokumen: TableInfo = TableInfo("tabel_dokumen", _columnsTabelDokumen,
            _foreignKeysTabelDokumen, _indicesTabelDokumen)
        // Equality covers columns, foreign keys and indices, so an extra index in the file also
        // fails the check.
        val _existingTabelDokumen: TableInfo = read(connection, "tabel_dokumen")
        if (!_infoTabelDokumen.equals(_existingTabelDokumen)) {
          // E.g. a stored table whose judul allows NULL returns false here, and Room refuses to
          // open, showing this Expected/Found text.
          return ValidationResult(false, """
              |tabel_dokumen(com.garvalix.jdihmobile.DokumenJdih).
              | Expected:
              |""".trimMargin() + _infoTabelDokumen + """
              |
              | Found:
              |""".trimMargin() + _existingTabelDokumen)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // Empty maps mean no shadow tables or views; only tabel_dokumen is watched.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tabel_dokumen")
  }

  public override fun clearAllTables() {
    // false means no foreign keys need handling; rows are deleted, the table stays.
    super.performClear(false, "tabel_dokumen")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(JdihDao::class, JdihDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // No auto-migrations exist, so version changes fall to AppDatabase's destructive fallback.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun jdihDao(): JdihDao = _jdihDao.value
}
